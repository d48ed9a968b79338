/*
 * Holds a tenant id, user id and activation code together as one scan result. Unlike the sign-up
 * messages it does not extend BaseSignUpMessage, so it names no next fragment, and readers use
 * only the three getters.
 */
package ch.ixdaro.smartlogin.test.messages.signUp;

/**
 * Message for the QrCode to determine the tenantId, userId and activationCode.
 */
public class QrCodeMessage {

    // LOCAL VARIABLES ------------------------------------------------------------------------------------------------

    private String tenantId;
    private String userId;
    private String activationCode;

    // CONSTRUCTOR ----------------------------------------------------------------------------------------------------

    public QrCodeMessage(String tenantId, String userId, String activationCode) {
        // All three parameters are Strings, so swapped arguments compile and go unnoticed; none is
        // checked for null.
        this.tenantId = tenantId;
        this.userId = userId;
        this.activationCode = activationCode;
    }

    // GETTER & SETTER ------------------------------------------------------------------------------------------------

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getActivationCode() {
        return activationCode;
    }
}
