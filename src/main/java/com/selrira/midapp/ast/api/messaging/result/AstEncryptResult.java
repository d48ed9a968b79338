/*
 * Result of an encrypt call: the encrypted bytes paired with a status.
 */
package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface AstEncryptResult {
    byte[] getEncryptedData();
    AstStatus getStatus();
}
