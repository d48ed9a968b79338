package com.selrira.midapp.ast.api.macro.anonymousactivation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.macro.BaseResult;

/**
 * Result of anonymous activation.
 */
public interface AnonymousActivationResult extends BaseResult {
    /**
     * Returns status of anonymous activation.
     * @return AnonymousActivationStatus
     */
    AnonymousActivationStatus getStatus();

    /**
     * Returns the activated user name.
     * @return user name or null if anonymous activation was unsuccessful
     */
    String getUserName();

    /**
     * Reverts successful activation and returns client to to
     * untouched state.
     * Can only be called via callback result.
     * @return AstStatus of revert activation call
     */
    AstStatus revertActivation();
}
