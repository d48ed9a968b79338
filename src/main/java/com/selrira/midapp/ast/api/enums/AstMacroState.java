package com.selrira.midapp.ast.api.enums;

/**
 * These values have no numeric keys, so only the enum constants or their ordinal identify them.
 */
public enum AstMacroState {
    // Initial state for the user administration when the user
    // intensions not clear yet
    UNINITIALIZED,

    // The ACTIVATION state is set only when a credetential supplier
    // is available for the activation process. Otherwise this step
    // is done implicite
    ACTIVATION,

    // The user need to unlock the activated credentials
    LOGIN,

    // The user is able to perform any desired operation or actions.
    LOGGED_IN;
}
