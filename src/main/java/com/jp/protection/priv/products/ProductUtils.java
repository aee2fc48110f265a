/*
 * Converts a Product into the objects used at run time: a launcher config, a ProductInfo summary,
 * a LicenseReader, and a LicenseHost built on that reader. getProtectionLauncherConfig and
 * getLicenseReader both draw on the product's launcher config and decrypt key bytes, and
 * getProductInfo supplies the info placed into the launcher config.
 */
package com.jp.protection.priv.products;

import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;

import java.util.Iterator;

public class ProductUtils {

	public static ProtectionLauncherConfig getProtectionLauncherConfig(Product product){
		ProtectionLauncherConfig dest = new ProtectionLauncherConfig(product.getLauncherConfig());
		dest.setProductInfo(getProductInfo(product));
		// The professional flag is set for every product, with no condition.
		dest.setProfessional(true);
		dest.setDecryptKeyBytes(product.getDecryptKeyBytes());
		dest.setSecurityAlgorithm(product.getSecurityAlgorithm());
		return dest;
	}
	public static ProductInfo getProductInfo(Product product){
		ProductInfo productInfo = new ProductInfo();

		productInfo.setShortName(product.getName());
		// The full name is the short name plus version, e.g. name "Editor", major 2 and minor 1
		// give "Editor 2.1".
		productInfo.setName(product.getName() + " " + product.getMajorVersion() + "." + product.getMinorVersion());

		productInfo.setID(product.getID());
		// The first edition in the list supplies the edition ID and name; with no editions both
		// stay null.
		productInfo.setEdition(product.getProductEditionsSize() > 0 ? product.getProductEdition(0).getID() : null);
		productInfo.setEditionName(product.getProductEditionsSize() > 0 ? product.getProductEdition(0).getName() : null);
		
		productInfo.setMajorVersion(product.getMajorVersion());
		productInfo.setMinorVersion(product.getMinorVersion());
		
		productInfo.setCompany(product.getLauncherConfig().getCompany());
		productInfo.setCopyright(product.getLauncherConfig().getCopyright());

		// Each product link becomes a ProductInfoLink with the same ID, text, URL and tooltip, in
		// list order.
		for(Iterator jProductLinks = product.getProductLinks().iterator(); jProductLinks.hasNext();) {
			Product.ProductLink pl = (Product.ProductLink)jProductLinks.next();
			productInfo.getProductInfoLinks().add(new ProductInfo.ProductInfoLink(
				pl.getID(), 
				pl.getText(), 
				pl.getURL(), 
				pl.getTooltip()
			));
		}
		// Every edition, the first included, is registered by ID and name.
		for(Iterator jEditions = product.getProductEditions().iterator(); jEditions.hasNext();) {
			ProductEdition pe = (ProductEdition)jEditions.next();
			productInfo.addProductEditionName(pe.getID(), pe.getName());
		}
		
		
		return productInfo;

	}
	/**
	 * License location settings (resource folder, file name, user-home flag, folder) come from the
	 * launcher config, and the key bytes come from the product, the same bytes given to the
	 * launcher config.
	 */
	public static LicenseReader getLicenseReader(Product product){
		LicenseReader licenseReader = new LicenseReader();
		ProtectionLauncherConfigBase pc = product.getLauncherConfig();

		licenseReader.setLicenseResourceFolder(pc.getLicenseResourceFolder());
		licenseReader.setLicenseFileName(pc.getLicenseFileName());
		licenseReader.setUserHomeRelative(pc.isLicenseUserHomeRelative());
		licenseReader.setLicenseFolder(pc.getLicenseFolder());
		licenseReader.setDecryptKeyBytes(product.getDecryptKeyBytes());
		return licenseReader;

	}
	public static LicenseHost getLicenseHost(LicenseReader licenseReader){
		return new LicenseHost(licenseReader);
	}
	
}
