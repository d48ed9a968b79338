package com.selrira.midapp.ast.api.messaging;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaVerifyResult;

/**
 * The signedData passed to init comes from AstMediaSign.complete, and the blocks must be the same
 * encrypted blocks given to the signer.
 */
public interface AstMediaVerify {

    /**
     * Initializes the mediaverify-object for the usage to verify an signed and encrypted content.
     * This method must always be called before calling 'update' and 'complete'.
     * After calling 'complete' the object can be again initialized for the next usage.
     *
     * @param signedData the signature of the encrypted content, previously returned from the applications call of 'AstMediaSign.complete'
     * @return Returns an 'AstStatus.OK' if the process was successful or an error if any issues occurred.
     */
    AstStatus init(byte[] signedData);

    /**
     * Updates the mediaverify-object with a single encrypted block of signed media content. This method can be called repeatedly to verify multiple blocks of encrypted media content.
     * To complete this process after calling 'update', method 'complete' must be called. New initialization is done via calling 'init'.
     *
     * @param contentBlock the encrypted media content block, previously returned from the applications call of 'AstMediaEncrypt.update'
     * @return Returns an 'AstStatus.OK' if the process was successful or an error if any issues occurred.
     */
    AstStatus update(byte[] contentBlock);

    /**
     * Completes the verification process. This method finalizes the verification process after a previous calling of 'update'
     *
     * @return Returns an 'AstMediaVerifyResult' object containing either 'AstStatus.OK', signature-created-time and sign-certificate serial number if the process was successful,
     * or 'AstStatus.FAILED' if an error occurred.
     */
    AstMediaVerifyResult complete();

}
