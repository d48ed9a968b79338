/*
 * Implements anonymous activation by running an AnonymousActivationTask on a new thread. The task
 * is given the AstSdk, the current SDK and update listeners, the config, and the caller's result
 * listener. Both stored listeners can be replaced through their setters.
 */
package app.activation;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.macro.AstMacroSdk;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationConfig;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationResult;
import com.selrira.midapp.ast.sdk.sdkapi.DelegatingSdkListener;

public final class MacroSdkImpl extends AstMacroSdk {

    private final AstSdk astSdk;

    private DelegatingSdkListener sdkListener;

    private LoggingUpdateListener updateListener;

    public MacroSdkImpl(AstSdk astSdk, DelegatingSdkListener sdkListener) {
        this.sdkListener = sdkListener;
        this.astSdk = astSdk;
    }

    public final void setUpdateListener(LoggingUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public final void setSdkListener(DelegatingSdkListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    @Override
    public final void anonymousActivation(AnonymousActivationConfig config, OnResultListener<AnonymousActivationResult> listener) {
        // The update listener captured is the one set at call time; a later setUpdateListener
        // does not affect a running task.
        AnonymousActivationTask runnable = new AnonymousActivationTask(listener, config, astSdk, sdkListener, updateListener);
        // Each call starts its own thread and returns at once, so concurrent activations are not
        // serialized here.
        new Thread(runnable).start();
    }
}
