package com.selrira.midapp.ast.api.enums;

/**
 * when an HTTP communication is blocked to protect the user and his data, the reason why
 * HTTP communication is not allowed is provided in form of this enum.
 */
public enum AstUrlBlockedReason {


    /**
     * The reason for blocking the http access is unknown
     */
    UNKNOWN_ERROR(-1),

    /**
     * HTTP communication is blocked because the requested url is not within any given whitelist pattern
     */
    WHITE_LIST_ERROR(1),

    /**
     * HTTPs communication is blocked because there are no certificates available for comparison with the server certificate
     */
    CERTIFICATE_ERROR(2),

    /**
     * HTTPs communication is blocked because the certificate presented from the server is either invalid (expired, not yet valid) or there
     * is no chain of trust between the client and the server, e.g. when using self-signed certificates
     */
    CERTS_FROM_SERVER_EMPTY(3),

    /**
     * HTTPs communication is blocked because we could not receive a list of trusted certificates
     */
    TRUSTED_CERTS_EMPTY(4),

    /**
     * we are unable to monitor/block your screen overlays. This might indicate a malicious behaviour in which an intruder overlaps the UI with their own UI
     */
    SCREEN_OVERLAY_ERROR(5),

    /**
     * HTTP communication was blocked due to a server error (i.e. some server error that prevented it from accepting the request)
     */
    HTTP_ERROR(6),

    /**
     * HTTPs communication was blocked due to a security monitor error of the SDK
     */
    SECURITY_MONITOR_ERROR(7),

    /**
     * HTTP communication was blocked because the client is not registered for the SSMS activation (contacting someone / something else is not permitted
     */
    UNINTENDED_CHANNEL(8);


    /**
     * the internal coding of the blocked reason
     */
    int key;

    /**
     * private constructor
     */
    AstUrlBlockedReason(final int key) {
        this.key = key;
    }

    /**
     * Returns the internal coding of the blocked reason
     * @return A key representing the server error reason
     */
    public final int getKey() {
        return this.key;
    }

    /**
     * Returns the AstUrlBlockedReason element which corresponds to the given key
     * @return AstUrlBlockedReason or null if there is no corresponding error code available
     */
    public static AstUrlBlockedReason find(final int key) {
        // The scan returns the first match; keys must stay distinct for the lookup to be
        // unambiguous.
        for (final AstUrlBlockedReason x : AstUrlBlockedReason.values()) {
            if (x.getKey() == key) {
                return x;
            }
        }
        // Callers that want a fallback must map null to UNKNOWN_ERROR themselves; find never does
        // it.
        return null;
    }
}
