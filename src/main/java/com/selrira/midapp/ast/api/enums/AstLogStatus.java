/*
 * Two log statuses keyed 0 and 1. find maps an integer back to its constant by linear search and
 * returns null for unmatched keys such as 5.
 */
package com.selrira.midapp.ast.api.enums;

public enum AstLogStatus
{
/** Log event */
    LOG( 0 ),
/** Log event with fatal result */
    FATAL( 1 );

    int key;

    private AstLogStatus(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    public static AstLogStatus find(int key)
    {
        for (AstLogStatus logStatus : AstLogStatus.values())
        {
            if (logStatus.getKey() == key)
            {
                return logStatus;
            }
        }
        return null;
    }
}
