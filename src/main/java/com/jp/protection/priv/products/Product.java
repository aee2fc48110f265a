/*
 * Serializable description of one product as the vendor defines it. It holds the identity and
 * version, the digest algorithm and runtime config, and lists of digest entries, editions,
 * features and links. It also holds the launcher config, the key bytes and the security algorithm.
 * Each list and config field starts as a new, empty object. The getters return the live lists, so
 * callers add to and edit them in place. An edition is found either by its position or by its ID,
 * through a linear scan.
 */
package com.jp.protection.priv.products;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Product implements Serializable {
	/**
	 * Fixed at 1 so that product lists saved by ProductsStorage still deserialize after compatible
	 * class changes. Changing it makes earlier saved files unreadable.
	 */
	public static final long serialVersionUID = 1L;
	public static boolean z;

	protected String fID;
	protected String fName;
	protected int fMajorVersion;
	protected int fMinorVersion;
	protected String fDigestAlgorithm;
	protected DigestRuntimeConfig fDigestRuntimeConfig = new DigestRuntimeConfig();
	protected List fDigestEntries = new ArrayList();
	protected List fProductEditions = new ArrayList();
	protected List fProductFeatures = new ArrayList();
	protected List fProductLinks = new ArrayList();
	protected ProtectionLauncherConfigBase fLauncherConfig = new ProtectionLauncherConfigBase();
	/**
	 * Kept exactly as given. The getter returns the same array, so changing that array changes the
	 * product.
	 */
	protected byte[] fDecryptKeyBytes;
	protected String fSecurityAlgorithm;

	/**
	 * Only forwards to ProductInfoLink's constructor; it adds its own type and serialVersionUID.
	 */
	public static class ProductLink extends ProductInfo.ProductInfoLink {
		public static final long serialVersionUID = 1L;

		public ProductLink(String id, String text, String url, String tooltip) {
			super(id, text, url, tooltip);
		}
	}

	public String getID() {
		return fID;
	}

	public void setID(String id) {
		fID = id;
	}

	public String getName() {
		return fName;
	}

	public void setName(String name) {
		fName = name;
	}

	public int getMajorVersion() {
		return fMajorVersion;
	}

	public void setMajorVersion(int majorVersion) {
		fMajorVersion = majorVersion;
	}

	public int getMinorVersion() {
		return fMinorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		fMinorVersion = minorVersion;
	}

	/** @return the name of the MessageDigest algorithm of the integrity digest */
	public String getDigestAlgorithm() {
		return fDigestAlgorithm;
	}

	public void setDigestAlgorithm(String digestAlgorithm) {
		fDigestAlgorithm = digestAlgorithm;
	}

	public DigestRuntimeConfig getDigestRuntimeConfig() {
		return fDigestRuntimeConfig;
	}

	public void setDigestRuntimeConfig(DigestRuntimeConfig digestRuntimeConfig) {
		fDigestRuntimeConfig = digestRuntimeConfig;
	}

	/** @return the list of DigestEntryBase */
	public List getDigestEntries() {
		return fDigestEntries;
	}

	public List getProductEditions() {
		return fProductEditions;
	}

	public int getProductEditionsSize() {
		return fProductEditions.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getProductEditionsSize() - 1.
	 */
	public ProductEdition getProductEdition(int index) {
		return (ProductEdition) fProductEditions.get(index);
	}

	/** @return the edition with the ID, or null */
	public ProductEdition getProductEdition(String id) {
		// Returns the first edition in list order whose ID equals id, so with duplicate IDs the
		// later editions are never found here. A null id matches nothing.
		for (int i = 0; i < fProductEditions.size(); i++) {
			ProductEdition edition = (ProductEdition) fProductEditions.get(i);
			if (edition.getID().equals(id)) {
				return edition;
			}
		}
		return null;
	}

	public List getProductFeatures() {
		return fProductFeatures;
	}

	/** @return the list of ProductLink */
	public List getProductLinks() {
		return fProductLinks;
	}

	public ProtectionLauncherConfigBase getLauncherConfig() {
		return fLauncherConfig;
	}

	public void setLauncherConfig(ProtectionLauncherConfigBase launcherConfig) {
		fLauncherConfig = launcherConfig;
	}

	public byte[] getDecryptKeyBytes() {
		return fDecryptKeyBytes;
	}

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
