package ws;

public class IIFS_BillWSExserviceLocator extends org.apache.axis.client.Service
		implements ws.IIFS_BillWSExservice {

	public IIFS_BillWSExserviceLocator() {
	}

	public IIFS_BillWSExserviceLocator(org.apache.axis.EngineConfiguration config) {
		super(config);
	}

	public IIFS_BillWSExserviceLocator(java.lang.String wsdlLoc,
			javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
		super(wsdlLoc, sName);
	}

	// Use to get a proxy class for IIFS_BillWSExPort
	private java.lang.String IIFS_BillWSExPort_address = "http:";

	public java.lang.String getIIFS_BillWSExPortAddress() {
		return IIFS_BillWSExPort_address;
	}

	// The WSDD service name defaults to the port name.
	private java.lang.String IIFS_BillWSExPortWSDDServiceName = "IIFS_BillWSExPort";

	public java.lang.String getIIFS_BillWSExPortWSDDServiceName() {
		return IIFS_BillWSExPortWSDDServiceName;
	}

	/**
	 * This name is applied as the port name of every stub created afterwards.
	 */
	public void setIIFS_BillWSExPortWSDDServiceName(java.lang.String name) {
		IIFS_BillWSExPortWSDDServiceName = name;
	}

	/**
	 * The address is parsed on every call. A malformed address surfaces as ServiceException.
	 */
	public ws.IIFS_BillWSEx getIIFS_BillWSExPort()
			throws javax.xml.rpc.ServiceException {
		java.net.URL endpoint;
		try {
			endpoint = new java.net.URL(IIFS_BillWSExPort_address);
		} catch (java.net.MalformedURLException e) {
			throw new javax.xml.rpc.ServiceException(e);
		}
		return getIIFS_BillWSExPort(endpoint);
	}

	/**
	 * An AxisFault while building the stub returns null instead of throwing, so callers must check
	 * for null.
	 */
	public ws.IIFS_BillWSEx getIIFS_BillWSExPort(java.net.URL portAddress)
			throws javax.xml.rpc.ServiceException {
		try {
			ws.IIFS_BillWSExbindingStub _stub = new ws.IIFS_BillWSExbindingStub(
					portAddress, this);
			_stub.setPortName(getIIFS_BillWSExPortWSDDServiceName());
			return _stub;
		} catch (org.apache.axis.AxisFault e) {
			return null;
		}
	}

	/**
	 * Only stubs created after this call use the new address. Existing stubs keep theirs.
	 */
	public void setIIFS_BillWSExPortEndpointAddress(java.lang.String address) {
		IIFS_BillWSExPort_address = address;
	}

	/**
	 * For the given interface, get the stub implementation. If this service has
	 * no port for the given interface, then ServiceException is thrown.
	 */
	public java.rmi.Remote getPort(Class serviceEndpointInterface)
			throws javax.xml.rpc.ServiceException {
		try {
			// Accepts IIFS_BillWSEx itself or any subinterface. Any other class, null included,
			// ends in ServiceException.
			if (ws.IIFS_BillWSEx.class.isAssignableFrom(serviceEndpointInterface)) {
				ws.IIFS_BillWSExbindingStub _stub = new ws.IIFS_BillWSExbindingStub(
						new java.net.URL(IIFS_BillWSExPort_address), this);
				_stub.setPortName(getIIFS_BillWSExPortWSDDServiceName());
				return _stub;
			}
		} catch (java.lang.Throwable t) {
			throw new javax.xml.rpc.ServiceException(t);
		}
		throw new javax.xml.rpc.ServiceException(
				"There is no stub implementation for the interface:  "
						+ (serviceEndpointInterface == null ? "null"
								: serviceEndpointInterface.getName()));
	}

	/**
	 * For the given interface, get the stub implementation. If this service has
	 * no port for the given interface, then ServiceException is thrown.
	 */
	public java.rmi.Remote getPort(javax.xml.namespace.QName portName,
			Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
		// A null port name falls back to lookup by interface alone.
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		java.lang.String inputPortName = portName.getLocalPart();
		if ("IIFS_BillWSExPort".equals(inputPortName)) {
			return getIIFS_BillWSExPort();
		} else {
			// For any other local name, the stub is built by interface and then given the
			// requested QName.
			java.rmi.Remote _stub = getPort(serviceEndpointInterface);
			((org.apache.axis.client.Stub) _stub).setPortName(portName);
			return _stub;
		}
	}

	public javax.xml.namespace.QName getServiceName() {
		return new javax.xml.namespace.QName("http://tempuri.org/",
				"IIFS_BillWSExservice");
	}

	private java.util.HashSet ports = null;

	/**
	 * The set is built lazily on first call and always holds the single port QName.
	 */
	public java.util.Iterator getPorts() {
		if (ports == null) {
			ports = new java.util.HashSet();
			ports.add(new javax.xml.namespace.QName("http://tempuri.org/",
					"IIFS_BillWSExPort"));
		}
		return ports.iterator();
	}

	/**
	 * Set the endpoint address for the specified port name.
	 */
	public void setEndpointAddress(java.lang.String portName,
			java.lang.String address) throws javax.xml.rpc.ServiceException {

		// Only the local name is matched. The QName overload below drops the namespace before
		// delegating here.
		if ("IIFS_BillWSExPort".equals(portName)) {
			setIIFS_BillWSExPortEndpointAddress(address);
		} else { // Unknown Port Name
			throw new javax.xml.rpc.ServiceException(
					" Cannot set Endpoint Address for Unknown Port" + portName);
		}
	}

	/**
	 * Set the endpoint address for the specified port name.
	 */
	public void setEndpointAddress(javax.xml.namespace.QName portName,
			java.lang.String address) throws javax.xml.rpc.ServiceException {
		setEndpointAddress(portName.getLocalPart(), address);
	}

}
