/*
 * JAX-RPC service that returns IIFS_BillWSEx ports, either at its stored address or at a given
 * URL.
 */
package ws;

public interface IIFS_BillWSExservice extends javax.xml.rpc.Service {
    public java.lang.String getIIFS_BillWSExPortAddress();

    public ws.IIFS_BillWSEx getIIFS_BillWSExPort() throws javax.xml.rpc.ServiceException;

    public ws.IIFS_BillWSEx getIIFS_BillWSExPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
