package com.selrira.midapp.ast.api.messaging;

import app.activation.MediaVerifier;

/**
 * this class is used to instantiate implementation of the 'AstMediaVerify'-Interface
 */
public class AstMediaVerifyFactory {

    /**
     * returns an implementation of the 'AstMediaVerify'-Interface
     *
     * @return instance of the 'AstMediaVerify'
     */
    public static AstMediaVerify createAstMediaVerify() {
        // Each call returns a new MediaVerifier, so concurrent verifications need separate
        // objects.
        return new MediaVerifier();
    }
}
