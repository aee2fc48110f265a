/*
 * Plain holder for the licence's location settings: a resource folder, a file name, a folder with
 * a user-home-relative flag, and key bytes. It only stores these values; nothing here opens or
 * reads a file.
 */
package com.jp.protection.pub;

/**
 * Where a protected product finds its licence, and the key that opens it.
 */
public class LicenseReader {
	protected String fLicenseResourceFolder;
	protected String fLicenseFileName;
	protected boolean fUserHomeRelative;
	protected String fLicenseFolder;
	/**
	 * Stored and returned as the same array, with no copy made.
	 */
	protected byte[] fDecryptKeyBytes;

	public String getLicenseResourceFolder() {
		return fLicenseResourceFolder;
	}

	public void setLicenseResourceFolder(String licenseResourceFolder) {
		fLicenseResourceFolder = licenseResourceFolder;
	}

	public String getLicenseFileName() {
		return fLicenseFileName;
	}

	public void setLicenseFileName(String licenseFileName) {
		fLicenseFileName = licenseFileName;
	}

	public boolean isUserHomeRelative() {
		return fUserHomeRelative;
	}

	public void setUserHomeRelative(boolean userHomeRelative) {
		fUserHomeRelative = userHomeRelative;
	}

	public String getLicenseFolder() {
		return fLicenseFolder;
	}

	public void setLicenseFolder(String licenseFolder) {
		fLicenseFolder = licenseFolder;
	}

	public byte[] getDecryptKeyBytes() {
		return fDecryptKeyBytes;
	}

	public void setDecryptKeyBytes(byte[] decryptKeyBytes) {
		fDecryptKeyBytes = decryptKeyBytes;
	}
}
