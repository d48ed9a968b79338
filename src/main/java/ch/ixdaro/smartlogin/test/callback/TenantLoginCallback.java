package ch.ixdaro.smartlogin.test.callback;

/**
 * No reason for the failure is passed, so the screen can only reset.
 */
public abstract class TenantLoginCallback {
    /**
     * Called when a login started for a tenant fails, so the screen can reset its input.
     */
    public abstract void onError();
}
