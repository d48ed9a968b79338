package com.selrira.midapp.ast.api.astchannel;

import java.util.List;
import java.util.Map;

/**
 * Defines the response for a request.
 */
public interface AstResponse {
    /**
     * Returns the data received by server.
     *
     * @return the data received from server as a byte array
     */
    byte[] getReceivedData();

    /**
     * Returns the HTTP code received by server
     *
     * @return HTTP code
     */
    int getHttpCode();

    /**
     * Returns the AstTransferStatus during connection/transfer which indicates success or failure
     * of a request.
     *
     * @return AstTransferStatus
     */
    AstTransferStatus getStatus();

    /**
     * Returns the HTTP header fields received by server
     *
     * @return the HTTP header fields received by server as List<String>
     */
    List<String> getReceivedHeader();

    /**
     * Returns the HTTP header fields received by server
     *
     * @return the HTTP header fields received by server as Map<String, String>
     */
    Map<String, String> getReceivedHeaderMap();

    /**
     * Returns the internal error code.
     *
     * @return the internal error code
     */
    int getInternalError();

    /**
     * Returns general information about the response to be used for e.g. logging.
     *
     * @return String with detailed information
     */
    @Override
    String toString();
}
