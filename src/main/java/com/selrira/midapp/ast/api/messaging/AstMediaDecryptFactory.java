package com.selrira.midapp.ast.api.messaging;

import app.activation.MediaDecryptImpl;

/**
 * this class is used to instantiate implementation of the 'AstMediaDecrypt'-Interface
 */
public class AstMediaDecryptFactory {

    /**
     * returns an implementation of the 'AstMediaDecrypt'-Interface
     *
     * @return instance of the 'AstMediaDecrypt'
     */
    public static AstMediaDecrypt createAstMediaDecrypt() {
        // A fresh MediaDecryptImpl is returned on each call, so each decryption sequence can use
        // its own object.
        return new MediaDecryptImpl();
    }
}
