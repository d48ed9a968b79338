/*
 * Result of a decrypt call: the decrypted bytes paired with a status.
 */
package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface AstDecryptResult {
    byte[] getDecryptedData();
    AstStatus getStatus();
}
