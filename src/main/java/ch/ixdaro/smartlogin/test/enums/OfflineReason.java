/*
 * Two plain constants, OFFLINE_LOGIN and OFFLINE_OTP, with no fields or methods.
 */
package ch.ixdaro.smartlogin.test.enums;

public enum OfflineReason {
    OFFLINE_LOGIN,
    OFFLINE_OTP
}
