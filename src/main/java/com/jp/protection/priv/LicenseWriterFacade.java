/*
 * Builds a LicenseImpl for one edition of a product. It sets the product ID, edition ID and
 * licence type, then lets each of the edition's features write itself into the licence.
 */
package com.jp.protection.priv;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductFeature;
import com.jp.protection.pub.LicenseImpl;

import java.util.Iterator;

public class LicenseWriterFacade {

	/**
	 * Creates a license for the product's edition, with the edition's features.
	 */
	public static LicenseImpl createLicense(Product product, String editionID, int licenseType) {
		LicenseImpl license = new LicenseImpl();
		license.setProduct(product.getID());
		license.setProductEdition(editionID);
		license.setLicenseType(licenseType);
		// An unknown edition ID gives null here, so the licence keeps its IDs and type but gets no
		// features.
		ProductEdition edition = product.getProductEdition(editionID);
		if (edition != null) {
			for (Iterator it = edition.getProductFeatures().iterator(); it.hasNext();) {
				((ProductFeature) it.next()).putProductFeature(license);
			}
		}
		return license;
	}
}
