/*
 * Gives every screen fragment the BaseListener progress and dialog calls by forwarding each one,
 * arguments unchanged, to the activity it is attached to. No state is kept here. The activity is
 * looked up again on every call, so a call made while the fragment is detached finds no host and
 * throws. Subclasses must also expose their view model through getViewModel.
 */
package ch.ixdaro.smartlogin.test.fragments;

import android.support.v4.app.Fragment;
import android.text.Spanned;

import ch.ixdaro.smartlogin.test.listeners.BaseListener;
import ch.ixdaro.smartlogin.test.viewModels.BaseViewModel;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Base of every screen. Progress and dialog requests are handed to the host activity, which must
 * implement BaseListener.
 */
public abstract class BaseFragment extends Fragment implements BaseListener {

    public BaseFragment() {
        super();
    }

    /**
     * Subclasses return the model built in their onCreateView, so this is null before the view
     * exists.
     */
    public abstract BaseViewModel getViewModel();

    private BaseListener host() {
        // The cast throws ClassCastException if the activity does not implement BaseListener.
        // getActivity returns null while detached.
        return (BaseListener) getActivity();
    }

    @Override
    public void onStartProgress(String message) {
        host().onStartProgress(message);
    }

    @Override
    public void onStartProgress(String message, int colorRes) {
        // colorRes is passed as given; it is not resolved here.
        host().onStartProgress(message, colorRes);
    }

    @Override
    public void onStopProgress() {
        host().onStopProgress();
    }

    @Override
    public void onError(String title, String message) {
        host().onError(title, message);
    }

    @Override
    public void onAlertMessage(String title, Spanned message, MaterialDialog.SingleButtonCallback callback) {
        // The Spanned overloads keep text styling that the String overloads cannot carry.
        host().onAlertMessage(title, message, callback);
    }

    @Override
    public void onAlertMessage(String title, String message, MaterialDialog.SingleButtonCallback callback) {
        host().onAlertMessage(title, message, callback);
    }

    @Override
    public void onAlertMessage(String title, String message, String buttonText, MaterialDialog.SingleButtonCallback callback) {
        host().onAlertMessage(title, message, buttonText, callback);
    }

    @Override
    public void onAlertMessage(String title, String message) {
        host().onAlertMessage(title, message);
    }

    @Override
    public void onConfirm(String title, Spanned message, String yes, String no, MaterialDialog.SingleButtonCallback yesCallback, MaterialDialog.SingleButtonCallback noCallback) {
        // Both callbacks are handed to the host, which decides which one fires.
        host().onConfirm(title, message, yes, no, yesCallback, noCallback);
    }

    @Override
    public void onConfirm(String title, String message, String yes, String no, MaterialDialog.SingleButtonCallback yesCallback, MaterialDialog.SingleButtonCallback noCallback) {
        host().onConfirm(title, message, yes, no, yesCallback, noCallback);
    }

    @Override
    public void closeOpenDialogs() {
        // Lets a screen close dialogs that the host opened on its behalf.
        host().closeOpenDialogs();
    }
}
