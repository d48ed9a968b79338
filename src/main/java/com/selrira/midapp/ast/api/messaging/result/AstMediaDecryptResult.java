/*
 * Result of media decryption: decrypted bytes paired with an AstStatus value.
 */
package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface AstMediaDecryptResult {
    byte[] getDecryptedData();
    AstStatus getStatus();
}
