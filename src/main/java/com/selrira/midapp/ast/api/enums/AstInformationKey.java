package com.selrira.midapp.ast.api.enums;

/**
 * Keys 0 to 14 are contiguous. Deprecated items keep their keys so existing values still resolve.
 */
public enum AstInformationKey
{
    /**
     * if set, the local key storage device will be set by java (e.g. for USB
     * communication) otherwise the SDK will find out the device where to store the encrypted key
     * on itself
     */
    LOCAL_KS_DEVICE_NAME( 0 ),

    /**
     * the serial number of the device. The content of this field will
     * be reported to the middleware server after the user performs a
     * successful activation
     */
    DEVICE_SERIAL_NUMBER( 1 ),

    /**
     * this field indicates whether the client sends his property data (=true)
     * to the server or whether the server decides which properties should be
     * sent (=false)
     */
    SERVER_SUPPORTS_PROPERTIES( 2 ),

    /**
     * This key is reserved and sent by the SDK only.
     *
     * Indicates that the internal activity of the SDK was changed.
     */
    FOCUS_CHANGED( 3 ),

    /**
     * This value contains information about the end device product identifier and the hardware version.
     */
    DEVICE_HARDWARE_VERSION( 4 ),

    /**
     * This key is reserved and sent by the SDK only.
     *
     * Indicates that a connected device is not supported anymore.
     */
    UNSUPPORTED_HOST_DEVICE( 5 ),

    /**
     * this field contains a device ID provided by the PBA
     */
    DEVICE_ID( 6 ),

    /**
     * Indicates the firmware version of a end device (instead of the usual information about the mIDentity App Air).
     */
    @Deprecated DEVICE_FIRMWARE_VERSION( 7 ),

    /**
     * Indicates the bluetooth version of a end device (instead of the usual information about the mIDentity App Air).
     */
    @Deprecated DEVICE_BLUETOOTH_VERSION( 8 ),

    /**
     * Indicates the product ID of a end device (instead of the usual information about the mIDentity Mini).
     */
    @Deprecated DEVICE_PRODUCT_ID( 9 ),

    /**
     * The version of the SDK.
     */
    SDK_VERSION(10),

    /**
     * The tenant currently being managed.
     */
    TENANT_ID(11),

    /**
     * Helper enum item to get all kind of device information.
     */
    DEVICE_INFORMATION(12),

    /**
     * This value contains information if the offline keystore password of the connected device needs to be reset.
     */
    OFFLINE_KEYSTORE_PASSWORD_RESET_NECESSARY(13),

    /**
     * This value contains information if a bulk activation with the connected device is necessary.
     */
    MASS_ACTIVATION_NECESSARY(14);

    int key;

    private AstInformationKey(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    /**
     * Deprecated keys 7 to 9 still resolve; keys outside 0 to 14 give null.
     */
    public static AstInformationKey find(int key)
    {
        for (AstInformationKey info : AstInformationKey.values())
        {
            if (info.getKey() == key)
            {
                return info;
            }
        }
        return null;
    }
}
