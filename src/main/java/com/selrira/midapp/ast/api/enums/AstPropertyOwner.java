package com.selrira.midapp.ast.api.enums;

/**
 * The lookup is named findPropertyOwner rather than find; it returns null for keys outside 0 to 2.
 */
public enum AstPropertyOwner
{
    OWNER_DEVICE( 0 ),
    OWNER_USER( 1 ),
    OWNER_GROUP( 2 );

    int key;

    /**
     * private constructor
     */
    private AstPropertyOwner(int key)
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

    /**
     * find the enum item by key.
     *
     * @param key the key
     * @return the enum-item or {@code null} if no item with this key exists
     */
    public static AstPropertyOwner findPropertyOwner(int key)
    {
        for (AstPropertyOwner owner : AstPropertyOwner.values())
        {
            if (owner.getKey() == key)
            {

                return owner;

            }
        }

        return null;
    }
}
