/*
 * Carries an info URL, an update URL, an expiry time and the message the update step came from. A
 * status can be attached later.
 */
package ch.ixdaro.smartlogin.test.messages;

import com.selrira.midapp.ast.api.enums.AstStatus;

public class UpdateMessage  extends BaseMessage{

    /**
     * The constructor never sets this, so getStatus returns null until setStatus has been called.
     */
    private AstStatus status;
    /**
     * The expiry time is stored as a plain int without a unit, and this class does no conversion.
     */
    private int expiryTime;
    private String infoUrl;
    private String updateUrl;

    private BaseMessage fromMessage;

    public UpdateMessage(String infoUrl, String updateUrl, int expiryTime, BaseMessage fromMessage) {
        this.infoUrl = infoUrl;
        this.updateUrl = updateUrl;
        this.expiryTime = expiryTime;
        this.fromMessage = fromMessage;
    }

    public BaseMessage getFromMessage() {
        return fromMessage;
    }

    /**
     * The origin can be replaced after construction, unlike the URLs and the expiry time.
     */
    public void setFromMessage(BaseMessage fromMessage) {
        this.fromMessage = fromMessage;
    }

    public AstStatus getStatus() {
        return status;
    }

    public void setStatus(AstStatus status) {
        this.status = status;
    }

    public int getExpiryTime() {
        return expiryTime;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    @Override
    public String getFragmentName() {
        return "update";
    }
}
