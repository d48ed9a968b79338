/*
 * Result of a media encryption update: encrypted bytes plus a status.
 */
package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface AstMediaEncryptUpdateResult {
    byte[] getEncryptedData();
    AstStatus getStatus();
}
