/*
 * Sign-up message carrying a user id and activation code pair. Its getFragmentName returns the
 * identity activation fragment key, so code that handles any BaseSignUpMessage can pick the next
 * screen from the message itself and read the two values through the getters.
 */
package ch.ixdaro.smartlogin.test.messages.signUp;

import static ch.ixdaro.smartlogin.test.utils.Constants.FRAGMENT_SIGNUP_IDENTITYACTIVATION;

/**
 * Message for the IdentityActivation to determine the userId and the activation code.
 */
public class IdentityActivationMessage extends BaseSignUpMessage {

    // LOCAL VARIABLES ------------------------------------------------------------------------------------------------

    private String userId;
    private String activationCode;

    // CONSTRUCTOR ----------------------------------------------------------------------------------------------------

    public IdentityActivationMessage(String userId, String activationCode) {
        // Both values are stored as given, with no null or empty check.
        this.userId = userId;
        this.activationCode = activationCode;
    }

    // GETTER & SETTER ------------------------------------------------------------------------------------------------

    public String getUserId() {
        return userId;
    }

    public String getActivationCode() {
        return activationCode;
    }

    // PUBLIC METHODS -------------------------------------------------------------------------------------------------

    @Override
    public String getFragmentName() {
        // The constant is the key signup_identityactivation defined in Constants.
        return FRAGMENT_SIGNUP_IDENTITYACTIVATION;
    }
}
