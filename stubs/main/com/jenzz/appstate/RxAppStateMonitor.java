/*
 * Stand-in for the RxAppState library's com.jenzz.appstate.RxAppStateMonitor (not served here), on RxJava 1.
 * The state comes from the application's activity lifecycle: FOREGROUND when the first activity starts,
 * BACKGROUND when the last started activity stops.
 */
package com.jenzz.appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public final class RxAppStateMonitor {

    private RxAppStateMonitor() {
    }

    /**
     * Emits each change of the app state for as long as the subscription lasts.
     */
    public static Observable<AppState> monitor(final Application application) {
        return Observable.create(new Action1<Emitter<AppState>>() {
            @Override
            public void call(Emitter<AppState> emitter) {
                final Application.ActivityLifecycleCallbacks callbacks = new StartedCounter(emitter);
                application.registerActivityLifecycleCallbacks(callbacks);
                emitter.setCancellation(() -> application.unregisterActivityLifecycleCallbacks(callbacks));
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    private static final class StartedCounter implements Application.ActivityLifecycleCallbacks {
        private final Emitter<AppState> emitter;
        private int started;

        StartedCounter(Emitter<AppState> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                emitter.onNext(AppState.FOREGROUND);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started > 0 && --started == 0) {
                emitter.onNext(AppState.BACKGROUND);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
