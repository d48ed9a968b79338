package com.selrira.midapp.ast.api.enums;

/**
 * Keys rise with severity: INFO 0, WARNING 1, ERROR 2. An unknown key makes find() return null.
 */
public enum AstMessageType
{

    /**
     * the client needs to show the message
     */
    INFO( 0 ),

    /**
     * if possible the client should show a warning message if possible
     */
    WARNING( 1 ),

    /**
     * it is an error message which needs to be shown anyway, any pin entry has to be canceled then
     */
    ERROR( 2 );

    int key;

    private AstMessageType(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    public static AstMessageType find(int key)
    {
        for (AstMessageType type : AstMessageType.values())
        {
            if (type.getKey() == key)
            {

                return type;

            }
        }

        return null;
    }
}
