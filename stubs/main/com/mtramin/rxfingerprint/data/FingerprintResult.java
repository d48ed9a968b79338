/*
 * Stand-in for RxFingerprint's com.mtramin.rxfingerprint.data.FingerprintResult (not served here): the outcome of
 * one touch of the sensor.
 */
package com.mtramin.rxfingerprint.data;

public enum FingerprintResult {
    FAILED,
    HELP,
    AUTHENTICATED
}
