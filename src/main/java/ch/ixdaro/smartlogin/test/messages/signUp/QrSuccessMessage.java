package ch.ixdaro.smartlogin.test.messages.signUp;

/**
 * Sole Message to indicate a successfully scanned QrCode.
 */
public class QrSuccessMessage {
}
