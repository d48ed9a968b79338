package ch.ixdaro.smartlogin.test.messages.signUp;

/**
 * Sole Message to indicate a wrong QrCode.
 */
public class QrErrorMessage {
}
