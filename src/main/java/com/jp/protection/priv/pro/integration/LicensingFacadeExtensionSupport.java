package com.jp.protection.priv.pro.integration;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;
import com.jp.protection.utils.ProtectionLogger;

import dev.entities.Customer;
import dev.util.StringUtils;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Extension of the LicensingFacade core this class specifies the base functionality of the extension. This implementation does not make use of any
 * database functionality.
 */
public abstract class LicensingFacadeExtensionSupport implements LicensingFacadeExtension {

    protected LocalLicensingFacade fLocalLicensingFacade;
    static ResourceBundle res;
    static String RESOURCE_BUNDLE_NAME;
    public static final String MSG_ID_ALREADY_ACTIVATED;
    public static final String MSG_ID_NUMBER_COPIES_EXCEEDED;
    public static final String MSG_ID_ALREADY_ISSUED;
    public static final String MSG_ID_ALREADY_DEACTIVATED;
    public static final String MSG_ID_NOT_PROPERLY_DEACTIVATED;
    private static final String[] strings;
    static {
        strings = new String[6];
        MSG_ID_ALREADY_ACTIVATED = decodeString(decodeChars("@)vJ*E<EL?H3e[.E"));
        MSG_ID_NUMBER_COPIES_EXCEEDED = decodeString(decodeChars("O0iM.S\u0006k_\"D6AW(D `J/"));
        MSG_ID_ALREADY_ISSUED = decodeString(decodeChars("@)vJ*E<M\\8T `"));
        MSG_ID_ALREADY_DEACTIVATED = decodeString(decodeChars("@)vJ*E<@J*B1mY*U `"));
        MSG_ID_NOT_PROPERLY_DEACTIVATED = decodeString(decodeChars("O*p\u007f9N5a]'X\u0001aN(U,rN?D!"));
        strings[0] = decodeString(decodeChars(""));
        strings[1] = decodeString(decodeChars("t+oA$V+$K.M,rJ9XepV;D\u007f$"));
        strings[2] = decodeString(decodeChars(""));
        strings[3] = decodeString(decodeChars(""));
        strings[4] = decodeString(decodeChars("M*gN'D"));
        strings[5] = decodeString(decodeChars(""));
        res = ResourceBundle.getBundle(decodeString(decodeChars("B*i\u0001!Qkt]$U g[\"N+*_9H3*_9NkmA?D\"vN?H*j\u0001\u0007H&aA8H+ci*B$`J\u0006D6wN,D6")));
        RESOURCE_BUNDLE_NAME = decodeString(decodeChars("B*i\u0001!Qkt]$U g[\"N+*_9H3*_9NkmA?D\"vN?H*j\u0001\u0007H&aA8H+ci*B$`J\u0006D6wN,D6"));
    }

    protected static String getLocalizedMessage(String message, LicensingFacadeSession session) {
        return (getLocalizedMessage(RESOURCE_BUNDLE_NAME, message, (String)session.getArguments().get(strings[4])));
    }

    protected static String getLocalizedMessage(String bundleName, String message, String tag) {
        return !StringUtils.noValue(tag) ? ResourceBundle.getBundle(bundleName, getLocale(tag)).getString(message) : ResourceBundle.getBundle(
                bundleName).getString(message);

    }

    protected static Locale getLocale(String tag) {
        Locale ret;
        String[] array = tag.split("_");
        switch (array.length) {
            case 1:
                ret = new Locale(array[0]);
                break;
            case 2:
                ret = new Locale(array[0], array[1]);
                break;
            default:
                ret = new Locale(array[0], array[1], array[2]);
                break;
        }
        return ret;
    }

    /**
     * Returns the local license facade which is associated with this extension.
     * 
     * @return the local license facade which is associated with this extension.
     */
    public LocalLicensingFacade getLocalLicensingFacade() {
        return fLocalLicensingFacade;
    }

    /**
     * Initializes this class
     * 
     * @param localLicensingFacade
     *            the local license facade which is associated with this extension.
     */
    public void init(LocalLicensingFacade localLicensingFacade) {
        fLocalLicensingFacade = localLicensingFacade;
    }

    /**
     * Performs the login of the license facade core.
     * 
     * @param authenticationInfo
     *            contains application specific authentication information
     * @param login
     *            the user's login name.
     * @param password
     *            the user's password.
     * @param arguments
     *            additional arguments passed in from the license facade core.
     * @param operation
     *            the requested operation (e.g. LicensingFacadeSession.OPERATION_GET for the license getting process).
     * @return the LicensingFacadeSession associated with the login for further transactions or null, if the login was not successful.
     */
    public LicensingFacadeSession login(final LicenseBase authenticationInfo, final String login, final String password, final Map arguments,
            final int operation) {
        getLogger().entering(getClass().getName(), strings[2]);
        LicensingFacadeSession session;
        final LocalLicensingFacade localFacade = getLocalLicensingFacade();
        if (localFacade.isLoginEnabled(authenticationInfo, login, password)) {
            session = new LicensingFacadeSession(login, localFacade.getSerialNumber(authenticationInfo), arguments, operation);
        } else {
            session = null;
        }
        getLogger().exiting(getClass().getName(), strings[2]);
        return session;
    }

    /**
     * @return the logger
     */
    protected ProtectionLogger getLogger() {
        return LocalLicensingFacade.getLogger();
    }

    /**
     * Checks if the login is allowed to receive a license.
     * 
     * @param session
     *            the LicensingFacadeSession associated with the login
     * @param authenticationInfo
     *            contains application specific authentication information
     * @return true, if license retrieval is allowed.
     */
    public boolean checkGetLicenseEnabled(LicensingFacadeSession session, LicenseBase authenticationInfo) {
        return getLocalLicensingFacade().isGetLicenseEnabled(session, authenticationInfo);
    }

    /**
     * Checks if the login is allowed to activate a license.
     * 
     * @param session
     *            the LicensingFacadeSession associated with the login
     * @param authenticationInfo
     *            contains application specific authentication information
     * @return true, if license activation is allowed.
     */
    public boolean checkActivateLicenseEnabled(LicensingFacadeSession session, LicenseBase authenticationInfo) {
        return getLocalLicensingFacade().isActivateLicenseEnabled();
    }

    /**
     * Checks if the login is allowed to deactivate a license.
     * 
     * @param session
     *            the LicensingFacadeSession associated with the login
     * @param authenticationInfo
     *            contains application specific authentication information
     * @return true, if license deactivation is allowed.
     */
    public boolean checkDeactivateLicenseEnabled(LicensingFacadeSession session, LicenseBase authenticationInfo) {
        return getLocalLicensingFacade().isDeactivateLicenseEnabled();
    }

    /**
     * Delivers the newly generated license to the user's pc and/or email address
     * 
     * @param session
     *            the LicensingFacadeSession associated with the login
     * @param method
     *            defines, shoud the license be delivered online or by email.
     * @param licenseObject
     *            the newly generated license response
     * @param clientAddress
     *            customer address
     * @return the <code>LicensingFacadeResult</code> with the license response or with the error details
     */
    public LicensingFacadeResult deliver(LicensingFacadeSession session, int method, License licenseObject, Customer clientAddress) {
        boolean delivered = false;
        LicensingFacadeResult result = null;
        acquireConnection();
        try {
            try {
                // Call the deliver-Method of the specified LicensingFacadeDelivery
                final LicensingFacadeDelivery deliveryMethod = fLocalLicensingFacade.getDelivery(method);
                if (deliveryMethod != null) {
                    result = deliveryMethod.deliver(session, licenseObject, clientAddress);
                    delivered = (result.getResult() == 1);
                } else {
                    throw new IllegalStateException(strings[1] + method);
                }
            } finally {
                logLicenseDelivery(session, method, licenseObject, clientAddress, result, delivered);
                commit(session);
            }
        } finally {
            releaseConnection();
        }
        return result;
    }

    /**
     * Store the license delivery in the audit log (if there is any)
     * 
     * @param session
     *            the LicensingFacadeSession associated with the login
     * @param deliveryType
     *            defines, should the license be delivered online or by email.
     * @param license
     *            the newly generated license response
     * @param customerAddress
     *            customer address
     * @param result
     *            the <code>LicensingFacadeResult</code> with the license response or with the error details
     * @param deliveryStatus
     *            state of the delivery
     */
    public abstract void logLicenseDelivery(LicensingFacadeSession session, int deliveryType, License license, Customer customerAddress,
            LicensingFacadeResult result, boolean deliveryStatus);

    /**
     * Store the license issue in the audit log (if there is any)
     * 
     * @param session
     *            the LicensingFacadeSession associated with the login
     * @param license
     *            the newly generated <code>LicenseImpl</code> object
     * @param customerAddress
     *            the customer address object
     * @param returnValue
     *            state of the operation
     * @param result
     *            the result object, wich will be sent to the client
     */
    public abstract void logIssuedLicense(LicensingFacadeSession session, LicenseImpl license, Customer customerAddress, boolean returnValue,
            LicensingFacadeResultBase result);

    /**
     * Store the license activation in the audit log (if there is any)
     * 
     * @param session
     *            the LicensingFacadeSession associated with the login
     * @param license
     *            the newly generated <code>LicenseImpl</code> object
     * @param customerAddress
     *            the customer address object
     * @param result
     *            the uid of the company or the Unique ID for the user (user/password login)
     * @param success
     *            state of the operation
     * @param status
     *            the result object, wich will be sent to the client
     */
    public abstract void logActivatedLicense(LicensingFacadeSession session, LicenseImpl license, Customer customerAddress, String result,
            boolean success, LicensingFacadeResultBase status);

    /**
     * Store the license deactivation in the audit log (if there is any)
     * 
     * @param session
     *            the LicensingFacadeSession associated with the login
     * @param license
     *            the newly generated <code>LicenseImpl</code> object
     * @param result
     *            the uid of the company or the Unique ID for the user (user/password login)
     * @param state
     *            state of the operation
     * @param status
     *            the result object, wich will be sent to the client
     */
    public abstract void logDeactivatedLicense(LicensingFacadeSession session, LicenseImpl license, String result, boolean state,
            LicensingFacadeResultBase status);

    /**
     * Checks, if the license request has already been executed successfully.
     * 
     * @param session
     *            the LicensingFacadeSession associated with the login
     * @param license
     *            the newly generated <code>LicenseImpl</code> object
     * @param clientAddress
     *            the customer address object
     * @param dbMessage
     *            database message
     * @return true, if the login has already issued a fixed or floating license for the product in the appropriate location.
     */
    public abstract boolean isLicenseAlreadyIssued(LicensingFacadeSession session, LicenseImpl license, Customer clientAddress,
            StringBuffer dbMessage);

    /**
     * Checks, if the license request has already been executed successfully.
     * 
     * @param session
     *            the LicensingFacadeSession associated with the login
     * @param license
     *            the newly generated <code>LicenseImpl</code> object
     * @param clientAddress
     *            the customer address object
     * @param serialNumber
     *            serial number of the license
     * @param dbMessage
     *            database message
     * @return true, if the login has already activated a fixed license for the product in the appropriate location.
     */
    public abstract boolean isLicenseAlreadyActivated(LicensingFacadeSession session, LicenseImpl license, Customer clientAddress, String serialNumber,
            StringBuffer dbMessage);

    /**
     * Checks if the observed object satisfies its conditions to be activatable.
     * 
     * @param session
     *            the session context.
     * @param observedObject
     *            the observed source object.
     * @param customerAddress
     *            customer address
     * @param result
     *            the Unique ID for the user (user/password login)
     * @return result a LicensingFacadeResultBase concurrent information to the activation
     */
    public LicensingFacadeResultBase onActivateLicense(LicensingFacadeSession session, LicenseImpl observedObject, Customer customerAddress, String result) {
        getLogger().entering(getClass().getName(), strings[5]);
        acquireConnection();
        LicensingFacadeResultBase retVal;
        try {
            // Checks the license validity
            final StringBuffer sbDBproof = new StringBuffer();
            if (!isLicenseAlreadyActivated(session, observedObject, customerAddress, result, sbDBproof)) {
                retVal = new LicensingFacadeResultBase(1);
            } else {
                retVal = new LicensingFacadeResultBase(2, (sbDBproof.length() > 0) ? sbDBproof.toString()
                        : getLocalizedMessage(MSG_ID_ALREADY_ACTIVATED, session));
            }
            if (retVal.getResult() == 1) {
                retVal.setDeliveryType(getDeliveryType(session, observedObject, customerAddress));
            }
            logActivatedLicense(session, observedObject, customerAddress, result, retVal.getResult() == 1,
                    retVal);
            commit(session);
        } finally {
            releaseConnection();
        }
        getLogger().exiting(getClass().getName(), strings[5]);
        return retVal;
    }

    /**
     * Checks if the observed object satisfies its conditions to be generated.
     * 
     * @param session
     *            the session context.
     * @param observedObject
     *            the observed source license object.
     * @param clientAddress
     *            customer address
     * @return result a LicensingFacadeResultBase concurrent information to the generating
     */
    public LicensingFacadeResultBase onGetLicense(LicensingFacadeSession session, LicenseImpl observedObject, Customer clientAddress) {
        getLogger().entering(getClass().getName(), strings[0]);
        acquireConnection();
        LicensingFacadeResultBase retVal;
        try {
            // Checks the license validity
            final StringBuffer sbDBproof = new StringBuffer();
            if (!isLicenseAlreadyIssued(session, observedObject, clientAddress, sbDBproof)) {
                retVal = new LicensingFacadeResultBase(1);
            } else {
                retVal = new LicensingFacadeResultBase(2, (sbDBproof.length() > 0) ? sbDBproof.toString()
                        : ((observedObject.getLicenseType() == 3) ? getLocalizedMessage(MSG_ID_NUMBER_COPIES_EXCEEDED,
                                session) : getLocalizedMessage(MSG_ID_ALREADY_ISSUED, session)));
            }
            if (retVal.getResult() == 1) {
                retVal.setDeliveryType(getDeliveryType(session, observedObject, clientAddress));
            }
            logIssuedLicense(session, observedObject, clientAddress, retVal.getResult() == 1, retVal);
            commit(session);
        } finally {
            releaseConnection();
        }
        getLogger().exiting(getClass().getName(), strings[0]);
        return retVal;
    }

    /**
     * Chooses the method to deliver the newly generated license. This implementation returns the default delivery type of the local licensing facade.
     * 
     * @param session
     *            the session context.
     * @param observedObject
     *            the observed source license object.
     * @param customerAddress
     *            customer address
     * @return int deliveryType The delivery type.
     */
    public int getDeliveryType(LicensingFacadeSession session, LicenseImpl observedObject, Customer customerAddress) {
        return getLocalLicensingFacade().getDefaultDeliveryType();
    }

    /**
     * Checks, if the license deactivation request has already been executed successfully.
     * 
     * @param session
     *            the LicensingFacadeSession associated with the login
     * @param license
     *            the newly generated <code>LicenseImpl</code> object
     * @param dbMessage
     *            database message
     * @return true, if the login has already released a fixed license for the product in the appropriate location.
     */
    public abstract boolean isLicenseAlreadyDeactivated(LicensingFacadeSession session, LicenseImpl license, StringBuffer dbMessage);

    /**
     * Checks if the observed object satisfies its conditions to be deactivated.
     * 
     * @param session
     *            the session context.
     * @param observedObject
     *            the observed source object.
     * @param result
     *            the uid of the company or the Unique ID for the user (user/password login)
     * @param dbWasLocked
     *            false, if the license was not properly deactivated
     * @return result a LicensingFacadeResultBase concurrent information to the deactivation
     */
    public LicensingFacadeResultBase onDeactivateLicense(LicensingFacadeSession session, LicenseImpl observedObject, String result, boolean dbWasLocked) {
        getLogger().entering(getClass().getName(), strings[3]);
        acquireConnection();
        LicensingFacadeResultBase retVal;
        try {
            // Checks the license validity
            final StringBuffer sbDBproof = new StringBuffer();
            if (isLicenseAlreadyDeactivated(session, observedObject, sbDBproof)) {
                retVal = new LicensingFacadeResultBase(2, (sbDBproof.length() > 0) ? sbDBproof.toString()
                        : getLocalizedMessage(MSG_ID_ALREADY_DEACTIVATED, session));
            } else if (!dbWasLocked) {
                retVal = new LicensingFacadeResultBase(2, getLocalizedMessage(
                        MSG_ID_NOT_PROPERLY_DEACTIVATED, session));
            } else {
                retVal = new LicensingFacadeResultBase(1);
            }

            if (retVal.getResult() == 1) {
                retVal.setDeliveryType(getLocalLicensingFacade().getDefaultDeliveryType());
            }
            logDeactivatedLicense(session, observedObject, result, dbWasLocked, retVal);
            commit(session);
        } finally {
            releaseConnection();
        }
        getLogger().exiting(getClass().getName(), strings[3]);
        return retVal;
    }

    /**
     * NOP; may be overridden by subclasses.
     */
    public void acquireConnection() {
    }

    /**
     * NOP; may be overridden by subclasses.
     */
    public void releaseConnection() {
    }

    /**
     * Commits via {@link #commit()}.
     */
    public void commit(LicensingFacadeSession session) {
        commit();
    }

    /**
     * NOP; may be overridden by subclasses.
     */
    public void commit() {
    }

    // First stage of the string table decoding: a single character is masked separately
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4b;
        }
        return chars;
    }

    // Second stage of the string table decoding: cyclic XOR with a five-value key
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
