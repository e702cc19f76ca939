/*
 * An empty serializable type, registered in the stub as the reply class of queryPdh.
 */
package ws;

/**
 * 接口IIFS_BillWSEx中的类型，本系统未使用其内容
 */
public class TPdInfoResult implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
}
