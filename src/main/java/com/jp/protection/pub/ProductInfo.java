package com.jp.protection.pub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a protected product knows of itself at run time.
 */
public class ProductInfo implements Serializable {
	/**
	 * Kept at 1 so that serialized instances, including those carried inside a
	 * ProtectionLauncherConfig, still read back after compatible changes.
	 */
	public static final long serialVersionUID = 1L;
	protected String fID;
	protected String fName;
	protected String fShortName;
	protected String fEdition;
	protected String fEditionName;
	protected int fMajorVersion;
	protected int fMinorVersion;
	protected String fCompany;
	protected String fCopyright;
	/**
	 * Holds ProductInfoLink objects, which may include Product.ProductLink subclasses.
	 */
	protected List fProductInfoLinks = new ArrayList();
	/**
	 * Maps an edition ID to its display name. Adding an ID that is already present replaces its
	 * name.
	 */
	protected Map fProductEditionNames = new HashMap();

	/**
	 * Its fields are set only by the constructor, and it offers getters but no setters.
	 */
	public static class ProductInfoLink implements Serializable {
		public static final long serialVersionUID = 1L;
		protected String fID;
		protected String fText;
		protected String fURL;
		protected String fTooltip;

		public ProductInfoLink(String id, String text, String url, String tooltip) {
			fID = id;
			fText = text;
			fURL = url;
			fTooltip = tooltip;
		}

		public String getID() {
			return fID;
		}

		public String getText() {
			return fText;
		}

		public String getURL() {
			return fURL;
		}

		public String getTooltip() {
			return fTooltip;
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

	public String getShortName() {
		return fShortName;
	}

	public void setShortName(String shortName) {
		fShortName = shortName;
	}

	public String getEdition() {
		return fEdition;
	}

	public void setEdition(String edition) {
		fEdition = edition;
	}

	public String getEditionName() {
		return fEditionName;
	}

	public void setEditionName(String editionName) {
		fEditionName = editionName;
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

	public List getProductInfoLinks() {
		return fProductInfoLinks;
	}

	public void addProductEditionName(String id, String name) {
		fProductEditionNames.put(id, name);
	}

	/**
	 * Gives null for an ID that was never added.
	 */
	public String getProductEditionName(String id) {
		return (String) fProductEditionNames.get(id);
	}
}
