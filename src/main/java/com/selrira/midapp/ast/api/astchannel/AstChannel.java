package com.selrira.midapp.ast.api.astchannel;

/**
 * Generic interface to provide a communication channel to a http(s) server.
 */
public interface AstChannel {

    /**
     * Method to trigger sending a request.
     *
     * @param astRequest request object
     * @return response object containing data received by server and status events during transfer
     */
    AstResponse transfer(AstRequest astRequest);

    /**
     * Method to trigger closing a connection.
     *
     * @return AstTransferStatus.OK if connection could be closed. On failure, it returns AstTransferStatus
     * indicating the kind of failure
     */
    AstTransferStatus closeConnection();

    /**
     * Method to trigger canceling of an ongoing transfer.
     */
    void cancelTransfer();
}
