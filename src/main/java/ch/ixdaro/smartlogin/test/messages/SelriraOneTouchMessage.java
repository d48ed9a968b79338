/*
 * Wraps a single tenant model under a fixed fragment key.
 */
package ch.ixdaro.smartlogin.test.messages;

import ch.ixdaro.smartlogin.test.models.TenantModel;

public class SelriraOneTouchMessage extends BaseMessage {

    TenantModel tenantModel;

    public SelriraOneTouchMessage(TenantModel tenantModel) {
        this.tenantModel = tenantModel;
    }

    public TenantModel getTenantModel() {
        return tenantModel;
    }

    @Override
    public String getFragmentName() {
        return "kobilonetouch";
    }
}
