/*
 * Extends the base launcher settings with product info, a professional flag, key bytes and a
 * security algorithm. The only constructor copies the six base fields from an existing base
 * object. The added fields start as null or false and are filled in with setters.
 */
package com.jp.protection.pub.launch;

import com.jp.protection.pub.ProductInfo;

/**
 * The launcher settings as a protected product reads them, with its product info and key.
 */
public class ProtectionLauncherConfig extends ProtectionLauncherConfigBase {
	public static final long serialVersionUID = 1L;
	protected ProductInfo fProductInfo;
	protected boolean fProfessional;
	protected byte[] fDecryptKeyBytes;
	protected String fSecurityAlgorithm;

	public ProtectionLauncherConfig(ProtectionLauncherConfigBase base) {
		super(base);
	}

	public ProductInfo getProductInfo() {
		return fProductInfo;
	}

	public void setProductInfo(ProductInfo productInfo) {
		fProductInfo = productInfo;
	}

	public boolean isProfessional() {
		return fProfessional;
	}

	public void setProfessional(boolean professional) {
		fProfessional = professional;
	}

	public byte[] getDecryptKeyBytes() {
		return fDecryptKeyBytes;
	}

	/**
	 * Keeps the array as given, so the caller and this config share it.
	 */
	public void setDecryptKeyBytes(byte[] decryptKeyBytes) {
		fDecryptKeyBytes = decryptKeyBytes;
	}

	public String getSecurityAlgorithm() {
		return fSecurityAlgorithm;
	}

	public void setSecurityAlgorithm(String securityAlgorithm) {
		fSecurityAlgorithm = securityAlgorithm;
	}
}
