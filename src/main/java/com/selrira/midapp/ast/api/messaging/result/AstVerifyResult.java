/*
 * Result of a verify call: verified data, sender certificate and a status.
 */
package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface AstVerifyResult {
    byte[] getVerifiedData();
    byte[] getSenderCertificate();
    AstStatus getStatus();
}
