/*
 * Result of media signing: the signature bytes together with a status.
 */
package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface AstMediaSignResult {
    byte[] getSignature();
    AstStatus getStatus();
}
