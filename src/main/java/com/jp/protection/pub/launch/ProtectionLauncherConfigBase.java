package com.jp.protection.pub.launch;

import java.io.Serializable;

/**
 * The launcher settings of a product: who makes it and where its licence lies.
 */
public class ProtectionLauncherConfigBase implements Serializable {
	/**
	 * Kept at 1 so that serialized products, which hold an instance of this class, still
	 * deserialize.
	 */
	public static final long serialVersionUID = 1L;
	protected String fCompany;
	protected String fCopyright;
	protected String fLicenseResourceFolder;
	protected String fLicenseFileName;
	protected boolean fLicenseUserHomeRelative;
	protected String fLicenseFolder;

	/**
	 * Leaves every field null or false. Product starts its launcher config this way.
	 */
	public ProtectionLauncherConfigBase() {
	}

	/**
	 * base must not be null. The copy is shallow, but each field is a String or a boolean, so
	 * later setter calls on either object leave the other unchanged.
	 */
	public ProtectionLauncherConfigBase(ProtectionLauncherConfigBase base) {
		fCompany = base.getCompany();
		fCopyright = base.getCopyright();
		fLicenseResourceFolder = base.getLicenseResourceFolder();
		fLicenseFileName = base.getLicenseFileName();
		fLicenseUserHomeRelative = base.isLicenseUserHomeRelative();
		fLicenseFolder = base.getLicenseFolder();
	}

	public String getCompany() {
		return fCompany;
	}

	public void setCompany(String company) {
		fCompany = company;
	}

	public String getCopyright() {
		return fCopyright;
	}

	public void setCopyright(String copyright) {
		fCopyright = copyright;
	}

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

	public boolean isLicenseUserHomeRelative() {
		return fLicenseUserHomeRelative;
	}

	public void setLicenseUserHomeRelative(boolean licenseUserHomeRelative) {
		fLicenseUserHomeRelative = licenseUserHomeRelative;
	}

	public String getLicenseFolder() {
		return fLicenseFolder;
	}

	public void setLicenseFolder(String licenseFolder) {
		fLicenseFolder = licenseFolder;
	}
}
