package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstLogStatus;

/**
 * This interface ensures the reception of protected App log message.
 *
 */
public interface AstLogListener
{
    /**
     * Handler for receive log message operation.
     *
     * @param message message.
     * @param status The status of the log message.
     */
    void onReceiveLogMessage(String message, AstLogStatus status);
}
