package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstStatus;

/**
 * This interface is the counterpart of the AstKeystorage-Interface
 * so, your AST App class needs to implement this
 *
 * @see AstKeystorage
 */

public interface AstKeystorageListener {

    /**
     * This is the callback handler from the SDK saying we are ready
     * to open the keystorage and we read in start
     */
    void onPasswordIsNotSet();

    /**
     * This is the callback to stop the busy indicator
     *
     * @param status The result status of set password operation.
     */
    void onSetPasswordEnd(AstStatus status);

    /**
     * This is the callback to stop the busy indicator
     *
     * @param status The result status of password change operation.
     */
    void onChangePasswordEnd(AstStatus status, int retries, int maxRetries);

    /**
     * Handler for resetPassword password operation end.
     *
     * @param status The result status of password reset operation.
     */
    void onResetPasswordEnd(AstStatus status);

    /**
     * This is the handler for the result of this operation.
     *
     * @param status The result status of open keystorage operation.
     */
    void onOpenKeystorageEnd(AstStatus status, int retries, int maxRetries);
}
