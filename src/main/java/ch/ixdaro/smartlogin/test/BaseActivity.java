/*
 * Screens call the BaseListener methods to show a spinning progress dialog, one-button alerts and
 * two-button confirms. Every alert and confirm goes through showDialog, which records it in
 * openDialogs, so closeOpenDialogs can dismiss them all along with the progress dialog. Subclasses
 * supply onPermissionsGranted, which is reached either at once from requestAppPermissions or after
 * the system's answer. The network receiver lives from onCreate to onDestroy, while the event bus
 * registration covers onStart to onStop. Button labels are read through the context HandlerFactory
 * provides.
 */
package ch.ixdaro.smartlogin.test;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ch.ixdaro.smartlogin.test.listeners.BaseListener;
import ch.ixdaro.smartlogin.test.receivers.NetworkBroadCastReceiver;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's activity. It shows the progress, alert and confirm dialogs the screens ask for
 * through BaseListener, requests runtime permissions, and connects the activity to the event bus
 * and to network changes.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseListener {

    /**
     * The single progress dialog on screen; showProgress replaces it and onStopProgress dismisses
     * it. It stays null until the first progress call.
     */
    protected MaterialDialog progressDialog;
    /**
     * Alerts and confirms shown through showDialog; the list is emptied only by closeOpenDialogs,
     * and the progress dialog is kept apart in progressDialog.
     */
    private List<MaterialDialog> openDialogs = new ArrayList<>();
    /**
     * One receiver per activity, so onDestroy unregisters the same instance that onCreate
     * registered.
     */
    private NetworkBroadCastReceiver networkReceiver = new NetworkBroadCastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver posts the NetworkMessage the view models wait for on every network change.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Screen messages reach the activity's subscriber only while it is started; a message posted
     * in the background finds no subscriber.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws, so the two must stay together.
        unregisterReceiver(networkReceiver);
    }

    /**
     * Calls onPermissionsGranted at once when every permission is already granted, otherwise
     * asks for them; the answer arrives in onRequestPermissionsResult.
     */
    public void requestAppPermissions(String[] permissions, int rationaleStringId, int requestCode) {
        // One missing permission is enough to ask for the whole array again, granted ones
        // included. An empty array goes straight to onPermissionsGranted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        onPermissionsGranted(requestCode);
    }

    /**
     * A refusal shows the rationale text; its button asks again.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With an empty results array no refusal is found, so onPermissionsGranted runs.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onAlertMessage(getLocaleString(R.string.alert), getLocaleString(R.string.runtime_permissions_txt), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Asks again with the same code, so the answer comes back through this
                        // method and a further refusal shows the rationale again.
                        ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                    }
                });
                // Stops at the first refusal, so onPermissionsGranted is not called for a partly
                // granted request.
                return;
            }
        }
        onPermissionsGranted(requestCode);
    }

    public abstract void onPermissionsGranted(int requestCode);

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onStartProgress(String message) {
        showProgress(new MaterialDialog.Builder(this), message);
    }

    /**
     * The int is a colour resource for the progress wheel.
     */
    @Override
    public void onStartProgress(String message, int colorRes) {
        showProgress(new MaterialDialog.Builder(this).widgetColorRes(colorRes), message);
    }

    private void showProgress(MaterialDialog.Builder builder, String message) {
        // Dismisses any progress dialog still showing before the field is replaced, so at most one
        // is on screen.
        onStopProgress();
        // progress(true, 0) gives an indeterminate wheel; cancelable(false) keeps a back press
        // from closing it, so only onStopProgress does.
        progressDialog = builder.content(message).progress(true, 0).cancelable(false).show();
    }

    @Override
    public void onStopProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(String title, String message) {
        // Errors are plain alerts with the default OK button and no action on it.
        onAlertMessage(title, message, null, null);
    }

    @Override
    public void onAlertMessage(String title, Spanned message, MaterialDialog.SingleButtonCallback callback) {
        showDialog(new MaterialDialog.Builder(this).title(title).content(message)
                .positiveText(getLocaleString(R.string.dialog_ok)).onPositive(callback));
    }

    @Override
    public void onAlertMessage(String title, String message, MaterialDialog.SingleButtonCallback callback) {
        onAlertMessage(title, message, null, callback);
    }

    @Override
    public void onAlertMessage(String title, String message, String buttonText, MaterialDialog.SingleButtonCallback callback) {
        showDialog(new MaterialDialog.Builder(this).title(title).content(message)
                .positiveText(buttonText != null ? buttonText : getLocaleString(R.string.dialog_ok)).onPositive(callback));
    }

    @Override
    public void onAlertMessage(String title, String message) {
        onAlertMessage(title, message, null, null);
    }

    @Override
    public void onConfirm(String title, Spanned message, String yes, String no, MaterialDialog.SingleButtonCallback yesCallback, MaterialDialog.SingleButtonCallback noCallback) {
        showConfirm(new MaterialDialog.Builder(this).title(title).content(message), yes, no, yesCallback, noCallback);
    }

    @Override
    public void onConfirm(String title, String message, String yes, String no, MaterialDialog.SingleButtonCallback yesCallback, MaterialDialog.SingleButtonCallback noCallback) {
        showConfirm(new MaterialDialog.Builder(this).title(title).content(message), yes, no, yesCallback, noCallback);
    }

    /**
     * Null button texts fall back to the OK and cancel labels.
     */
    private void showConfirm(MaterialDialog.Builder builder, String yes, String no, MaterialDialog.SingleButtonCallback yesCallback, MaterialDialog.SingleButtonCallback noCallback) {
        showDialog(builder.positiveText(yes != null ? yes : getLocaleString(R.string.dialog_ok)).onPositive(yesCallback)
                .negativeText(no != null ? no : getLocaleString(R.string.dialog_cancel)).onNegative(noCallback));
    }

    /**
     * The dialog can only be left through its buttons, which also dismiss it.
     */
    private void showDialog(MaterialDialog.Builder builder) {
        openDialogs.add(builder.cancelable(false).canceledOnTouchOutside(false).show());
    }

    @Override
    public void closeOpenDialogs() {
        // Dismisses each recorded dialog and then empties the list, so a later call does not touch
        // them again; the progress dialog is stopped too.
        for (MaterialDialog dialog : openDialogs) {
            dialog.dismiss();
        }
        openDialogs.clear();
        onStopProgress();
    }

    private String getLocaleString(int id) {
        // Strings come from the locale context HandlerFactory holds, not from the activity's own
        // resources.
        return HandlerFactory.getInstance().getLocaleContext().getResources().getString(id);
    }
}
