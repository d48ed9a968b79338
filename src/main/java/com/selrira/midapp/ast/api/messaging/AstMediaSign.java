package com.selrira.midapp.ast.api.messaging;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaSignResult;

/**
 * The signer works on the encrypted blocks from AstMediaEncrypt.update, passed in the same order,
 * and signs after encryption.
 */
public interface AstMediaSign {

    /**
     * Initializes the mediasign-object for the usage to sign encrypted content.
     * This method must always be called before calling 'update' and 'complete'.
     * After calling 'complete' the object can be again initialized for the next usage.
     *
     * @return Returns an 'AstStatus.OK' if the process was successful or an error if any issues occurred.
     */
    AstStatus init();

    /**
     * Updates the mediasign-object with a single encrypted block of media content. This method can be called repeatedly to sign multiple blocks.
     * To complete this process after calling 'update', method 'complete' must be called. New initialization is done via calling 'init'.
     *
     * @param contentBlock the encrypted media content block, previously returned from the applications call of 'AstMediaEncrypt.update'
     * @return Returns an 'AstStatus.OK' if the process was successful or an error if any issues occurred.
     */
    AstStatus update(byte[] contentBlock);

    /**
     * Completes the sign process. This method finalizes the sign process after a previous calling of 'update'
     *
     * @return Returns an 'AstMediaSignResult' object containing either 'AstStatus.OK', the signed data of symmetric key and the signature if the process was successful,
     * or 'AstStatus.FAILED' if an error occurred.
     */
    AstMediaSignResult complete();

}
