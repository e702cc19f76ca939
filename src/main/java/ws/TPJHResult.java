/*
 * The reply bean of queryPJHEx. status is a primitive int, so a reply without it reads as 0, and
 * PJRQ stays text, so parsing it is up to the caller.
 */
package ws;

/**
 * queryPJHEx的返回：缴费状态、票据日期(yyyy-MM-dd)、票据号
 */
public class TPJHResult implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private int status;
	private java.lang.String PJRQ;
	private java.lang.String PJH;

	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public java.lang.String getPJRQ() { return PJRQ; }
	public void setPJRQ(java.lang.String PJRQ) { this.PJRQ = PJRQ; }
	public java.lang.String getPJH() { return PJH; }
	public void setPJH(java.lang.String PJH) { this.PJH = PJH; }
}
