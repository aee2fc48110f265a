package com.jp.protection.pub;

public interface License extends LicenseBase {
	public String getLicenseNumber();

	/** @return the product ID */
	public String getProduct();

	/** @return the product edition ID */
	public String getProductEdition();

	public int getLicenseType();

	public int getUserLicensingModel();
}
