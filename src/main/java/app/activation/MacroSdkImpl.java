package app.activation;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.macro.AstMacroSdk;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationConfig;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationResult;
import com.selrira.midapp.ast.sdk.sdkapi.DelegatingSdkListener;

public final class MacroSdkImpl extends AstMacroSdk {

    private final AstSdk astSdk;

    private DelegatingSdkListener sdkInterface;

    private LoggingUpdateListener callbacks;

    public MacroSdkImpl(AstSdk astSdk, DelegatingSdkListener sdkInterface) {
        this.sdkInterface = sdkInterface;
        this.astSdk = astSdk;
    }

    public final void setCallbacks(LoggingUpdateListener callbacks) {
        this.callbacks = callbacks;
    }

    public final void setSdkInterface(DelegatingSdkListener sdkInterface) {
        this.sdkInterface = sdkInterface;
    }

    /**
     * Each call starts a new thread, and the listener is invoked from the task rather than from
     * the caller's thread.
     */
    @Override
    public final void anonymousActivation(AnonymousActivationConfig config, OnResultListener<AnonymousActivationResult> listener) {
        // The callbacks captured are the ones set at call time; a later setCallbacks does not
        // affect a running task.
        AnonymousActivationTask runnable = new AnonymousActivationTask(listener, config, astSdk, sdkInterface, callbacks);
        new Thread(runnable).start();
    }
}
