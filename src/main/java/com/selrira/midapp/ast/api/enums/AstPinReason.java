/*
 * PIN reasons keyed 0 to 2, two of them deprecated. find still returns the deprecated constants
 * for their keys, and returns null for keys outside 0 to 2.
 */
package com.selrira.midapp.ast.api.enums;

public enum AstPinReason
{
    @Deprecated TRANSPORT_PIN( 0 ),
    TRANSACTION( 1 ),
    @Deprecated PREVIOUS_PIN_WRONG( 2 );

    int key;

    private AstPinReason(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    public static AstPinReason find(int key)
    {
        for (AstPinReason reason : AstPinReason.values())
        {
            if (reason.getKey() == key)
            {
                return reason;
            }
        }
        return null;
    }
}
