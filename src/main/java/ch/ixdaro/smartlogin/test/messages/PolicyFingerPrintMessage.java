/*
 * Carries a tenant and the message it came from for the fingerprint policy step, which has its own
 * fixed key.
 */
package ch.ixdaro.smartlogin.test.messages;

import ch.ixdaro.smartlogin.test.models.TenantModel;

public class PolicyFingerPrintMessage extends BaseMessage {

    TenantModel tenantModel;
    BaseMessage fromMessage;

    public PolicyFingerPrintMessage(BaseMessage fromMessage, TenantModel tenantModel) {
        this.tenantModel = tenantModel;
        this.fromMessage = fromMessage;
    }

    public TenantModel getTenantModel() {
        return tenantModel;
    }

    public BaseMessage getFromMessage() {
        return fromMessage;
    }

    @Override
    public String getFragmentName() {
        return "policy_fingerprint";
    }
}
