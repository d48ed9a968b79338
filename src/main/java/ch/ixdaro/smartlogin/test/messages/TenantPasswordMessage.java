/*
 * Carries a tenant and two flags for the tenant password step: whether to show a back option and
 * whether to offer fingerprint.
 */
package ch.ixdaro.smartlogin.test.messages;

import ch.ixdaro.smartlogin.test.models.TenantModel;

public class TenantPasswordMessage extends BaseMessage {

    TenantModel tenantModel;
    boolean showBack;
    boolean showFingerprintOption;

    public TenantPasswordMessage(TenantModel tenantModel, boolean showBack, boolean showFingerprintOption) {
        this.tenantModel = tenantModel;
        this.showBack = showBack;
        this.showFingerprintOption = showFingerprintOption;
    }

    public TenantModel getTenantModel() {
        return tenantModel;
    }

    public boolean isShowBack() { return showBack; }

    public boolean isShowFingerprintOption() {
        return showFingerprintOption;
    }

    @Override
    public String getFragmentName() {
        return "tenantpassword";
    }
}
