package com.selrira.midapp.ast.api.macro;

/**
 * returned by a completed macro operation
 */
public interface BaseResult {
    /**
     * returns the error of the macro operation in case if operation was not successful.
     */
    AstMacroError getError();

    /**
     * returns true in case of a successful operation
     * @return true for successful operation, false otherwise.
     */
    boolean isSuccess();
}
