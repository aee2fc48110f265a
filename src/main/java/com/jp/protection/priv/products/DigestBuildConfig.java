package com.jp.protection.priv.products;

import java.util.HashMap;
import java.util.Map;

/**
 * How one build of a product's digest differs from the product: its target and the archives read in place of others.
 */
public class DigestBuildConfig {
	protected String fTargetName;
	protected int fTargetType;
	// archive name to its ParentMapEntry
	protected Map fParentMapEntries = new HashMap();

	public static class ParentMapEntry {
		protected String fNewParent;

		public ParentMapEntry(String newParent) {
			fNewParent = newParent;
		}

		/** @return the archive to read instead */
		public String getNewParent() {
			return fNewParent;
		}
	}

	public String getTargetName() {
		return fTargetName;
	}

	public void setTargetName(String targetName) {
		fTargetName = targetName;
	}

	/** @return the target type; 1 means no fall-back to the product's runtime config value */
	public int getTargetType() {
		return fTargetType;
	}

	public void setTargetType(int targetType) {
		fTargetType = targetType;
	}

	public Map getParentMapEntries() {
		return fParentMapEntries;
	}
}
