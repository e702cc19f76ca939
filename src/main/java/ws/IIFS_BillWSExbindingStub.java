/*
 * Client stub that sends each interface method as a SOAP 1.1 RPC call through Apache Axis. Every
 * public method passes its operation name, its expected return class and its arguments to invoke,
 * which builds a fresh Call, registers bean mappings for the value types and converts the reply.
 * Endpoint and service are fixed at construction. Operation names are qualified by OPERATION_NS
 * and type names by TYPE_NS, so both must match the service's WSDL.
 */
package ws;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * Axis客户端桩：SOAP 1.1 RPC调用IIFS_BillWSEx
 */
public class IIFS_BillWSExbindingStub extends org.apache.axis.client.Stub implements ws.IIFS_BillWSEx {
	private static final String OPERATION_NS = "urn:IFS_BillWSExIntf-IIFS_BillWSEx";
	private static final String TYPE_NS = "urn:IFS_BillWSExIntf";
	/**
	 * Each class is mapped to QName(TYPE_NS, simple name); for example TKPInfo maps to
	 * {urn:IFS_BillWSExIntf}TKPInfo. A new value type must be listed here to get a bean mapping.
	 */
	private static final Class<?>[] TYPES = { TKPInfo.class, TKPResult.class, TPJSetResult.class, TPJHResult.class,
			TRT_PJKPResult.class, TRT_UsrInfo.class, TRT_PJKPParams.class, TPJSetResult_PL.class, TPdInfoResult.class };

	public IIFS_BillWSExbindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		// A null service falls back to a new Axis Service.
		super.service = service == null ? new org.apache.axis.client.Service() : service;
		super.cachedEndpoint = endpointURL;
	}

	private Object invoke(String operation, Class<?> returnClass, Object... params) throws java.rmi.RemoteException {
		try {
			// A new Call is made on each invocation, so no call state carries over, and the type
			// mappings are registered again every time.
			Call call = _createCall();
			call.setTargetEndpointAddress(cachedEndpoint);
			for (Class<?> type : TYPES) {
				QName qn = new QName(TYPE_NS, type.getSimpleName());
				call.registerTypeMapping(type, qn, new BeanSerializerFactory(type, qn), new BeanDeserializerFactory(type, qn));
			}
			call.setUseSOAPAction(true);
			// The SOAPAction is the operation qualified by the namespace, for example
			// urn:IFS_BillWSExIntf-IIFS_BillWSEx#PJSet.
			call.setSOAPActionURI(OPERATION_NS + "#" + operation);
			call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
			call.setOperationName(new QName(OPERATION_NS, operation));
			// JavaUtils.convert adapts the decoded reply to returnClass; for int.class it yields
			// an Integer, which the int methods below unbox.
			return JavaUtils.convert(call.invoke(params), returnClass);
		} catch (org.apache.axis.AxisFault e) {
			// AxisFault is already a RemoteException, so it is rethrown as is; only a
			// ServiceException from _createCall gets wrapped.
			throw e;
		} catch (javax.xml.rpc.ServiceException e) {
			throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
		}
	}

	public ws.TRT_PJKPResult doNewPJKP(ws.TRT_UsrInfo usrInfo, ws.TRT_PJKPParams params) throws java.rmi.RemoteException {
		return (ws.TRT_PJKPResult) invoke("DoNewPJKP", ws.TRT_PJKPResult.class, usrInfo, params);
	}

	public java.lang.String doNewPJKPSimple(java.lang.String[] params) throws java.rmi.RemoteException {
		// The cast to Object makes the array travel as one argument instead of being spread into
		// the varargs.
		return (java.lang.String) invoke("DoNewPJKPSimple", java.lang.String.class, (Object) params);
	}

	public java.lang.String doNewPJKPForStrParams(java.lang.String val0, java.lang.String val1, java.lang.String val2,
			java.lang.String val3, java.lang.String val4, java.lang.String val5, java.lang.String val6,
			java.lang.String val7, java.lang.String val8, java.lang.String val9, java.lang.String val10)
			throws java.rmi.RemoteException {
		return (java.lang.String) invoke("DoNewPJKPForStrParams", java.lang.String.class,
				val0, val1, val2, val3, val4, val5, val6, val7, val8, val9, val10);
	}

	public ws.TPJSetResult PJSet(ws.TKPInfo tkpInfo) throws java.rmi.RemoteException {
		return (ws.TPJSetResult) invoke("PJSet", ws.TPJSetResult.class, tkpInfo);
	}

	public ws.TPJSetResult_PL PJSet_PL(ws.TKPInfo[] tkpInfo) throws java.rmi.RemoteException {
		// The cast to Object sends the TKPInfo array as a single argument.
		return (ws.TPJSetResult_PL) invoke("PJSet_PL", ws.TPJSetResult_PL.class, (Object) tkpInfo);
	}

	public int queryStatus(java.lang.String bm) throws java.rmi.RemoteException {
		// queryStatus and delete both pass int.class, so their replies come back converted to
		// Integer before unboxing.
		return (java.lang.Integer) invoke("queryStatus", int.class, bm);
	}

	public ws.TPdInfoResult queryPdh(java.lang.String bm) throws java.rmi.RemoteException {
		return (ws.TPdInfoResult) invoke("queryPdh", ws.TPdInfoResult.class, bm);
	}

	public java.lang.String queryPJH(java.lang.String bm) throws java.rmi.RemoteException {
		return (java.lang.String) invoke("queryPJH", java.lang.String.class, bm);
	}

	public ws.TPJHResult queryPJHEx(java.lang.String bm) throws java.rmi.RemoteException {
		return (ws.TPJHResult) invoke("queryPJHEx", ws.TPJHResult.class, bm);
	}

	public int delete(java.lang.String bm) throws java.rmi.RemoteException {
		return (java.lang.Integer) invoke("delete", int.class, bm);
	}
}
