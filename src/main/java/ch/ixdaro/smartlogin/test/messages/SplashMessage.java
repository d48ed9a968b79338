/*
 * Carries no data beyond its fixed fragment key.
 */
package ch.ixdaro.smartlogin.test.messages;

public class SplashMessage extends BaseMessage {

    @Override
    public String getFragmentName() {
        return "splash";
    }
}
