/*
 * Carries a tenant model and the message the submenu was opened from.
 */
package ch.ixdaro.smartlogin.test.messages;

import ch.ixdaro.smartlogin.test.models.TenantModel;

public class SubMenuMessage extends BaseMessage {

    BaseMessage fromMessage;
    TenantModel model;

    public SubMenuMessage(BaseMessage fromMessage, TenantModel model) {
        this.fromMessage = fromMessage;
        this.model = model;
    }

    public TenantModel getModel() {
        return model;
    }

    public BaseMessage getFromMessage() {
        return fromMessage;
    }

    @Override
    public String getFragmentName() {
        return "submenu";
    }
}
