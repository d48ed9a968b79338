package com.selrira.midapp.ast.api.information;

/**
 * Additional information could be obtained by accessing the deviceInformation object to receive device specific information.
 */

public interface AstDeviceInformation {

    /**
     * returns the clientId.
     * @return deviceId of the current client
     */
    int getDeviceId();

    /**
     * returns the issuer of the current tenant
     * @return issuer
     */
    String getIssuer();

    /**
     * returns the device serial number.
     * @return device serial number
     */
    byte [] getSerialNumber();

}
