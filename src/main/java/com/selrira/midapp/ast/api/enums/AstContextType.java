package com.selrira.midapp.ast.api.enums;

/**
 * Keys 0 to 6 follow the declaration order, but lookup goes through the explicit key, not through
 * ordinal().
 */
public enum AstContextType
{
    MIDENTITY_MINI( 0 ),
    MIDENTITY_AIR( 1 ),
    MIDENTITY_AIR_PLUS( 2 ),
    VIRTUAL_DEVICE( 3 ),
    SSMS( 4 ),
    SYSTEM( 5 ),
    SDK( 6 );

    int key;

    private AstContextType(int key)
    {
        this.key = key;
    }

    public final int getKey()
    {
        return key;
    }

    /**
     * Returns the {@link AstContextType} corresponding to a given key. Checks all enum items and compares its keys.
     *
     * @param key the key to check
     * @return If a enum item exists with the given key, this enum item will be returned. Else, null will be returned
     */
    public static AstContextType find(int key)
    {
        for (AstContextType type : AstContextType.values())
        {
            if (type.getKey() == key)
            {
                return type;
            }
        }
        return null;
    }
}
