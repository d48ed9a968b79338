/*
 * Carries what a confirmation-message step needs: the tenant, a maximum timer, a progress timer
 * and the text to display. Its fragment key is fixed.
 */
package ch.ixdaro.smartlogin.test.messages;

import ch.ixdaro.smartlogin.test.models.TenantModel;

public class ConfirmMsgMessage extends BaseMessage {
    /**
     * The field timer is the one read and written through getMaxTimer and setMaxTimer.
     */
    private int timer, progressTimer;
    private String displayMessage;
    private TenantModel tenantModel;

    public ConfirmMsgMessage(TenantModel tenantModel, int timer, int progressTimer, String displayMessage) {
        this.timer = timer;
        this.progressTimer = progressTimer;
        this.displayMessage = displayMessage;
        this.tenantModel = tenantModel;
    }

    public TenantModel getTenantModel() {
        return tenantModel;
    }

    public int getMaxTimer() {
        return timer;
    }

    public void setMaxTimer(int maxTimer) {
        this.timer = maxTimer;
    }

    public int getProgressTimer() {
        return progressTimer;
    }

    /**
     * Both timers can be changed after construction, so a receiver can update the countdown on the
     * same message object.
     */
    public void setProgressTimer(int progressTimer) {
        this.progressTimer = progressTimer;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    @Override
    public String getFragmentName() {
        return "confirmmessage";
    }
}
