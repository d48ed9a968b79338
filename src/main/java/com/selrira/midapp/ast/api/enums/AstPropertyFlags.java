package com.selrira.midapp.ast.api.enums;

import app.activation.StorageAttribute;

/**
 * Flags used as parameter in addProperty. Needed to describe the nature and the attributes of added properties. Use only
 * one flag of each block. Use 0 ({@link #NONE} instead)
 *
 */
public final class AstPropertyFlags
{
    /** No special flag (only valid for 0) */
    public static final int NONE = 0x0;

    /** Let PBA save this value encrypted */
    public static final int VALUE_ENCRYPTED = StorageAttribute.VALUE_ENCRYPTED.getCode();

    /** Property is confidential (not transferred to the server) */
    public static final int CONFIDENTIAL = StorageAttribute.CONFIDENTIAL.getCode();

    /** Property applies only to the current user */
    public static final int UNIQUE_TO_USER = StorageAttribute.UNIQUE_TO_USER.getCode();

    /** Property is read only */
    public static final int READ_ONLY = StorageAttribute.READ_ONLY.getCode();

    /** Property should stored in 'In memory' store of keystore. available properties-key: [DEVICE_ID] */
    public static final int IN_KEYSTORAGE = 1 << 10;

    /** Property hasn't been synchronized with the SSMS yet. Internal flag not intended to be set by PBA */
    public static final int SYNCHRONIZATION_PENDING = 1 << 11;

    /** Property can be accessed by middleware and SDK as well (Default) */
    public static final int APP_PORTAL_ACCESS_ALL = 0 << 6;

    /** Property can be accessed by SDK only */
    public static final int APP_PORTAL_ACCESS_SDK_SSMS_ONLY = 3 << 6;

    /** Property can be accessed by app only (No portal access) */
    public static final int APP_PORTAL_ACCESS_NO_PORTAL = 1 << 6;

    /** Property can be accessed by portal only (No app access) */
    public static final int APP_PORTAL_ACCESS_NO_APP = 2 << 6;

    /** No caching of property value */
    public static final int CACHE_POLICY_NO_CACHING = 0 << 8;

    /** Property is cached only on the SDK and can't be synched with SSMS server */
    public static final int CACHE_POLICY_SDK_CACHE_ONLY = StorageAttribute.SDK_CACHE_ONLY.getCode();

    /** Property can be synchronized with the SSMS server. Initial values are synchronized from SSMS */
    public static final int CACHE_POLICY_SYNCHRONIZE_FROM_SSMS = StorageAttribute.SYNCHRONIZE_FROM_SSMS.getCode();

    /** Property can be synchronized with the SSMS server. Initial values are synchronized from SDK */
    public static final int CACHE_POLICY_SYNCHRONIZE_FROM_SDK = StorageAttribute.SYNCHRONIZE_FROM_SDK.getCode();



}
