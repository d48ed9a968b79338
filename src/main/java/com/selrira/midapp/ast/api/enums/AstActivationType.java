/*
 * Maps each activation type to an integer key. find scans the values for a matching key and
 * returns null when none matches, for example for 2.
 */
package com.selrira.midapp.ast.api.enums;

public enum AstActivationType
{
    MANUAL( 0 ),
    QR_CODE( 1 );

    int key;

    private AstActivationType(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    public static AstActivationType find(int key)
    {
        for (AstActivationType type : AstActivationType.values())
        {
            if (type.getKey() == key)
            {
                return type;
            }
        }

        return null;
    }
}
