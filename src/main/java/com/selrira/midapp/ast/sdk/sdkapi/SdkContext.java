/*
 * Enum singleton holding one Android Context for the SDK; setContext must run before any
 * getContext call, which throws until then.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import android.content.Context;

/**
 * Holds the application context used by the SDK.
 */
public enum SdkContext {

    INSTANCE;

    private Context context = null;

    public final Context getContext() {
        if (context == null) {
            throw new RuntimeException("No context was set.");
        }
        return context;
    }

    public final void setContext(Context c) {
        if (c == null)
            throw new NullPointerException("Activity is null");
        // Keeps the application context rather than the passed one, which may be an Activity.
        context = c.getApplicationContext();
    }
}
