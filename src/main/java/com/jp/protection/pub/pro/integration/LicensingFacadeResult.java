package com.jp.protection.pub.pro.integration;

/**
 * The outcome of a delivery, with the delivered licence's bytes.
 */
public class LicensingFacadeResult extends LicensingFacadeResultBase {
    public static final long serialVersionUID = 1L;
    protected byte[] fLicense;

    public LicensingFacadeResult(int result, byte[] license, String message) {
        super(result, message);
        fLicense = license;
    }

    public byte[] getLicense() {
        return fLicense;
    }
}
