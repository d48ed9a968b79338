package com.selrira.midapp.ast.api.enums;

/**
 * enumeration class containing all possible update status with the corresponding key
 */

public enum AstUpdateStatus {

    /**
     * Update has successful finished
     */
    OK(0),
    /**
     * Update was cancelled by the user
     */
    CANCELLED(1),
    /**
     * Update was aborted due to an internal error (invalid parameter),
     */
    INVALID_PARAMETER(2),
    /**
     * Update was aborted due to an internal error (invalid state),
     */
    INVALID_STATE(3),
    /**
     * Deprecated constants keep their keys 4, 5 and 7 so that find still resolves those codes;
     * removing them would make find return null for them.
     */
    @Deprecated
    DOWNLOAD_ERROR(4),
    @Deprecated
    INTERNAL_ERROR(5),
    /**
     * Invalid update operation
     */
    INVALID_DEVICE(6),
    @Deprecated
    UPDATE_PERFORMED(7),
    /**
     * Update was abored due to an internal error (invalid updater-Implementation
     */
    INVALID_UPDATER(8);


    /**
     * internal code
     */
    int key;

    /**
     * private constructor
     */
    AstUpdateStatus(int key){this.key=key;}

    /**
     * Returns the key value representing this update status
     */
    public final int getKey() {
        return key;
    }

    /**
     * find the AstUpdateStatus according to a given key
     * @param key The key of the update status (internal code)
     * @return AstUpdateStatus instance if key is known, null otherwise
     */
    public static AstUpdateStatus find(int key) {
        // The keys run from 0 to 8 without gaps, but find matches on key and not ordinal, so
        // reordering the constants keeps lookups intact.
        for (AstUpdateStatus t : values()) {
            if (t.getKey() == key) {
                return t;
            }
        }
        // An unrecognised key returns null; callers must handle that case.
        return null;
    }
}
