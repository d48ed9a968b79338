/*
 * Carries a tenant and a show-back flag for the tenant fingerprint step.
 */
package ch.ixdaro.smartlogin.test.messages;

import ch.ixdaro.smartlogin.test.models.TenantModel;

public class TenantFingerprintMessage extends BaseMessage {

    TenantModel tenantModel;
    boolean showBack;
    public TenantFingerprintMessage(TenantModel tenantModel, boolean showBack) {
        this.tenantModel = tenantModel;
        this.showBack = showBack;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public TenantModel getTenantModel() {
        return tenantModel;
    }

    @Override
    public String getFragmentName() {
        return "tenantfingerprint";
    }
}
