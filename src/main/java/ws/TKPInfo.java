/*
 * A serializable bean holding the fourteen values sent with PJSet, or sent as an array with
 * PJSet_PL. The stub's bean mapping reaches each field only through its getter and setter pair.
 * Property names follow java.beans capitalization: getBmdm gives bmdm, getYwPC gives ywPC, and
 * getJSFS, getPJBZ and getSFJE1 keep their capitals because their first two letters are upper
 * case.
 */
package ws;

/**
 * 开票信息
 */
public class TKPInfo implements java.io.Serializable {
	/**
	 * A fixed serialVersionUID keeps Java serialization compatible as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;
	private java.lang.String bmdm;
	private java.lang.String fkdw;
	/**
	 * A primitive int, so an unset value is sent as 0 and can never be null.
	 */
	private int JSFS;
	private java.lang.String PJBZ;
	private java.lang.String pjlx;
	private java.lang.String rzbm;
	private java.lang.String rzxm;
	/**
	 * BigDecimal keeps the amount exact with no binary rounding; it is null until set.
	 */
	private java.math.BigDecimal SFJE1;
	private java.lang.String SFXM1;
	private java.lang.String SFYT1;
	private java.lang.String ywbh;
	private java.lang.String ywlx;
	private java.lang.String ywPC;
	private java.lang.String ZPH;

	public java.lang.String getBmdm() { return bmdm; }
	public void setBmdm(java.lang.String bmdm) { this.bmdm = bmdm; }
	public java.lang.String getFkdw() { return fkdw; }
	public void setFkdw(java.lang.String fkdw) { this.fkdw = fkdw; }
	/**
	 * Renaming any accessor renames the bean property, and with it the element the bean serializer
	 * writes.
	 */
	public int getJSFS() { return JSFS; }
	public void setJSFS(int JSFS) { this.JSFS = JSFS; }
	public java.lang.String getPJBZ() { return PJBZ; }
	public void setPJBZ(java.lang.String PJBZ) { this.PJBZ = PJBZ; }
	public java.lang.String getPjlx() { return pjlx; }
	public void setPjlx(java.lang.String pjlx) { this.pjlx = pjlx; }
	public java.lang.String getRzbm() { return rzbm; }
	public void setRzbm(java.lang.String rzbm) { this.rzbm = rzbm; }
	public java.lang.String getRzxm() { return rzxm; }
	public void setRzxm(java.lang.String rzxm) { this.rzxm = rzxm; }
	public java.math.BigDecimal getSFJE1() { return SFJE1; }
	public void setSFJE1(java.math.BigDecimal SFJE1) { this.SFJE1 = SFJE1; }
	public java.lang.String getSFXM1() { return SFXM1; }
	public void setSFXM1(java.lang.String SFXM1) { this.SFXM1 = SFXM1; }
	public java.lang.String getSFYT1() { return SFYT1; }
	public void setSFYT1(java.lang.String SFYT1) { this.SFYT1 = SFYT1; }
	public java.lang.String getYwbh() { return ywbh; }
	public void setYwbh(java.lang.String ywbh) { this.ywbh = ywbh; }
	public java.lang.String getYwlx() { return ywlx; }
	public void setYwlx(java.lang.String ywlx) { this.ywlx = ywlx; }
	public java.lang.String getYwPC() { return ywPC; }
	public void setYwPC(java.lang.String ywPC) { this.ywPC = ywPC; }
	public java.lang.String getZPH() { return ZPH; }
	public void setZPH(java.lang.String ZPH) { this.ZPH = ZPH; }
}
