/*
 * Serializable licence record. It holds the serial and licence numbers, the product and edition
 * IDs, the licence type and user licensing model as numbers, and a map of per-feature flags. Two
 * static tables turn the type and model numbers into display names.
 */
package com.jp.protection.pub;

import java.util.HashMap;
import java.util.Map;

public class LicenseImpl implements License {
	public static final long serialVersionUID = 1L;
	/**
	 * Indexed by licence type, so getLicenseTypeStr(2) gives "Floating". A type outside 0 to 3
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] licenseTypeNames = { "Evaluation", "Standard", "Floating", "Number of copies" };
	/**
	 * Indexed by user licensing model, so getUserLicensingModelStr(1) gives "Per computer". A
	 * value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] userLicensingModelNames = { "Per user", "Per computer", "Site" };

	protected String fSerialNumber;
	protected String fLicenseNumber;
	protected String fProduct;
	protected String fProductEdition;
	protected int fLicenseType;
	protected int fUserLicensingModel;
	// feature ID to its Boolean[5] flags
	protected Map fProductFeaturesMap = new HashMap();

	public static String getLicenseTypeStr(int licenseType) {
		return licenseTypeNames[licenseType];
	}

	public static String getUserLicensingModelStr(int userLicensingModel) {
		return userLicensingModelNames[userLicensingModel];
	}

	public String getSerialNumber() {
		return fSerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		fSerialNumber = serialNumber;
	}

	public String getLicenseNumber() {
		return fLicenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		fLicenseNumber = licenseNumber;
	}

	public String getProduct() {
		return fProduct;
	}

	public void setProduct(String product) {
		fProduct = product;
	}

	public String getProductEdition() {
		return fProductEdition;
	}

	public void setProductEdition(String productEdition) {
		fProductEdition = productEdition;
	}

	public int getLicenseType() {
		return fLicenseType;
	}

	public void setLicenseType(int licenseType) {
		fLicenseType = licenseType;
	}

	public int getUserLicensingModel() {
		return fUserLicensingModel;
	}

	public void setUserLicensingModel(int userLicensingModel) {
		fUserLicensingModel = userLicensingModel;
	}

	/**
	 * Returns the live map, so callers fill the feature flags directly.
	 */
	public Map getProductFeaturesMap() {
		return fProductFeaturesMap;
	}
}
