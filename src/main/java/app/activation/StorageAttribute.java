/*
 * Lists storage flags as integer codes, mostly single bits; SYNCHRONIZE_FROM_SSMS and
 * CACHE_POLICY_CACHE share 768, the sum of 256 and 512.
 */
package app.activation;

public enum StorageAttribute {
    NONE(0),
    VALUE_ENCRYPTED(2),
    CONFIDENTIAL(4),
    UNIQUE_TO_USER(8),
    READ_ONLY(32),
    SDK_CACHE_ONLY(256),
    SYNCHRONIZE_FROM_SDK(512),
    SYNCHRONIZE_FROM_SSMS(768),
    CACHE_POLICY_CACHE(768);
    
    private int code;

    private StorageAttribute(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
