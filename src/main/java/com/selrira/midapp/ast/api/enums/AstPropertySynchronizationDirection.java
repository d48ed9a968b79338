/*
 * Two synchronization directions, keyed 0 for FROM_SDK and 1 for FROM_SSMS. find compares each
 * constant's key in declaration order and returns null when none matches, so callers must handle a
 * null result.
 */
package com.selrira.midapp.ast.api.enums;

public enum AstPropertySynchronizationDirection
{
    FROM_SDK( 0 ),
    FROM_SSMS( 1 );

    int key;

    private AstPropertySynchronizationDirection(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    public static AstPropertySynchronizationDirection find(int key)
    {
        for (AstPropertySynchronizationDirection direction : AstPropertySynchronizationDirection
                .values() )
        {
            if (direction.getKey() == key)
            {
                return direction;
            }
        }
        return null;
    }
}
