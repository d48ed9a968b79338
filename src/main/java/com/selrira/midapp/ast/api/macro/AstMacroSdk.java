package com.selrira.midapp.ast.api.macro;

import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivation;

/**
 * Top level class for all macro-oriented workflows handled by the sdk such as
 * anonymous activation.
 */

public abstract class AstMacroSdk implements AnonymousActivation{

    /**
     * called when a previously triggered macro operation was finished
     * @param <T> macro result extends BaseResult interface.
     */
    public interface OnResultListener<T extends BaseResult> {
        /**
         * The listener is called with the finished result; callers inspect isSuccess and getError
         * on it to tell success from failure.
         */
        void isFinished(final T result);
    }
}
