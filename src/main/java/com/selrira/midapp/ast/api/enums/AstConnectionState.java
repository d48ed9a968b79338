package com.selrira.midapp.ast.api.enums;

/**
 * Keys are not contiguous: 1, 3 and 6 to 16 are unused and make find() return null.
 */
public enum AstConnectionState
{

    /**
     * the SDK is connected or reconnected to hardware device mIDentity
     */
    CONNECTED( 0 ),

    /**
     * the SDK is disconnected from middleware or inactive
     */
    DISCONNECTED( 2 ),

    /**
     * When an connection was established before, so the process of re-connect starts
     */
    CONNECTION_LOST( 4 ),

    /**
     * The SDK is reconnected after connection was lost
     */
    RECONNECTED( 5 ),

    /**
     * old polling service states
     */
    REACHABLE( 17 ),
    NOT_REACHABLE( 18 );

    int key;

    private AstConnectionState(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    /**
     * A linear search over the sparse key set, returning null for gaps such as 1 or 3.
     */
    public static AstConnectionState find(int key)
    {
        for (AstConnectionState state : AstConnectionState.values())
        {
            if (state.getKey() == key)
            {
                return state;
            }
        }
        return null;
    }
}
