package ch.ixdaro.smartlogin.test.models;

import android.databinding.ObservableBoolean;

import ch.ixdaro.smartlogin.test.utils.ArrayUtils;

import java.util.Arrays;

/**
 * The Model that contains the Data needed for a TenantModel.
 */
public class TenantModel {

    // LOCAL VARIABLES ------------------------------------------------------------------------------------------------

    public ObservableBoolean isSelected = new ObservableBoolean(false);

    private String userId;
    private String tenantId;
    private String passwordPolicy;
    private String oldPasswordPolicy;
    private char[] password;
    private char[] encryptedPassword;
    private char[] oldPassword;
    private boolean isFingerprintEnabled;

    // CONSTRUCTOR ----------------------------------------------------------------------------------------------------

    public TenantModel(String userId, String tenantId, String passwordPolicy, char[] password, int isFingerPrintLocked) {
        this.userId = userId;
        this.tenantId = tenantId;
        this.passwordPolicy = passwordPolicy;
        // A null password throws a NullPointerException here because its length is read for the
        // copy.
        this.password = Arrays.copyOf(password, password.length); // Store only a copy of the password.
        // A database value of 0 means fingerprint enabled; any other value means disabled.
        this.isFingerprintEnabled = isFingerPrintLocked == 0; // Stored inverted in Database.
    }

    // GETTER & SETTER ------------------------------------------------------------------------------------------------

    public boolean isFingerprintEnabled() {
        return isFingerprintEnabled;
    }

    public void setFingerprintEnabled(boolean fingerprintEnabled) {
        this.isFingerprintEnabled = fingerprintEnabled;
    }

    public String getOldPasswordPolicy() {
        return oldPasswordPolicy;
    }

    public void setOldPasswordPolicy(String oldPasswordPolicy) {
        this.oldPasswordPolicy = oldPasswordPolicy;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Stores the userId with a zero width no-break space appended after each character.
     *
     * @param userId the given userID to be formatted.
     */
    public void setUserId(String userId) {
        StringBuilder stringBuilder = new StringBuilder();
        for (char character : userId.toCharArray()) {
            stringBuilder.append(character);
            stringBuilder.append("\ufeff");
        }
        this.userId = stringBuilder.toString();
    }

    public String getPasswordPolicy() {
        return passwordPolicy;
    }

    public void setPasswordPolicy(String passwordPolicy) {
        this.passwordPolicy = passwordPolicy;
    }

    public char[] getPassword() {
        // Returns a copy, so callers can wipe their array without touching the stored one.
        return Arrays.copyOf(password, password.length);
    }

    public void setPassword(char[] password) {
        this.password = Arrays.copyOf(password, password.length);
    }

    public char[] getEncryptedPassword() {
        // Throws a NullPointerException if setEncryptedPassword was never called.
        return Arrays.copyOf(encryptedPassword, encryptedPassword.length);
    }

    public void setEncryptedPassword(char[] password) {
        this.encryptedPassword = Arrays.copyOf(password, password.length);
    }

    public char[] getOldPassword() {
        // Throws a NullPointerException if setOldPassword was never called.
        return Arrays.copyOf(oldPassword, oldPassword.length);
    }

    public void setOldPassword(char[] password) {
        this.oldPassword = Arrays.copyOf(password, password.length);
    }

    // PUBLIC METHODS -------------------------------------------------------------------------------------------------

    /**
     * Method to override a char array with randomized characters. Should only be applied to the Model set up in
     * {@link TenantModel#TenantModel} or successively set by the corresponding setter.
     */
    public void overridePassword() {
        // This overwrites the stored array in place, so the password cannot be read afterwards and
        // later getters return random characters.
        ArrayUtils.fillRandom(password);
    }

    /**
     * Method to override a char array with randomized characters. Should only be applied to the encryptedPassword set
     * by the corresponding setter.
     */
    public void overrideEncryptedPassword() {
        ArrayUtils.fillRandom(encryptedPassword);
    }

    /**
     * Method to override a char array with randomized characters. Should only be applied to the oldPassword set by the
     * corresponding setter.
     */
    public void overrideOldPassword() {
        ArrayUtils.fillRandom(oldPassword);
    }

    /**
     * Toggles whether this TenantModel is selected.
     */
    public void toggleSelection() {
        isSelected.set(!isSelected.get());
    }

    /**
     * Replaces the current policy with the old one and the current password with the old one, if that is set.
     */
    public void swapOldToNew() {
        char[] oldPassword = this.oldPassword;
        String oldPasswordPolicy = this.oldPasswordPolicy;
        // The check compares references, not contents; either way passwordPolicy ends up equal to
        // oldPasswordPolicy, including null.
        if (oldPasswordPolicy != passwordPolicy) {
            passwordPolicy = oldPasswordPolicy;
        }
        // A missing or empty old password leaves the current password in place, although the
        // policy has already been swapped.
        if (oldPassword == null || oldPassword.length == 0) {
            return;
        }
        // A copy is stored, so a later overrideOldPassword leaves the current password intact.
        this.password = Arrays.copyOf(oldPassword, oldPassword.length);
    }

    public Object[] getArray() {
        // The order must match columnNames; fingerprint is stored inverted, 0 for enabled and 1
        // for disabled, as the constructor reads it.
        return new Object[]{
                userId,
                tenantId,
                passwordPolicy,
                String.valueOf(password),
                isFingerprintEnabled() ? 0 : 1
        };
    }

    public String[] columnNames() {
        return new String[]{
                "userId",
                "tenantId",
                "passwordPolicy",
                "password",
                "isFingerprintEnabled"
        };
    }
}
