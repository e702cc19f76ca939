/*
 * The reply bean of PJSet, with a TKPResult nested under KPResult. Under java.beans rules the
 * properties are named IResult and KPResult, keeping their capitals, while errMsg starts in lower
 * case.
 */
package ws;

/**
 * PJSet的返回：IResult为0表示正确，否则ErrMsg为错误信息
 */
public class TPJSetResult implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private int IResult;
	private java.lang.String errMsg;
	private ws.TKPResult KPResult;

	public int getIResult() { return IResult; }
	public void setIResult(int IResult) { this.IResult = IResult; }
	public java.lang.String getErrMsg() { return errMsg; }
	public void setErrMsg(java.lang.String errMsg) { this.errMsg = errMsg; }
	public ws.TKPResult getKPResult() { return KPResult; }
	public void setKPResult(ws.TKPResult KPResult) { this.KPResult = KPResult; }
}
