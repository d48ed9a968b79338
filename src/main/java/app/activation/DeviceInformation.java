/*
 * Mutable holder for a device id, an issuer and a serial number, filled by its setters and read
 * through the AstDeviceInformation getters.
 */
package app.activation;

import com.selrira.midapp.ast.api.information.AstDeviceInformation;

/**
 * DeviceInformation Plain Old Java Object that provides the getters to the attributes.
 */
public final class DeviceInformation implements AstDeviceInformation {
    private int deviceId;
    private String issuer;
    /**
     * Stored and returned as the same array, so a change made by either side shows through to the
     * other.
     */
    private byte[] serialNumber;

    public final void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public final void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public final void setSerialNumber(byte[] serial) {
        this.serialNumber = serial;
    }

    @Override
    public final int getDeviceId() {
        return this.deviceId;
    }

    @Override
    public final String getIssuer() {
        return this.issuer;
    }

    @Override
    public final byte[] getSerialNumber() {
        return this.serialNumber;
    }
}
