package com.jp.protection.priv.pro.integration;

import java.util.Map;

/**
 * A session of the licensing facade. It captures login, arguments and operation, and for licenses with serial numbers
 * also the serial number.
 */
public class LicensingFacadeSession {
	protected String fLogin;
	protected String fSerialNumber;
	protected Map fArguments;
	protected int fOperation = 0;
	public static final int OPERATION_UNKNOWN = 0;
	
	/** signalizes, that the operation to be performed is the get license operation */
	public static final int OPERATION_GET = 1;
	/** signalizes, that the operation to be performed is the get license serial number operation */
	public static final int OPERATION_GET_S_N = 2;
	/** signalizes, that the operation to be performed is the get license description operation */
	public static final int OPERATION_GET_DESCR = 3;
	/** signalizes, that the operation to be performed is the license activation operation. */
	public static final int OPERATION_ACTIVATE = 4;
	/** signalizes, that the operation to be performed is the license deactivation operation. */
	public static final int OPERATION_DEACTIVATE = 5;

	/**
	 * Constructor for class Session for licenses with serial numbers
	 * @param login the login name
	 * @param serialNumber serial number of the product for which the login is valid
	 * @param arguments the additional arguments
	 * @param operation the requested operation (e.g. OPERATION_GET for the license getting process).
	 */
	public LicensingFacadeSession (String login, String serialNumber, Map arguments, int operation) {
		super ();
		fLogin = login;
		fSerialNumber = serialNumber;
		fArguments = arguments;
		fOperation = operation;
	}

	/**
	 * Constructor for class Session for licenses without serial numbers
	 * @param login the login name
	 * @param arguments the additional arguments
	 * @param operation the requested operation (e.g. OPERATION_GET for the license getting process).
	 */
	public LicensingFacadeSession (String login, Map arguments, int operation) {
		super ();
		fLogin = login;
		fArguments = arguments;
		fOperation = operation;
	}

	/** Getter for the login */
	public String getLogin () {
		return fLogin;
	}

	/** Getter for the arguments */
	public Map getArguments () {
		return fArguments;
	}
	
	/** Getter for the serialNumber */
	public String getSerialNumber () {
		return fSerialNumber;
	}

	/** Getter for the operation.
	 * @return the operation (e.g. OPERATION_GET for the license getting process).
	 */
	public int getOperation () {
		return fOperation;
	}
}
