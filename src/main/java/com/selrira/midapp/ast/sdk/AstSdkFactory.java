/*
 * Hands out a single shared SdkSession as the AstSdk and reports whether the device supports the
 * native layer. The first getSdk call loads the native library and builds the session. Each later
 * call keeps that session, swaps in the new listener and restarts it. isDeviceSupported loads the
 * library again only when JniSupport reports it unloaded.
 */
package com.selrira.midapp.ast.sdk;

import app.activation.JniSupport;
import app.activation.Logger;

import android.content.Context;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.sdk.sdkapi.DelegatingSdkListener;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;
import com.selrira.midapp.ast.sdk.sdkapi.SdkSession;

public class AstSdkFactory {

    private static final String API = "API";

    private static SdkSession instance;

    public static AstSdk getSdk(final Context context, final AstSdkListener sdkListener) {

        // The monitor is the interned literal "API", so every getSdk call in the process runs one
        // at a time, as does any other code that locks the same literal.
        synchronized (API) {

            try {

                if (instance == null) {
                    JniSupport.loadNativeLibrary(context);
                    Logger.LOG.beginEntry(API)
                            .append(10738)
                            .appendNewline();
                    instance = new SdkSession(context, new DelegatingSdkListener(sdkListener));
                } else {
                    Logger.LOG.beginEntry(API)
                            .append(10739)
                            .appendNewline();
                    // The same session object is kept: reinitialize swaps the listener before
                    // restart runs, and the caller's listener is wrapped in a fresh
                    // DelegatingSdkListener on each call.
                    instance.reinitialize(context, new DelegatingSdkListener(sdkListener));
                    instance.restart(context);
                }
            } catch (final Throwable throwable) {

                Logger.LOG.beginEntry(API)
                        .append(10740)
                        .append(throwable)
                        .appendNewline();
                // Any Throwable, including an Error from loading the library, is logged and
                // rethrown unchecked. A failed first creation leaves instance null, so the next
                // call starts over with the load and construction.
                throw new RuntimeException(throwable);
            }
            Logger.LOG.beginEntry(API)
                    .append(10741)
                    .appendNewline();
            return instance;
        }
    }

    public static boolean isDeviceSupported(final Context context) {
        // try to load the native library once before giving up
        if (!JniSupport.loaded) {
            JniSupport.loadNativeLibrary(context);
            if (!JniSupport.loaded) {
                return false;
            }
        }
        return new SdkInterface().nb_21();
    }
}
