package ch.ixdaro.smartlogin.test.models;

import ch.ixdaro.smartlogin.test.utils.ArrayUtils;

import java.util.Arrays;

/**
 * The Model that collects the Data entered during the sign-up until the activation is completed.
 */
public class SignUpModel {

    // LOCAL VARIABLES ------------------------------------------------------------------------------------------------

    private String userId;
    private String activationCode;
    private String tenantId;
    private String passwordPolicy;
    /**
     * Both secrets are char arrays so they can be overwritten in place. Only copies go in or out,
     * so the stored arrays are reachable only through this model.
     */
    private char[] password;
    private char[] encryptedPassword;

    // GETTER & SETTER ------------------------------------------------------------------------------------------------

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getPasswordPolicy() {
        return passwordPolicy;
    }

    public void setPasswordPolicy(String passwordPolicy) {
        this.passwordPolicy = passwordPolicy;
    }

    public char[] getPassword() {
        // Returns a copy, so callers can wipe their array without touching the stored one.
        return password == null ? null : Arrays.copyOf(password, password.length);
    }

    public void setPassword(char[] password) {
        this.password = password == null ? null : Arrays.copyOf(password, password.length); // Store only a copy.
    }

    /**
     * Copies like getPassword; returns null when none was set.
     */
    public char[] getEncryptedPassword() {
        return encryptedPassword == null ? null : Arrays.copyOf(encryptedPassword, encryptedPassword.length);
    }

    /**
     * Stores a copy, so the caller still owns its array and may wipe it right away.
     */
    public void setEncryptedPassword(char[] password) {
        this.encryptedPassword = password == null ? null : Arrays.copyOf(password, password.length);
    }

    // PUBLIC METHODS -------------------------------------------------------------------------------------------------

    /**
     * Overrides the stored password with randomized characters. Nothing happens if no password was set.
     */
    public void overridePassword() {
        // Only the stored array is overwritten. Copies handed out earlier keep the old text until
        // their holders wipe them. The field stays non-null, so getPassword then returns the
        // random characters rather than null.
        ArrayUtils.fillRandom(password);
    }

    /**
     * Overrides the stored encrypted password with randomized characters. Nothing happens if none was set, as
     * under the "password" policy.
     */
    public void overrideEncryptedPassword() {
        ArrayUtils.fillRandom(encryptedPassword);
    }
}
