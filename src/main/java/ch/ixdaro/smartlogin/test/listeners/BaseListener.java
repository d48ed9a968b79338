/*
 * Declares the user-feedback operations a screen can call: start or stop a progress indicator,
 * show an error, show alerts, ask for confirmation, and close open dialogs.
 */
package ch.ixdaro.smartlogin.test.listeners;

import android.text.Spanned;

import com.afollestad.materialdialogs.MaterialDialog;

public interface BaseListener {
    void onStartProgress(String message);
    /**
     * The second overload also takes a color resource id for the progress display.
     */
    void onStartProgress(String message, int colorRes);
    void onStopProgress();
    void onError(String title, String message);
    /**
     * The alert overloads differ in whether the message is a Spanned or a String, whether the
     * button text is given, and whether a MaterialDialog callback runs when the button is pressed.
     */
    void onAlertMessage(String title, Spanned message, MaterialDialog.SingleButtonCallback callback);
    void onAlertMessage(String title, String message, MaterialDialog.SingleButtonCallback callback);
    void onAlertMessage(String title, String message, String buttonText, MaterialDialog.SingleButtonCallback callback);
    void onAlertMessage(String title, String message);
    /**
     * Each confirm overload takes the texts for both buttons and a separate MaterialDialog
     * callback for each one.
     */
    void onConfirm(String title, Spanned message, String yes, String no, MaterialDialog.SingleButtonCallback yesCallback, MaterialDialog.SingleButtonCallback noCallback);
    void onConfirm(String title, String message, String yes, String no, MaterialDialog.SingleButtonCallback yesCallback, MaterialDialog.SingleButtonCallback noCallback);
    void closeOpenDialogs();

}
