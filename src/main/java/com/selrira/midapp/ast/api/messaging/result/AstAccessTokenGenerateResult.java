/*
 * Result of generating an access token: JSON Web Token bytes plus a status.
 */
package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface AstAccessTokenGenerateResult {

    byte[] getJSONWebTokenData();

    AstStatus getStatus();

}
