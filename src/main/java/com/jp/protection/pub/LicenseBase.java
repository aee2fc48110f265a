package com.jp.protection.pub;

import java.io.Serializable;

/**
 * What every licence request carries.
 */
public interface LicenseBase extends Serializable {
	public String getSerialNumber();
}
