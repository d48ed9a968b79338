package com.selrira.midapp.ast.api.enums;

/**
 * Each parameter has a string key and a separate numeric id. The two lookups are independent of
 * each other, so both must stay unique.
 */
public enum AstConfigParameter
{
    WHITELIST( "whitelist", 0 ),
    CONFIG_BUNDLE( "configBundle", 1 ),
    USER_CREDENTIALS_PATH( "userCredentialsPath", 2 ),
    CERTIFICATE_POLICY( "certificatePolicy", 3 ),
    SERVER_BUSY_TIMEOUT( "serverBusyTimeout", 4 ),
    CONNECTION_RETRY_COUNTER( "connectionRetryCounter", 5 ),
    CONNECTION_RETRY_INTERVAL( "connectionRetryInterval", 6 ),
    WEB_VIEW_ERROR_PAGE( "webViewErrorPage", 7 ),
    USE_DEVICE_NAME_SOFTWARE( "useDeviceNameSoftware", 8 ),
    USE_DEVICE_NAME_HARDWARE( "useDeviceNameHardware", 9 ),
    WEB_VIEW_BASIC_AUTH( "WebViewBasicAuth", 10 ),
    BROWSER_ERROR_CODES( "BrowserErrorCodes", 11 ),
    /**
     * The string key is spelled "Languange", and find() only matches that exact spelling.
     */
    LANGUAGE( "Languange", 12 ),
    ALLOWED_HOST_DEVICES( "allowedHostDevicesAndroid", 13 ),
    ALLOW_OFFLINE_PIN_VERIFICATION( "AllowOfflinePinVerification", 14 ),
    BLUETOOTH_DISABLE_TIMEOUT( "BluetoothDisableTimeout", 15 );

    // the key-string used to identify in a list
    String key;

    // the numeric id of the parameter
    int keyId;

    /**
     * This stores the string key and numeric id; nothing here checks that they are unique.
     */
    private AstConfigParameter(String key, int keyId)
    {
        this.key = key;
        this.keyId = keyId;
    }

    /**
     * returns the key-string as defined by the enum-names and values
     * @return the key-string
     */
    public final String getKey()
    {
        return key;
    }

    /**
     * finds a enum-value by its key
     *
     * @return the enum-value or {@code null} if not found
     */
    public static AstConfigParameter find(String key)
    {
        for (AstConfigParameter parameter : AstConfigParameter.values())
        {
            // A null argument returns null, because equals(null) is false for every key. Matching
            // is exact and case-sensitive, for example "whitelist" versus "WebViewBasicAuth".
            if (parameter.getKey().equals( key ))
            {
                return parameter;
            }
        }
        return null;
    }
    
    
    /**
     * finds a enum-value by its keyId
     *
     * @return the enum-value or {@code null} if not found
     */
    public static AstConfigParameter findById(int keyId)
    {
        // Matches on keyId, not on the string key or ordinal; ids 0 to 15 currently map one to
        // one.
        for (AstConfigParameter parameter : AstConfigParameter.values())
        {
            if (parameter.keyId == keyId)
            {
                return parameter;
            }
        }
        return null;
    }
}
