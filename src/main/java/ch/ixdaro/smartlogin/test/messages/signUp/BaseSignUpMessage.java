package ch.ixdaro.smartlogin.test.messages.signUp;

/**
 * Base Message realized as an abstract class indicating that the implementing messages are related to the Sign Up.
 */
public abstract class BaseSignUpMessage {

    // PUBLIC METHODS -------------------------------------------------------------------------------------------------

    /**
     * Defines the next Fragment that will be shown according to the SignUp progression.
     *
     * @return the name of the next SignUp Fragment defined as a Constant.
     */
    public abstract String getFragmentName();
}
