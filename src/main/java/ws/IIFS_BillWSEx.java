/*
 * Remote interface for the bill web service. Each call may throw RemoteException, so callers must
 * handle transport failures. The calls set up records from one TKPInfo or an array of them, and
 * query or delete a record by the string bm.
 */
package ws;

public interface IIFS_BillWSEx extends java.rmi.Remote {
	public ws.TRT_PJKPResult doNewPJKP(ws.TRT_UsrInfo usrInfo,
			ws.TRT_PJKPParams params) throws java.rmi.RemoteException;
	public String doNewPJKPSimple(String[] params)
			throws java.rmi.RemoteException;
	/**
	 * Takes its input as eleven separate strings instead of a params array.
	 */
	public String doNewPJKPForStrParams(String val0, String val1, String val2,
			String val3, String val4, String val5, String val6, String val7,
			String val8, String val9, String val10)
			throws java.rmi.RemoteException;
	public ws.TPJSetResult PJSet(ws.TKPInfo tkpInfo)
			throws java.rmi.RemoteException;
	public ws.TPJSetResult_PL PJSet_PL(ws.TKPInfo[] tkpInfo)
			throws java.rmi.RemoteException;
	public int queryStatus(String bm) throws java.rmi.RemoteException;
	public ws.TPdInfoResult queryPdh(String bm) throws java.rmi.RemoteException;
	public String queryPJH(String bm) throws java.rmi.RemoteException;
	public ws.TPJHResult queryPJHEx(String bm) throws java.rmi.RemoteException;
	public int delete(String bm) throws java.rmi.RemoteException;
}
