/*
 * Carries what the terms-of-use step needs. Each of its two constructors fills a different set of
 * fields.
 */
package ch.ixdaro.smartlogin.test.messages;

import ch.ixdaro.smartlogin.test.models.TenantModel;

public class TermsOfUseMessage extends BaseMessage {

    private BaseMessage fromMessage;
    private TenantModel tenantModel;
    private boolean isFromStartPage = false;

    /**
     * This leaves isFromStartPage false.
     */
    public TermsOfUseMessage(BaseMessage fromMessage,TenantModel tenantModel) {
        this.fromMessage = fromMessage;
        this.tenantModel = tenantModel;
    }

    /**
     * This sets only the flag, so fromMessage and tenantModel stay null.
     */
    public TermsOfUseMessage(boolean isFromStartPage) {
        this.isFromStartPage = isFromStartPage;
    }

    public boolean isFromStartPage() {
        return isFromStartPage;
    }

    public BaseMessage getFromMessage() {
        return fromMessage;
    }

    public TenantModel getTenantModel() {
        return tenantModel;
    }

    @Override
    public String getFragmentName() {
        return "termofuse";
    }
}
