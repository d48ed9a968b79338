package com.selrira.midapp.ast.api.enums;

/**
 * Each alert has a fixed numeric key from 1 to 11. The keys do not depend on the declaration
 * order.
 */
public enum AsmAlerts
{
    /** Generic alert for an uncaught exception */
    GENERAL_UNCAUGHT_EXCEPTION( 1 ),

    /** SDK specific alert titles for parsing response errors */
    PARSE_ERROR_UNSUPPORTED_COMMAND( 2 ),
    PARSE_ERROR_UNSUPPORTED_STATUS( 3 ),
    PARSE_ERROR_MISSING_ENCRYPTION( 4 ),
    PARSE_ERROR_MISSING_MAC( 5 ),
    PARSE_ERROR_INVALID_PROTOCOL_VERSION( 6 ),
    PARSE_ERROR_WRONG_DESTINATION( 7 ),
    PARSE_ERROR_DECRYPT_DATA( 8 ),
    PARSE_ERROR_DUPLICATE_MESSAGE( 9 ),

    ENCODE_ERROR_MESSAGE_PACKING( 10 ),

    // The SSMS message model does not exist
    ERROR_SSMS_MODEL_NOT_EXIST( 11 );

    /**
     * The key is set once in the constructor and never changes afterwards.
     */
    private int key;

    private AsmAlerts(int key)
    {
        this.key = key;
    }

    /**
     * Returns the internal key of an Alert object.
     *
     * @return key
     */
    public final int getKey()
    {
        return key;
    }
}
