package com.selrira.midapp.ast.api.messaging;

import app.activation.AccessTokenSecurityImpl;

/**
 * this class is used to instantiate implementation of the 'AstAccessTokenSecurity'-Interface
 */
public class AstAccessTokenSecurityFactory {

    /**
     * returns an implementation of the 'AstAccessTokenSecurity'-Interface
     *
     * @return instance of the 'AstAccessTokenSecurity'-Interface
     */
    public static AstAccessTokenSecurity createAstMessagingSecurity() {
        // Each call builds a new AccessTokenSecurityImpl; no instance is cached or shared between
        // calls.
        return new AccessTokenSecurityImpl();
    }
}
