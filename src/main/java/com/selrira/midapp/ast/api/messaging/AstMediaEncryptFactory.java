package com.selrira.midapp.ast.api.messaging;

import app.activation.MediaEncryptor;

/**
 * this class is used to instantiate implementation of the 'AstMediaEncrypt'-Interface
 */
public class AstMediaEncryptFactory {

    /**
     * returns an implementation of the 'AstMediaEncrypt'-Interface
     *
     * @return instance of the 'AstMediaEncrypt'
     */
    public static AstMediaEncrypt createAstMediaEncrypt() {
        // Each call creates a new MediaEncryptor; sharing one across threads would interleave the
        // init, update and complete steps.
        return new MediaEncryptor();
    }
}
