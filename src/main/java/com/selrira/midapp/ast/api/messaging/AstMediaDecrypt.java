package com.selrira.midapp.ast.api.messaging;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaDecryptResult;

/**
 * The required order is init, then update any number of times, then complete; the key passed to
 * init is the one complete returns from AstMediaEncrypt.
 */
public interface AstMediaDecrypt {
    /**
     * Initializes the mediadecrypt-object for the usage to decrypt a single or multiple given content.
     * This method must always be called before calling 'update' and 'complete'.
     * After calling 'complete' the object can be again initialized for the next usage.
     *
     * @param symmetricKey the symmetric key used for decryption
     * @return Returns an 'AstStatus.OK' if the process was successful or an error if any issues occurred.
     */
    AstStatus init(byte[] symmetricKey);

    /**
     * Updates the mediadecrypt-object with a single block of media content. This method can be called repeatedly to decrypt multiple blocks.
     * To complete this process after calling 'update', method 'complete' must be called. New initialization is done via calling 'init'.
     *
     * @param contentBlock the encrypted media content block
     * @return Returns an 'AstMediaDecryptResult' object containing either 'AstStatus.OK' and the decrypted media content blocks if the process was successful,
     * or 'AstStatus.FAILED' if an error occurred.
     */
    AstMediaDecryptResult update(byte[] contentBlock);

    /**
     * Completes the decryption process. This method finalizes the decryption process after a previous calling of 'update'
     *
     * @return Returns an 'AstStatus.OK' if the process was successful or an error if any issues occurred.
     */
    AstStatus complete();

}
