/*
 * Carries a tenant, a one-time value named otp and a base URL under a fixed fragment key.
 */
package ch.ixdaro.smartlogin.test.messages;

import ch.ixdaro.smartlogin.test.models.TenantModel;

public class SelriraWebViewMessage extends BaseMessage {


    TenantModel tenantModel;
    String otp;
    String baseUrl;

    public SelriraWebViewMessage(TenantModel tenantModel, String otp) {
        this.tenantModel = tenantModel;
        this.otp = otp;
        // The base URL always starts as null, so a receiver has to handle null until setBaseUrl
        // has been called.
        this.baseUrl = null;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getOtp() {
        return otp;
    }

    public TenantModel getTenantModel() {
        return tenantModel;
    }

    @Override
    public String getFragmentName() {
        return "kobilwebview";
    }
}
