package com.selrira.midapp.ast.api.messaging;

import app.activation.MediaSigner;

/**
 * this class is used to instantiate implementation of the 'AstMediaSign'-Interface
 */
public class AstMediaSignFactory {

    /**
     * returns an implementation of the 'AstMediaSign'-Interface
     *
     * @return instance of the 'AstMediaSign'
     */
    public static AstMediaSign createAstMediaSign() {
        // A new MediaSigner is created on every call; there is no shared state between signers
        // returned here.
        return new MediaSigner();
    }
}
