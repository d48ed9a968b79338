/*
 * Carries the message the sign-up step came from and whether a back option should be shown.
 */
package ch.ixdaro.smartlogin.test.messages;

public class SignUpMessage  extends BaseMessage{

    BaseMessage fromMessage;
    boolean showBack;

    public SignUpMessage(BaseMessage fromMessage, boolean showBack) {
        this.fromMessage = fromMessage;
        this.showBack = showBack;
    }

    public BaseMessage getFromMessage() {
        return fromMessage;
    }

    public boolean getShowBack(){
        return showBack;
    }

    @Override
    public String getFragmentName() {
        return "signup";
    }
}
