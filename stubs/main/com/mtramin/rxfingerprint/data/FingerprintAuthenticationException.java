/*
 * Stand-in for RxFingerprint's com.mtramin.rxfingerprint.data.FingerprintAuthenticationException (not served here):
 * the sensor ended the operation with an error (e.g. cancelled, or locked out after too many attempts); the message
 * is the platform's error text.
 */
package com.mtramin.rxfingerprint.data;

public class FingerprintAuthenticationException extends Exception {

    public FingerprintAuthenticationException(CharSequence message) {
        super(message == null ? null : message.toString());
    }
}
