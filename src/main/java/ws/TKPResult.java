/*
 * A bean with one string property, PJBM, which reaches callers nested in TPJSetResult's KPResult.
 */
package ws;

/**
 * 开票结果：票据编码
 */
public class TKPResult implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private java.lang.String PJBM;

	public java.lang.String getPJBM() { return PJBM; }
	public void setPJBM(java.lang.String PJBM) { this.PJBM = PJBM; }
}
