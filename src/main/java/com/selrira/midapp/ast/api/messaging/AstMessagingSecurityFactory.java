package com.selrira.midapp.ast.api.messaging;

import app.activation.MessagingSecurity;

/**
 * this class is used to instantiate implementation of the 'AstMessagingSecurity'-Interface
 */
public class AstMessagingSecurityFactory {

    /**
     * returns an implementation of the 'AstMessagingSecurity'-Interface
     *
     * @return instance of the 'AstMessagingSecurity'
     */
    public static AstMessagingSecurity createAstMessagingSecurity() {
        // Each call returns a new MessagingSecurity instance; nothing is cached by this factory.
        return new MessagingSecurity();
    }
}
