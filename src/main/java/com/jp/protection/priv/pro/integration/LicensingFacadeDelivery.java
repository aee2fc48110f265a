package com.jp.protection.priv.pro.integration;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.entities.Customer;

/**
 * A strategy to deliver a newly issued license.
 */
public interface LicensingFacadeDelivery extends LicensingFacadePlugin {

    public LicensingFacadeResult deliver(LicensingFacadeSession session, License license, Customer clientAddress);
}
