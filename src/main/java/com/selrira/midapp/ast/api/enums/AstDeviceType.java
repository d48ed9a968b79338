package com.selrira.midapp.ast.api.enums;

/**
 * Only two device types exist, so any type other than VIRTUALDEVICE counts as hardware.
 */
public enum AstDeviceType
{

    /**
     * Device type for hardware devices.
     */
    MIDENTITY( 0 ),

    /**
     * Device type for all virtual devices.
     */
    VIRTUALDEVICE( 1 );

    int key;

    /**
     * Private constructor.
     */
    private AstDeviceType(int key)
    {
        this.key = key;
    }

    /**
     * Returns the key of the enumeration item.
     */
    public final int getKey()
    {
        return key;
    }

    /**
     * finds the enum-item to a key
     *
     * @return the enum-item or {@code null} if no item with this key exists
     */
    public static AstDeviceType find(int key)
    {
        for (AstDeviceType type : AstDeviceType.values())
        {
            if (type.getKey() == key)
            {

                return type;

            }
        }

        return null;
    }

    /**
     * Returns whether the device is a hardware device or not.
     *
     * @return True, if the device is a hardware device; false, if it is a virtual device.
     */
    public static boolean isHardware(AstDeviceType type)
    {
        // A null argument returns true, because null is not VIRTUALDEVICE.
        return !(type == VIRTUALDEVICE);
    }
}
