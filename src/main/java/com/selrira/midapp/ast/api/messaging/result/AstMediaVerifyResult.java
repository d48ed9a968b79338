/*
 * Result of media verification: signer certificate bytes together with a status.
 */
package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface AstMediaVerifyResult {
    byte[] getSignerCertificate();
    AstStatus getStatus();
}
