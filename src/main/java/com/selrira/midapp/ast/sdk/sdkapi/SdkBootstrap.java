/*
 * Runs an activation step that clears shared cookies through NativeChannel, sends a native alert
 * if clearing throws, and exposes ActivationTask's method signatures for registration. activate
 * goes ahead only when native nb_15 returns -1. It then reads nb_12(0L) and runs ActivationTask.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import app.activation.ErrorSource;
import app.activation.JniSupport;
import app.activation.Logger;
import app.activation.NativeChannel;

import com.selrira.midapp.ast.api.enums.AstDeviceType;

import java.util.ArrayList;
import java.util.List;

public class SdkBootstrap {

    private static final String TAG = Logger.tagOf(SdkBootstrap.class);

    public static class ActivationTask {

        public static void run() {
            try {
                NativeChannel.clearCookies();
            } catch (final Throwable throwable) {

                Logger.LOG.beginEntry(TAG)
                        .append(10139)
                        .append(throwable)
                        .append(10140)
                        .appendNewline();

                final SdkInterface nativeInterface = new SdkInterface();
                // The alert carries three ints: the virtual-device type key, the JNI wrapper
                // ErrorSource code and the cookie exception code, which is 1.
                nativeInterface.doAlert(
                        AstDeviceType.VIRTUALDEVICE.getKey(),
                        ErrorSource.JNI_JAVA_WRAPPER.getCode(),
                        CookieExceptionCode.UNCHECKED_EXCEPTION_ON_CLEAR_SHARED_COOKIES.code
                );
            }
        }

    }

    public static void activate() {

        final SdkInterface nativeInterface = new SdkInterface();

        if (nativeInterface.nb_15() != -1) {
            return;
        }

        final String[] information = nativeInterface.nb_12(0L);
        final int sdkId            = ((Integer) (Object) information[0]).intValue();


        SdkBootstrap.ActivationTask.run();
    }


    public static Object[][] getRegisteredClasses() {

        final List<Object[]> classes = new ArrayList<>();

        classes.add(JniSupport.getMethodSignatures(SdkBootstrap.ActivationTask.class));
        // The list holds exactly one entry, so the result is a one-row array whose single row is
        // the signature array JniSupport builds for ActivationTask.
        final Object[][] classArray = new Object[classes.size()][];

        classes.toArray(classArray);
        return classArray;
    }


}
