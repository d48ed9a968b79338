/*
 * Confirmation outcomes with integer keys 0 to 2. find does a linear search over the values and
 * returns null for any other key, such as -1.
 */
package com.selrira.midapp.ast.api.enums;

public enum AstConfirmation
{
    OK( 0 ),
    CANCEL( 1 ),
    TIMEOUT( 2 );

    int key;

    private AstConfirmation(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    public static AstConfirmation find(int key)
    {
        for (AstConfirmation confirmation : AstConfirmation.values())
        {
            if (confirmation.getKey() == key)
            {
                return confirmation;
            }
        }

        return null;
    }
}
