/*
 * Carries the policy type, two timers and the tenant for a confirmation step. getFragmentName
 * picks between a fingerprint key and a password key, using the tenant's fingerprint setting and
 * the failed-attempt count read from TenantDatabaseHelper.
 */
package ch.ixdaro.smartlogin.test.messages;

import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.Constants;
import ch.ixdaro.smartlogin.test.utils.TenantDatabaseHelper;

public class ConfirmPasswordMessage extends BaseMessage {

    private String policyType;
    private int timer, progressTimer;

    TenantModel tenantModel;

    public ConfirmPasswordMessage(String policyType, int timer, int progressTimer, TenantModel tenantModel) {
        this.policyType = policyType;
        this.timer = timer;
        this.progressTimer = progressTimer;
        this.tenantModel = tenantModel;
    }

    public int getMaxTimer() {
        return timer;
    }

    public void setMaxTimer(int maxTimer) {
        this.timer = maxTimer;
    }

    public int getProgressTimer() {
        return progressTimer;
    }

    public void setProgressTimer(int progressTimer) {
        this.progressTimer = progressTimer;
    }

    public TenantModel getTenantModel() {
        return tenantModel;
    }

    @Override
    public String getFragmentName() {

        // The fingerprint key is returned only when all three conditions hold. A policy type of
        // password, or any other value, ends with the password key. The tenant is read only when
        // policyType equals fingerprint, but policyType itself must be non-null.
        if (policyType.equals("fingerprint") && tenantModel.isFingerprintEnabled() && isFingerPrintNotLocked(tenantModel.getUserId())) {
            return "confirmfingerprint";
        } else if (policyType.equals("password"))
            return "confirmpassword";
        return "confirmpassword";
    }

    /**
     * This applies the same two checks as the fingerprint branch of getFragmentName but ignores
     * policyType, so the result can be true even when the password key was chosen.
     */
    public boolean isFpAccessAvailable() {
        return tenantModel.isFingerprintEnabled() && isFingerPrintNotLocked(tenantModel.getUserId());
    }

    private boolean isFingerPrintNotLocked(String userId) {
        // Locked from 5 failures on: 4 still returns true, 5 returns false.
        return TenantDatabaseHelper.getInstance().getFailedAttempts(userId) < Constants.FP_FAILED_ATTEMPTS_THRESHOLD;
    }
}
