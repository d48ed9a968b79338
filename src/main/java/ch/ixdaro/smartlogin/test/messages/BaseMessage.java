/*
 * Base for messages that each name the string key of their target fragment.
 */
package ch.ixdaro.smartlogin.test.messages;

public abstract class BaseMessage {

    public abstract String getFragmentName();

}
