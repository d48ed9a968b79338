package com.selrira.midapp.ast.api.macro;

/**
 * Contains error description of unsucessful result.
 */
public interface AstMacroError {
    /**
     * returns a description of this error.
     * @return String containing a description of the observed error.
     */
    String getMessage();

    /**
     * returns the reason as an error code as int.
     * @return reason as int.
     */
    int getNumericalError();
}
