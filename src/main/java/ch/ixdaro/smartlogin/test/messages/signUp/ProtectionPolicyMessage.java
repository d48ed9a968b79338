package ch.ixdaro.smartlogin.test.messages.signUp;

import static ch.ixdaro.smartlogin.test.utils.Constants.FRAGMENT_SIGNUP_PROTECTIONPOLICY;

/**
 * Sole Message implemented to call the next Fragment for the Protection Policy.
 */
public class ProtectionPolicyMessage extends BaseSignUpMessage {
    /**
     * This message carries no data, so its type alone tells subscribers to show the protection
     * policy step.
     */
    @Override
    public String getFragmentName() {
        return FRAGMENT_SIGNUP_PROTECTIONPOLICY;
    }
}
