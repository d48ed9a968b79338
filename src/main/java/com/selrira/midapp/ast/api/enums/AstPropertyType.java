/*
 * Property value types keyed -1 to 4, with INVALID as -1. findPropertyType returns the constant
 * whose key matches, and returns null, not INVALID, for any key outside that range, such as 5.
 */
package com.selrira.midapp.ast.api.enums;

public enum AstPropertyType
{
    INVALID( -1 ),
    OCTETSTRING( 0 ),
    INTEGER( 1 ),
    BOOLEAN( 2 ),
    UTF8STRING( 3 ),
    DATE( 4 );

    int key;

    /**
     * private constructor
     */
    private AstPropertyType(int key)
    {
        this.key = key;
    }

    /**
     * returns the key to the enum-item
     */
    public final int getKey()
    {
        return key;
    }

    public static AstPropertyType findPropertyType(int key)
    {
        for (AstPropertyType type : AstPropertyType.values())
        {
            if (type.getKey() == key)
            {

                return type;

            }
        }

        return null;
    }
}
