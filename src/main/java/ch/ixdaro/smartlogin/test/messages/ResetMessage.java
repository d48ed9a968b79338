/*
 * Carries no data; a receiver can tell it apart only by its type.
 */
package ch.ixdaro.smartlogin.test.messages;

public class ResetMessage {

    public ResetMessage() {
    }
}
