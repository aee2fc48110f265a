/*
 * Holds the vendor-side licensing state: the registered logins, three switches for getting,
 * activating and deactivating licences, the deliveries keyed by type number, and the extension its
 * plugin factory creates. The constructor registers an online delivery under type 1, which is also
 * the default delivery type. It then initialises the factory, creates the extension through it and
 * initialises the extension with this facade. close hands the extension back to the factory and
 * closes the factory, so nothing should use the extension afterwards. writeLicense turns a licence
 * into a byte array, the form in which LicensingFacadeResult holds a licence.
 */
package com.jp.protection.priv.pro.integration;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.utils.ProtectionLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The licensing facade core on the vendor's side: it holds the logins, the settings and the deliveries, and runs the
 * extension that its plugin factory creates.
 */
public class LocalLicensingFacade {
    private static final ProtectionLogger LOGGER = new ProtectionLogger(LocalLicensingFacade.class.getName());

    protected LicensingFacadePluginFactory fPluginFactory;
    protected LicensingFacadeExtension fExtension;
    /**
     * Maps a delivery type number, boxed as an Integer, to its LicensingFacadeDelivery.
     */
    protected Map fDeliveries = new HashMap();
    /**
     * Maps a login name to its password. A second addLogin for the same login replaces the
     * password.
     */
    protected Map fLogins = new HashMap();
    protected boolean fGetLicenseEnabled = true;
    protected boolean fActivateLicenseEnabled = true;
    protected boolean fDeactivateLicenseEnabled = true;
    /**
     * Starts at 1, the type under which the constructor registers the online delivery, so
     * getDelivery(getDefaultDeliveryType()) finds it until either side is changed.
     */
    protected int fDefaultDeliveryType = 1;

    public LocalLicensingFacade(LicensingFacadePluginFactory pluginFactory) {
        fPluginFactory = pluginFactory;
        LicensingFacadeDelivery online = new OnlineLicensingFacadeDelivery();
        // The online delivery is initialised and registered before the plugin factory runs, so the
        // extension's own init already finds type 1 in place.
        online.init(this);
        fDeliveries.put(Integer.valueOf(1), online);
        pluginFactory.init();
        // The factory's product is cast, so a plugin that is not a LicensingFacadeExtension fails
        // here with a ClassCastException.
        fExtension = (LicensingFacadeExtension) pluginFactory.create(this);
        fExtension.init(this);
    }

    public static ProtectionLogger getLogger() {
        return LOGGER;
    }

    public LicensingFacadeExtension getExtension() {
        return fExtension;
    }

    /**
     * Releases the extension and closes the plugin factory.
     */
    public void close() {
        // The extension goes back to the factory that made it before that factory is closed.
        fPluginFactory.release(fExtension);
        fPluginFactory.close();
    }

    public void addLogin(String login, String password) {
        fLogins.put(login, password);
    }

    /**
     * @return true, if the password is the one registered for the login.
     */
    public boolean isLoginEnabled(LicenseBase authenticationInfo, String login, String password) {
        // A null password never matches, and an unknown login gives null from the map, which
        // equals rejects. The authentication info is not consulted. Example: after addLogin("a",
        // "x"), the pair ("a", "x") passes, while ("a", null) and ("b", "x") fail.
        return password != null && password.equals(fLogins.get(login));
    }

    /**
     * @return the serial number that the request carries.
     */
    public String getSerialNumber(LicenseBase authenticationInfo) {
        return authenticationInfo.getSerialNumber();
    }

    /**
     * Ignores both arguments and returns only the switch, which starts as true.
     */
    public boolean isGetLicenseEnabled(LicensingFacadeSession session, LicenseBase authenticationInfo) {
        return fGetLicenseEnabled;
    }

    public void setGetLicenseEnabled(boolean getLicenseEnabled) {
        fGetLicenseEnabled = getLicenseEnabled;
    }

    public boolean isActivateLicenseEnabled() {
        return fActivateLicenseEnabled;
    }

    public void setActivateLicenseEnabled(boolean activateLicenseEnabled) {
        fActivateLicenseEnabled = activateLicenseEnabled;
    }

    public boolean isDeactivateLicenseEnabled() {
        return fDeactivateLicenseEnabled;
    }

    public void setDeactivateLicenseEnabled(boolean deactivateLicenseEnabled) {
        fDeactivateLicenseEnabled = deactivateLicenseEnabled;
    }

    /**
     * @return the delivery registered for the type, or null.
     */
    public LicensingFacadeDelivery getDelivery(int deliveryType) {
        // A type with no registered delivery gives null. Right after construction, type 1 gives
        // the online delivery.
        return (LicensingFacadeDelivery) fDeliveries.get(Integer.valueOf(deliveryType));
    }

    public int getDefaultDeliveryType() {
        return fDefaultDeliveryType;
    }

    public void setDefaultDeliveryType(int defaultDeliveryType) {
        fDefaultDeliveryType = defaultDeliveryType;
    }

    /**
     * @return the license, serialized.
     */
    public byte[] writeLicense(License license) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(license);
            // Closing the object stream flushes its buffered data into the byte array, so
            // toByteArray sees the whole object.
            out.close();
        } catch (IOException e) {
            // A ByteArrayOutputStream does not fail on write, so an IOException here comes from
            // serialization itself, for example a NotSerializableException, and is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
