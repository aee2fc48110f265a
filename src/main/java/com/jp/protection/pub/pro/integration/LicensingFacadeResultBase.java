/*
 * Carries an operation's result code and an optional message, plus a delivery type that is set
 * after construction.
 */
package com.jp.protection.pub.pro.integration;

import java.io.Serializable;

/**
 * The outcome of a licensing facade operation: 1 for success, 2 for a refusal with its message.
 */
public class LicensingFacadeResultBase implements Serializable {
    public static final long serialVersionUID = 1L;
    protected int fResult;
    protected String fMessage;
    protected int fDeliveryType;

    /**
     * Leaves the message null. The delivery type stays 0 until setDeliveryType is called.
     */
    public LicensingFacadeResultBase(int result) {
        fResult = result;
    }

    public LicensingFacadeResultBase(int result, String message) {
        fResult = result;
        fMessage = message;
    }

    public int getResult() {
        return fResult;
    }

    public String getMessage() {
        return fMessage;
    }

    public int getDeliveryType() {
        return fDeliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        fDeliveryType = deliveryType;
    }
}
