package com.selrira.midapp.ast.api.messaging;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstAccessTokenGenerateResult;

/**
 * This interface provides functionality to generate and verify access tokens.
 * Access token usage makes it possible to verify that client requests are made by the mobile application
 * or a malicious third party.
 *
 * Basic functionality is that the mobile application generates an access token. Then it sends this
 * token to the POS system over an arbitrary channel (secured or insecure). The POS system uses the
 * verification functionality of this interface to check that the mobile application has generated
 * the token. The POS system can then decide whether it accepts the request or not.
 */
public interface AstAccessTokenSecurity {

    /**
     * Generates an AccessToken.
     */
    AstAccessTokenGenerateResult generateAccessToken(byte[] data);

    /**
     * This interface provides functionality to verify a previously generated AccessToken.
     */
    AstStatus verifyAccessToken(byte[] verifyingCredential, byte[] accesstoken);

}
