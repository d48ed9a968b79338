package com.selrira.midapp.ast.api.messaging;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaEncryptCompleteResult;
import com.selrira.midapp.ast.api.messaging.result.AstMediaEncryptUpdateResult;

/**
 * Because init takes no key, the symmetric key only becomes available from complete, after all
 * blocks have gone through update.
 */
public interface AstMediaEncrypt {

    /**
     * Initializes the mediaencrypt-object for the usage to encrypt a single or multiple given content.
     * This method must always be called before calling 'update' and 'complete'.
     * After calling 'complete' the object can be again initialized for the next usage.
     *
     * @return Returns an 'AstStatus.OK' if the process was successful or an error if any issues occurred.
     */
    AstStatus init();

    /**
     * Updates the mediaencrypt-object with a single block of media content. This method can be called repeatedly to encrypt multiple blocks.
     * To complete this process after calling 'update', method 'complete' must be called. New initialization is done via calling 'init'.
     *
     * @param contentBlock the media content
     * @return Returns an 'AstMediaEncryptUpdateResult' object containing either 'AstStatus.OK' and the encrypted media content blocks if the process was successful,
     * or 'AstStatus.FAILED' if an error occurred.
     */
    AstMediaEncryptUpdateResult update(byte[] contentBlock);

    /**
     * Completes the encryption process. This method finalizes the encryption process after a previous calling of 'update'
     *
     * @return Returns an 'AstMediaEncryptCompleteResult' object containing either 'AstStatus.OK' and the symmetric key the process was successful,
     * or 'AstStatus.FAILED' if an error occurred.
     */
    AstMediaEncryptCompleteResult complete();

}
