package com.selrira.midapp.ast.api.macro.anonymousactivation;

import com.selrira.midapp.ast.api.macro.AstMacroSdk;

/**
 * Activation with anonymous request
 */
public interface AnonymousActivation {
    /**
     * creates and activates new user if an anonymous user activation
     * @param config the anonymous activation configuration
     * @param onResultListener receives the activation result
     */
    void anonymousActivation(AnonymousActivationConfig config, AstMacroSdk.OnResultListener<AnonymousActivationResult> onResultListener);
}
