/*
 * Carries the message the menu was opened from and an array of menu items to hide. The tenant is
 * added afterwards through setTenant.
 */
package ch.ixdaro.smartlogin.test.messages;

import ch.ixdaro.smartlogin.test.enums.BEKBMenuItem;
import ch.ixdaro.smartlogin.test.models.TenantModel;

public class MenuMessage extends BaseMessage {

    BaseMessage fromMessage;
    /**
     * This stays null until setTenant is called, and the constructor never sets it.
     */
    TenantModel model;
    BEKBMenuItem[] hideItems;


    public MenuMessage(BaseMessage fromMessage, BEKBMenuItem[] hideItems) {
        this.fromMessage = fromMessage;
        this.hideItems = hideItems;
    }

    public void setTenant(TenantModel model){
        this.model = model;
    }

    public TenantModel getTenant() { return model; }

    public BEKBMenuItem[] getHideItems() {
        return hideItems;
    }


    /**
     * This holds the message the menu was opened from.
     */
    public BaseMessage getFromMessage() {
        return fromMessage;
    }

    @Override
    public String getFragmentName() {
        return "menu";
    }
}
