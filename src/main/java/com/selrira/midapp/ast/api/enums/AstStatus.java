package com.selrira.midapp.ast.api.enums;

import java.security.InvalidParameterException;

/**
 * enumeration class containing all possible return status from the SDK in case of success or failure
 * for non-success results the 'key' represents the internal error code
 */
public enum AstStatus
{
       /**
        * operation was successful
        */
        OK(0),
       /**
        * The server requested an update
        */
        UPDATE_AVAILABLE(1),
       /**
        * The server requested an activation
        */
        ACTIVATE_CERTIFICATE(2),
        /**
         * Its key 3 sits between the server requests and the user errors; callers resolve statuses
         * by this number, so renumbering breaks codes already stored or sent.
         */
        APP_REGISTERED(3),
       /**
        * user cancelled operation, e.g. activation or sign with password
        */
        USER_CANCEL(4),
       /**
        * timeout occurred during operation, e.g. activation or sign with password
        */
        USER_CONFIRMATION_TIMEOUT(5),
        INVALID_PIN(6),
        INVALID_NEW_PIN_FORMAT(7),
        INVALID_ACTIVATION_CODE(8),
        UNKNOWN_VERSION(9),
        UNKNOWN_CLIENT_TYPE(10),
        UPDATE_NECESSARY(11),
        WRONG_CREDENTIALS(12),
        UNKNOWN_CERTIFICATE(13),
        INTERNAL_ERROR(14),
        ACTIVATION_CODE_EXPIRED(15),
        LOCKED_CERTIFICATE(16),
        LOCKED_USER(17),
        INVALID_PUK(18),
        PROPERTY_NOT_EXISTS(19),
        INVALID_KEY_LENGTH(20),
        NOT_UNIQUE(21),
        TEXT_TOO_LONG(22),
        INVALID_STATE(23),
        INVALID_DEVICE(24),
        INVALID_PARAMETER(25),
        INVALID_USER_ID(26),
        USER_ID_ALREADY_EXISTS(27),
        DEVICE_NOT_FOUND(28),
        REGISTER_APP(29),
        MISMATCHED_USER(30),
        /**
         * The space before the parenthesis changes nothing; the key is 31 like any other constant.
         */
        NEGATIVE (31),
        READ_ONLY(32),
        TEMPORARY_LOCKED(33),
        NOT_SUSPENDED(34),
        INVALID_PASSWORD(35),
        PASSWORD_BLOCKED(36),
        ATC_EXPIRES_SOON(37),
        ATC_EXPIRED(38),
        NOT_REACHABLE(39),
        PIN_BLOCKED(40),
        ACCESS_DENIED(41),
        PROPERTY_EXISTS(42),
        TENANT_ID_ALREADY_SET(43),
        NOT_AVAILABLE(44),
        UNINITIALIZED(45),
        MANUAL_IMPORT(46),
        SYNCHRONIZATION_IMPORT(47),
        ALREADY_CREATED(48),
        INVALID_KEY(49),
        FAILED(50),
        LOGIN_REQUIRED(51),
        ALREADY_INITIALIZED(52);

        /**
         * key is always equals to the internal error code
         */
        int key;
        /**
         * Each key must stay unique: find and findOrMiss return the first constant whose key
         * matches, so a duplicate key would hide every later constant sharing it.
         */
        private AstStatus(int key) {
            this.key = key;
        }

        /**
         * returns the internal 'key' or error code
         */
       public final int getKey() {
            return this.key;
        }

        /**
         * find the AstStatus element which corresponds to the given key
         * @return AstStatus or null if there is no corresponding error code available
         */
        public static AstStatus find(int key) {
            // The values() call returns a fresh array on every call, so this lookup is a linear
            // scan; with 53 constants that is cheap but not free in hot paths.
            for (AstStatus status : values()) {
                if(status.getKey() == key) {
                    return status;
                }
            }

            // An unknown key yields null, not an exception; callers must null-check or use
            // findOrMiss instead.
            return null;
        }

        /**
         * find the AstStatus element which corresponds to the given key
         * @return AstStatus or throw an InvalidParameterException if missing
         */
        public static AstStatus findOrMiss(int key) {
            for (AstStatus status : values()) {
                if(status.getKey() == key) {
                    return status;
                }
            }

            // For a key with no matching constant, such as 99, the call throws "AstStatus for code
            // 99 missing" instead of returning null.
            throw new InvalidParameterException("AstStatus for code " + key + " missing");
        }
    }
