/*
 * Result of a sign call: the signed data bytes plus a status.
 */
package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface AstSignResult {
    byte[] getSignedData();
    AstStatus getStatus();
}
