/*
 * Stand-in for the RxAppState library's com.jenzz.appstate.AppState (not served here).
 */
package com.jenzz.appstate;

public enum AppState {
    FOREGROUND,
    BACKGROUND
}
