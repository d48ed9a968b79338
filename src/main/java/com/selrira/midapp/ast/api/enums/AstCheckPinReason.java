package com.selrira.midapp.ast.api.enums;

/**
 * Keys run from 0 to 4 in the order declared. Changing them changes what find() returns for stored
 * or transmitted values.
 */
public enum AstCheckPinReason
{
    SC_BLOCKED( 0 ),
    SC_INVALID( 1 ),
    SC_NEED_PIN( 2 ),
    SC_NEED_PUK_PIN( 3 ),
    SC_OK( 4 );

    int key;

    private AstCheckPinReason(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    /**
     * finds a enum-value by its key
     *
     * @return the enum-value or {@code null} if not found
     */
    public static AstCheckPinReason find(int key)
    {
        // Returns the first match; a key with no match gives null.
        for (AstCheckPinReason reason : AstCheckPinReason.values())
        {
            if (reason.getKey() == key)
            {
                return reason;
            }
        }
        return null;
    }
}
