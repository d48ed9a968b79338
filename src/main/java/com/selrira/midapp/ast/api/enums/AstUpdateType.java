package com.selrira.midapp.ast.api.enums;

/**
 * enumeration class containing all possible update types with the corresponding key
 */
public enum AstUpdateType {


    /**
     *  Type representing a SDK update.
     */
    CLIENT(0),

    /**
     *  Type representing a FIRMWARE update.
     */
    FIRMWARE(1);

    /**
     * The key of the update (internal code)
     */
    int key;

    /**
     * private constructor
     */
    private AstUpdateType(int key){this.key=key;}


    /**
     * Returns the key value representing this update type
     */
    public final int getKey() {
        return key;
    }

    /**
     * find the AstUpdateType according to a given key
     * @param key The key of the update type (internal code)
     * @return AstUpdateType instance if key is known, null otherwise
     */
    public static AstUpdateType find(int key) {
        // There are only two keys, 0 and 1; any other value falls through to null.
        for (AstUpdateType t : values()) {
            if (t.getKey() == key) {
                return t;
            }
        }
        return null;
    }
}
