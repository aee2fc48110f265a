/*
 * Declares the hooks a facade extension answers. A login opens a session, and three checks gate
 * getting, activating and deactivating a licence. Each of those operations has a handler that
 * returns a result, and a delivery step takes a method number. Every method except login takes the
 * session that login returned.
 */
package com.jp.protection.priv.pro.integration;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.entities.Customer;

import java.util.Map;

/**
 * The operations of the licensing facade that an extension carries out; see LicensingFacadeExtensionSupport.
 */
public interface LicensingFacadeExtension extends LicensingFacadePlugin {

    /**
     * The session returned here is what every other method of this interface receives.
     */
    public LicensingFacadeSession login(LicenseBase authenticationInfo, String login, String password, Map arguments, int operation);

    public boolean checkGetLicenseEnabled(LicensingFacadeSession session, LicenseBase authenticationInfo);

    public boolean checkActivateLicenseEnabled(LicensingFacadeSession session, LicenseBase authenticationInfo);

    public boolean checkDeactivateLicenseEnabled(LicensingFacadeSession session, LicenseBase authenticationInfo);

    public LicensingFacadeResultBase onGetLicense(LicensingFacadeSession session, LicenseImpl observedObject, Customer clientAddress);

    public LicensingFacadeResultBase onActivateLicense(LicensingFacadeSession session, LicenseImpl observedObject, Customer customerAddress,
            String result);

    public LicensingFacadeResultBase onDeactivateLicense(LicensingFacadeSession session, LicenseImpl observedObject, String result,
            boolean dbWasLocked);

    /**
     * Takes a method number on top of the arguments that LicensingFacadeDelivery.deliver takes,
     * and returns the same kind of result.
     */
    public LicensingFacadeResult deliver(LicensingFacadeSession session, int method, License licenseObject, Customer clientAddress);
}
