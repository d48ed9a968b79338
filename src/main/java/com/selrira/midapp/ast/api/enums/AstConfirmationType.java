/*
 * Confirmation types keyed 0 to 3. find returns the constant whose key matches, including the
 * deprecated NO_CONFIRMATION for 0, and returns null for unknown keys.
 */
package com.selrira.midapp.ast.api.enums;

public enum AstConfirmationType
{
    @Deprecated NO_CONFIRMATION(0),
    CONFIRMATION_REQUIRED(1),
    SPLIT_CONFIRMATION(2),
    HARDWARE_CONFIRMATION(3);

    int key;

    private AstConfirmationType(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    public static AstConfirmationType find(int key)
    {
        for (AstConfirmationType type : AstConfirmationType.values())
        {
            if (type.getKey() == key)
            {

                return type;

            }
        }

        return null;
    }
}
