package com.jp.protection.priv.pro.integration;

/**
 * Plugin support for the LicensingFacade. The LicensingFacadePlugin defines the initialization sequence of the plugin.
 */
public interface LicensingFacadePlugin {

    public void init(LocalLicensingFacade localLicensingFacade);
}
