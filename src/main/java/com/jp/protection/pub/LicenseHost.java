/*
 * Holds the LicenseReader given at construction and returns it unchanged.
 */
package com.jp.protection.pub;

public class LicenseHost {
	protected LicenseReader fLicenseReader;

	public LicenseHost(LicenseReader licenseReader) {
		fLicenseReader = licenseReader;
	}

	public LicenseReader getLicenseReader() {
		return fLicenseReader;
	}
}
