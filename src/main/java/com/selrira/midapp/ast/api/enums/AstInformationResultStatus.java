/*
 * Two result statuses keyed 0 and 1. find scans the values in declaration order and returns null
 * for any other key, such as 2.
 */
package com.selrira.midapp.ast.api.enums;

public enum AstInformationResultStatus
{
    NO_ERROR( 0 ),
    NOT_AVAILABLE( 1 );

    int key;

    private AstInformationResultStatus(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    public static AstInformationResultStatus find(int key)
    {
        for (AstInformationResultStatus type : AstInformationResultStatus.values())
        {
            if (type.getKey() == key)
            {

                return type;

            }
        }

        return null;
    }
}
