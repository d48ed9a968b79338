/*
 * Two-value initialization flag; isOneOf reports whether this constant appears among its
 * arguments, returning false for none.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

public enum InitializationState {

    INITIALIZED, UNINITIALIZED;


    public final boolean isOneOf(InitializationState... stati) {
        for (int i = 0; i < stati.length; i++) {
            if (this == stati[i]) {
                return true;
            }
        }
        return false;
    }
}
