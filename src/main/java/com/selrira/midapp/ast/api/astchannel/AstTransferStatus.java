package com.selrira.midapp.ast.api.astchannel;

/**
 * Status of a transfer
 */
public enum AstTransferStatus {
    /**
     * Successful transfer
     */
    OK,
    /**
     * The server returned a HTTP Status != 200. HTTP code might be retrieved from response
     */
    HTTP_STATUS,
    /**
     * Failed to establish SSL connection
     */
    SSL_ERROR,
    /**
     * Internal exception detected
     */
    INTERNAL_ERROR,
    /**
     * Connection failed
     */
    CONN_FAILED,
    /**
     * Connection timeout
     */
    CONN_TIMEOUT,
    /**
     * Connection closed during transmission by foreign party
     */
    CONN_CLOSED,
    /**
     * Connection closed deliberately during transmission using
     * {@link AstChannel#cancelTransfer()}
     */
    CONN_ABORTED,
    /**
     * InterfaceMethod called from a wrong thread
     */
    WRONG_THREAD,
    /**
     * At least one parameter invalid
     */
    INVALID_PARAMETER,

    /**
     * Unlike the other values, this one has no description of its own.
     */
    NOT_AVAILABLE
}
