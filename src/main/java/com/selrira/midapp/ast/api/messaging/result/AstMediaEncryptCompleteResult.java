/*
 * Result of completing media encryption: a secrets byte array plus a status.
 */
package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface AstMediaEncryptCompleteResult {
    byte[] getSecrets();
    AstStatus getStatus();
}
