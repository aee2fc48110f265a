/*
 * Delivers a license online: the local facade given to init writes the license, and the output is
 * returned in a result with code 1 and delivery type 1. init must run before deliver, because
 * deliver reads fLocalLicensingFacade and nothing else sets it.
 */
package com.jp.protection.priv.pro.integration;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.entities.Customer;

/**
 * The strategy to deliver a license over the internet directly to the user's client computer.
 */
public class OnlineLicensingFacadeDelivery implements LicensingFacadeDelivery {
	private static final String DELIVER_METHOD_NAME;
	protected LocalLicensingFacade fLocalLicensingFacade;
	static {
		DELIVER_METHOD_NAME = decode("");
	}

	/**
	 * {@inheritDoc}
	 */
	public LicensingFacadeResult deliver(LicensingFacadeSession session, License license, Customer clientAddress) {
		LocalLicensingFacade.getLogger().entering (getClass ().getName (), DELIVER_METHOD_NAME);
		// Result code 1 is what LicensingFacadeExtensionSupport.deliver counts as a successful
		// delivery, so this strategy always reports success unless writeLicense throws.
		LicensingFacadeResult ret = new LicensingFacadeResult (
				1, fLocalLicensingFacade.writeLicense(license), null);
		ret.setDeliveryType(1);
		LocalLicensingFacade.getLogger().exiting (getClass ().getName (), DELIVER_METHOD_NAME);
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	public void init(LocalLicensingFacade localFacade) {
		fLocalLicensingFacade = localFacade;
	}

	// Decodes a string constant with a cyclic XOR over a five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		// The key is chosen by i % 5, so for a seven-character input, characters 5 and 6 reuse the
		// keys of characters 0 and 1.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 123;
					break;
				case 1:
					key = 31;
					break;
				case 2:
					key = 63;
					break;
				case 3:
					key = 56;
					break;
				default:
					key = 79;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
