package com.jp.protection.priv.pro.integration;

/**
 * Plugin support for the LicensingFacade. The LicensingFacadePluginFactory creates and destroys the plugin instances.
 */
public interface LicensingFacadePluginFactory {

    public LicensingFacadePlugin create(LocalLicensingFacade localLicensingFacade);
    
    public void release (LicensingFacadePlugin plugin);
    
    public void init ();
    
    public void close ();
}
