/*
 * Fixes the set of anonymous activation outcomes, each carrying a fixed English message and an
 * integer code read from AnonymousActivationErrorCode when the enum is initialized. The
 * constructor stores both values, and the two getters hand them back unchanged, so callers can
 * show the text and report the code together.
 */
package com.selrira.midapp.ast.api.macro.anonymousactivation;

import app.activation.AnonymousActivationErrorCode;

/**
 * Contains all possible error codes and messages around
 * anonymous activation.
 */
public enum AnonymousActivationStatus {

    /**
     * Each constant pairs a fixed user-facing message with a code from AnonymousActivationErrorCode; the code, not
     * the ordinal, is what getDefaultErrorCode reports.
     */
    OK("The anonymous activation was successful.", AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_OK.getCode()),

    /**
     * The message asks the user to send the error code with an SDK log, so whatever shows this
     * text should also show getDefaultErrorCode.
     */
    INTERNAL_ERROR("An unexpected error occurred. " +
            "Please try again. If the problem persists, please contact Examplesoft with the error code " +
            "and a corresponding SDK log.", AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_UNSPECIFIED_INTERNAL_ERROR.getCode()),

    /**
     * The message names two ways out: change the app version or disable the update.
     */
    UPDATE_NECESSARY("The current SDK version is " +
            "marked for a necessary update in the SSMS. Change the app version accordingly or disable" +
            " the update in order to continue.", AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_UPDATE_NECESSARY.getCode()),

    REGISTER_APP("The current version of the App is not registered in the SSMS. " +
            "Anonymous activation does not support App registration. Please register the App without " +
            "anonymous activation in order to continue.", AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_APP_NOT_REGISTERED.getCode()),

    SSMS_NOT_REACHABLE("There was a problem connecting to the SSMS servers. Please check " +
            "your internet connection and try again. If the problem persists, please check the SSMS state and its reachability " +
            "from another client.", AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_SSMS_NOT_REACHABLE.getCode()),

    ANONYMOUS_ACTIVATION_NOT_REACHABLE("There was a problem connecting to the anonymous activation servers. Please check your internet connection" +
            " and try again. If the problem persists, please check the SSMS state and its reachability from another client.",
    AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_NOT_REACHABLE.getCode()),

    /**
     * The message names trusted_certs.pem as the file whose certificates should be checked for
     * validity.
     */
    SSL_ERROR("There was a network security (SSL) problem connecting to our servers. Check trusted_certs.pem for valid certificates. Please check certificates for validity.", AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_SSL_ERROR.getCode()),

    /**
     * This constant ends the list with a semicolon, so any constant added after it must change
     * this comma and semicolon.
     */
    BASIC_AUTHENTICATION_FAILED("There was a network security (http Basic Authentication) problem connecting to our servers. Check if username/password used for anonymous activation matches the settings in SSMS.", AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_BASIC_AUTHENTICATION_FAILED.getCode());


    String message;
    int key;

    AnonymousActivationStatus(String message, int code) {
        // The constructor parameter is named code, but its value is stored in key, which backs
        // getDefaultErrorCode.
        this.key = code;
        this.message = message;
    }

    /**
     * return the AnonymousActivationStatus specific error code.
     * @return error code
     */
    public final int getDefaultErrorCode() {
        // This returns the stored code, not the ordinal, so reordering the constants does not
        // change the reported values.
        return this.key;
    }

    /**
     * returns the AnonymousActivationStatus specific Message.
     * @return message
     */
    public final String getDefaultMessage() {
        // This returns the fixed text given to the constructor; no locale is applied here.
        return this.message;
    }

}
