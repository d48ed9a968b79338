/*
 * Two key modes, LOCAL keyed 0 and SERVER keyed 1. find maps a key back to its constant, or
 * returns null.
 */
package com.selrira.midapp.ast.api.enums;

public enum AstKeyMode
{
    LOCAL( 0 ),
    SERVER( 1 );

    int key;

    private AstKeyMode(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    public static AstKeyMode find(int key)
    {
        for (AstKeyMode mode : AstKeyMode.values())
        {
            if (mode.getKey() == key)
            {

                return mode;

            }
        }

        return null;
    }
}
