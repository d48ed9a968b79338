/*
 * Backs the fingerprint unlock screen for one stored tenant account. It exposes bindable fields to
 * the layout, runs fingerprint decryption through FingerprintUiHelper, and moves to other screens
 * by posting messages on the default EventBus. The constructor reads the tenant from the incoming
 * message; only when a tenant is present does it create the helper and register on the bus,
 * otherwise it restarts the flow. onResume starts listening after a short delay and onPause stops
 * it. The helper's callbacks keep a failed-attempt count in TenantDatabaseHelper and fall back to
 * the password screen at the threshold, while a successful decryption hands the password to the
 * listener for login, which the network subscriber retries when connectivity returns.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.core.TextWatcherAdapter;
import ch.ixdaro.smartlogin.test.databinding.FragmentTenantFingerprintBinding;
import ch.ixdaro.smartlogin.test.enums.BEKBMenuItem;
import ch.ixdaro.smartlogin.test.listeners.DeletionListener;
import ch.ixdaro.smartlogin.test.messages.HomeMessage;
import ch.ixdaro.smartlogin.test.messages.MenuMessage;
import ch.ixdaro.smartlogin.test.messages.NetworkMessage;
import ch.ixdaro.smartlogin.test.messages.SignUpMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.TenantFingerprintMessage;
import ch.ixdaro.smartlogin.test.messages.TenantPasswordMessage;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.FingerprintUiHelper;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.NetworkUtil;
import ch.ixdaro.smartlogin.test.utils.SysUtils;
import ch.ixdaro.smartlogin.test.utils.Constants;
import ch.ixdaro.smartlogin.test.utils.TenantDatabaseHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TenantFingerprintViewModel extends BaseViewModel implements FingerprintUiHelper.Callback {

    /**
     * Holds the user id with U+FEFF after each character, not the raw id, so anything reading this
     * field back gets twice as many characters.
     */
    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableField<String> tenantName = new ObservableField<>("");
    public ObservableField<String> fingerprint = new ObservableField<>("");
    public ObservableBoolean showBack = new ObservableBoolean(true);
    public ObservableBoolean usePassword = new ObservableBoolean(false);
    public TextWatcherAdapter fingerprintAdapter = new TextWatcherAdapter(fingerprint);
    MainViewModel.MainBaseListener listener;
    Context context;
    FingerprintUiHelper uiHelper;
    MainActivity activity;
    FragmentTenantFingerprintBinding binding;
    TenantFingerprintMessage message;
    /**
     * Holds only the most recently built dialog, because onForgotPin, showContact and onInfo each
     * overwrite it. onPause can therefore dismiss only that last one.
     */
    MaterialDialog dialog = null;
    ObservableInt counter = new ObservableInt(0);

    private SharedPreferences sharedPreferences;
    /**
     * Becomes true after a successful fingerprint decryption and is reset in onDestroy. The
     * network subscriber uses it to retry the login when connectivity returns.
     */
    private boolean isLoginClicked = false;
    /**
     * True between onPause and the next onResume. While it is set, onAuthenticated does not start
     * the login, and onResume uses it to stop any progress indicator left running when the screen
     * was paused.
     */
    private boolean isShouldOnResumeState = false;
    /**
     * A new handler is created on each onResume to post the delayed start. onPause clears all of
     * its pending callbacks, so a start scheduled just before pausing never runs.
     */
    private Handler handler;

    /**
     * The login button text is set before the tenant check, so it is set even when the message
     * carries no tenant. Without a tenant, the helper stays null and the bus registration is
     * skipped. Control then returns to the start of the flow, through the listener when one is
     * given, otherwise by posting a SplashMessage.
     */
    public TenantFingerprintViewModel(Context context, MainActivity activity, FragmentTenantFingerprintBinding binding, TenantFingerprintMessage message, MainViewModel.MainBaseListener listener) {
        this.context = context;
        this.listener = listener;
        this.message = message;
        this.activity = activity;
        this.binding = binding;
        this.binding.loginBTN.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_password_login));

        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (this.message != null && this.message.getTenantModel() != null) {

            this.tenantName.set(message.getTenantModel().getTenantId());

            String userId = message.getTenantModel().getUserId();

            // Interleave zero-width no-break spaces after each character of the user id
            StringBuilder builder = new StringBuilder();
            // Example: the id "ab" becomes "a", U+FEFF, "b", U+FEFF, four characters in total,
            // with the same visible text.
            for (char c : userId.toCharArray()) {
                builder.append(c).append('\uFEFF');
            }

            this.userName.set(builder.toString());

            // The helper is created only on this path, so a null uiHelper elsewhere means the
            // message had no tenant. The helper reports back through this class's Callback
            // methods.
            uiHelper = new FingerprintUiHelper(context, binding.fingerprintIcon, binding.errorText, this);
            showBack.set(message.isShowBack());

            // Only after this call does the network method receive NetworkMessage posts; onDestroy
            // unregisters it.
            EventBus.getDefault().register(this);
        } else {
            if (listener != null) {
                listener.restartSDK();
            } else {
                EventBus.getDefault().post(new SplashMessage());
            }
        }

    }


    /**
     * Listening starts 100 ms later through the handler rather than immediately. It starts with
     * the tenant's encrypted password only when fingerprint is available and the stored
     * failed-attempt count is below the threshold; otherwise a password-screen message is posted
     * with both flags false. Without a helper, the flow restarts at the splash screen.
     */
    public void onResume() {
        if (uiHelper != null) {

            handler = new Handler();
            // Resets the flag that onPause sets, before a new listening session is started.
            uiHelper.setSelfCancelled(false);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (uiHelper.isFingerprintAuthAvailable() && isFingerPrintNotLocked()) {

                        uiHelper.startDecyptionListening(String.valueOf(message.getTenantModel().getEncryptedPassword()), R.drawable.fingerprint_black);

                    } else {

                        TenantPasswordMessage message = new TenantPasswordMessage(TenantFingerprintViewModel.this.message.getTenantModel(), false, false);
                        EventBus.getDefault().post(message);
                    }
                }
            }, 100);

        } else {
            EventBus.getDefault().post(new SplashMessage());
        }

        // The flag is false on the first resume after construction, so onStopProgress runs only
        // when returning from a pause. Clearing the flag lets onAuthenticated start the login
        // again.
        if (isShouldOnResumeState) {
            listener.onStopProgress();
            isShouldOnResumeState = false;
        }


    }

    /**
     * Drops the pending delayed start first, then marks any running session self-cancelled and
     * stops it, so no new session begins while the screen is paused.
     */
    public void onPause() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (uiHelper != null) {
            uiHelper.setSelfCancelled(true);
            uiHelper.stopDecyptionListening();
        }
        isShouldOnResumeState = true;

        // Only the dialog held in the field is dismissed; an earlier dialog that was replaced in
        // the field is not reached here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void load() {

    }

    @Override
    public void onDestroy() {
        // Clearing the message means callbacks that arrive after destroy and read this.message
        // will fail; the bus is unregistered so no more events reach this instance. The delayed
        // start is already removed by onPause, which always runs first.
        this.message = null;
        this.isLoginClicked = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for every NetworkMessage once registered. When the network comes up, the login is
     * retried only if a decryption has already succeeded and left a non-empty password in the
     * model. That covers a decryption made while offline, which onAuthenticated answered with
     * onNetworkDown. When the network goes down, progress is stopped before the offline notice.
     */
    @Subscribe
    public void network(NetworkMessage message) {
        NetworkUtil.getInstance().getConnectivityStatus(context);
        if (message.isNetworkOn()) {

            listener.onNetworkUp();

            if (this.message != null && this.message.getTenantModel() != null && this.message.getTenantModel().getPassword().length > 0 && isLoginClicked) {
                listener.onTenantClick(this.message.getTenantModel(), null, true);
            }

        } else {

            listener.onStopProgress();
            listener.onNetworkDown();

        }
    }

    /**
     * Reads the persisted count for this user id rather than a field, so the lock state comes from
     * the database each time. Locked means the count is equal to or above the threshold.
     */
    private boolean isFingerPrintNotLocked() {
        int attempts = TenantDatabaseHelper.getInstance().getFailedAttempts(this.message.getTenantModel().getUserId());
        return attempts < Constants.FP_FAILED_ATTEMPTS_THRESHOLD;
    }

    /**
     * Opens the password screen with the current back-button setting and the last flag true, where
     * showPassword passes false.
     */
    public void onLogin(View view) {
        TenantPasswordMessage message = new TenantPasswordMessage(this.message.getTenantModel(), this.message.isShowBack(), true);
        EventBus.getDefault().post(message);
    }

    /**
     * Builds a non-cancelable dialog with two rows besides the cancel button. The delete row sets
     * the shared isForgotPin flag to true before asking for confirmation. The cancel callback in
     * onDeleteUser and a completed deletion set it back to false.
     */
    public void onForgotPin(View view) {

        dialog = new MaterialDialog.Builder(
                context)
                .title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_title))
                .cancelable(false)
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_forgot_pin, true)
                .positiveText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_cancel))
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimaryDark))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        dialog.dismiss();
                    }
                }).build();

        dialog.getTitleView().setTextSize(16);

        // The labels in the custom view are filled from the locale context, the same source as the
        // title, rather than from the layout.
        TextView top = (TextView) dialog.getCustomView().findViewById(R.id.topContent);
        top.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_content));
        TextView deleteUser = (TextView) dialog.getCustomView().findViewById(R.id.deleteUser);
        deleteUser.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_delete_user));
        TextView contactUs = (TextView) dialog.getCustomView().findViewById(R.id.contactUs);
        contactUs.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_contact));

        LinearLayout deleteUsers = (LinearLayout) dialog.getCustomView().findViewById(R.id.deleteUserView);
        deleteUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the dialog field, which still refers to this dialog because nothing else
                // has been built since it was shown.
                dialog.dismiss();
                HandlerFactory.getInstance().isForgotPin.set(true);
                onDeleteUser();
            }
        });

        LinearLayout contactUsView = (LinearLayout) dialog.getCustomView().findViewById(R.id.contactUsView);
        contactUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showContact();
            }
        });

        dialog.show();

    }

    /**
     * Replaces the dialog field, so once this runs the forgot-pin dialog is no longer referenced
     * and onPause dismisses the contact dialog instead. The link color is set before the text and
     * links are applied.
     */
    private void showContact() {
        dialog = new MaterialDialog.Builder(context)
                .title(HandlerFactory.getInstance().
                        getLocaleContext().getResources().getString(R.string.title_contact))
                .cancelable(false)
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_contact, true)
                .positiveText(HandlerFactory.getInstance().
                        getLocaleContext().getResources().getString(R.string.dialog_ok))
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimaryDark))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        dialog.dismiss();
                    }
                }).build();


        dialog.getTitleView().setTextSize(16);

        TextView contact = (TextView) dialog.getCustomView().findViewById(R.id.contact_content);
        contact.setLinkTextColor(SysUtils.getColor(context, R.color.textColor));
        contact.setText(HandlerFactory.getInstance().
                getLocaleContext().getResources().getString(R.string.text_contact));
        makeLinks(context, contact, new String[]{"0800 555 000", "+41 800 555 000"});

        dialog.show();
    }

    /**
     * Returns to the home screen with no tenant list and both flags false.
     */
    public void onBack(View view) {

        HomeMessage message = new HomeMessage(null, false, false);
        EventBus.getDefault().post(message);

    }

    /**
     * Passes the current message as its origin together with an empty item array, and attaches the
     * tenant separately.
     */
    public void onMenu(View view) {

        MenuMessage message = new MenuMessage(this.message, new BEKBMenuItem[0]);
        message.setTenant(this.message.getTenantModel());
        EventBus.getDefault().post(message);

    }

    @Override
    public void onFingerprintHelp() {

    }

    /**
     * Non-fatal helper errors go through onError(false), so each one counts as a failed attempt.
     */
    @Override
    public void onFingerprintError() {
        this.onError(false);
    }

    @Override
    public void onSuccess() {

    }

    /**
     * A success resets the stored failure count before anything else, then puts the decrypted
     * password into the shared tenant model. Login starts only when connected and not paused. When
     * offline, listening stops and the network subscriber performs the login later, because
     * isLoginClicked is now true.
     */
    @Override
    public void onAuthenticated(char[] password) {

        isLoginClicked = true;
        TenantDatabaseHelper.getInstance().resetFailedAttempts(this.message.getTenantModel().getUserId());
        this.message.getTenantModel().setPassword(password);

        if (NetworkUtil.getInstance().getConnectivityStatus(context).isConnected()) {

            if (isShouldOnResumeState == false)
                listener.onTenantClick(this.message.getTenantModel(), null, true);

        } else {

            if (uiHelper != null) {
                uiHelper.setSelfCancelled(true);
                uiHelper.stopDecyptionListening();
            }

            listener.onNetworkDown();
        }

    }

    private void showFingerPrint() {
        TenantFingerprintMessage message = new TenantFingerprintMessage(this.message.getTenantModel(), false);
        EventBus.getDefault().post(message);
    }


    /**
     * Two paths feed the same persisted counter. A fatal error with no prior failures goes
     * straight to the password screen without locking. A fatal error after at least one failure
     * writes the threshold itself, which locks fingerprint until a success resets it, and its
     * alert leads to the password screen.
     */
    @Override
    public void onError(boolean fatal) {

        if (fatal) {

            uiHelper.stopDecyptionListening();
            int attempt = TenantDatabaseHelper.getInstance().getFailedAttempts(this.message.getTenantModel().getUserId());
            if (attempt == 0) {

                showPassword();

            } else {

                TenantDatabaseHelper.getInstance().setFailedAttempts(this.message.getTenantModel().getUserId(), Constants.FP_FAILED_ATTEMPTS_THRESHOLD);

                listener.onAlertMessage(HandlerFactory.getInstance().
                                getLocaleContext().getResources().getString(R.string.title_fingerprint_failed),
                        HandlerFactory.getInstance().
                                getLocaleContext().getResources().
                                getString(R.string.err_too_many_attempts), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                showPassword();

                            }
                        });

            }

        } else {

            // Increments first and then re-reads, so the failure that reaches the threshold is the
            // one that stops listening and shows the alert. For example, if the threshold were 3,
            // failures one and two only increment, and the third stops listening and shows the
            // alert. Below the threshold, listening continues untouched.
            TenantDatabaseHelper.getInstance().incrementFailedAttempts(this.message.getTenantModel().getUserId());
            boolean isNotLocked = isFingerPrintNotLocked();
            if (!isNotLocked) {
                uiHelper.stopDecyptionListening();


                listener.onAlertMessage(HandlerFactory.getInstance().
                                getLocaleContext().getResources().getString(R.string.title_fingerprint_failed),
                        HandlerFactory.getInstance().
                                getLocaleContext().getResources().
                                getString(R.string.err_too_many_attempts), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                showPassword();


                            }
                        });
            }

        }
    }

    @Override
    public void onErrorClear() {

    }

    /**
     * On this helper callback, the alert's OK button switches the tenant to the "password" policy,
     * turns fingerprint off, persists the model, passes it to the listener and then opens the
     * password screen.
     */
    @Override
    public void onKeyInvalidated() {
        listener.onAlertMessage(HandlerFactory.getInstance().
                        getLocaleContext().getResources().getString(R.string.title_fingerprint_modified),
                HandlerFactory.getInstance().
                        getLocaleContext().getResources().
                        getString(R.string.err_fingerprint_modified),
                HandlerFactory.getInstance().
                        getLocaleContext().getResources().getString(R.string.dialog_ok), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        dialog.dismiss();

                        //override password policy
                        message.getTenantModel().setPasswordPolicy("password");
                        message.getTenantModel().setFingerprintEnabled(false);
                        //update database
                        TenantDatabaseHelper.getInstance().updateObject(message.getTenantModel());
                        message.getTenantModel().setFingerprintEnabled(false);
                        listener.updateModel(message.getTenantModel());

                        showPassword();

                    }
                });

    }

    /**
     * Keeps the current back-button setting. It reads this.message, so it must not run after
     * onDestroy has cleared it.
     */
    private void showPassword() {
        TenantPasswordMessage message = new TenantPasswordMessage(this.message.getTenantModel(), this.message.isShowBack(), false);
        EventBus.getDefault().post(message);
    }

    /**
     * The policy row shows the fingerprint string only when the stored policy is exactly
     * "fingerprint". Any other value, including the "password" set by onKeyInvalidated, shows the
     * PIN string.
     */
    public void onInfo(View view) {

        dialog = new MaterialDialog.Builder(context)
                .title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.information))
                .cancelable(false)
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_delete_info, true)
                .positiveText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_ok))
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimaryDark))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        dialog.dismiss();
                    }
                }).build();


        dialog.getTitleView().setTextSize(16);

        ((TextView) dialog.getCustomView().findViewById(R.id.userNameLabel)).setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.username));
        ((TextView) dialog.getCustomView().findViewById(R.id.userName)).setText(this.message.getTenantModel().getUserId());
        ((TextView) dialog.getCustomView().findViewById(R.id.protectionPolicyLabel)).setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.protection_policy));
        ((TextView) dialog.getCustomView().findViewById(R.id.policy)).setText(this.message.getTenantModel().getPasswordPolicy().equals("fingerprint") ? HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.fingerprint) : HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.pin));
        FancyButton delete = (FancyButton) dialog.getCustomView().findViewById(R.id.deleteBTN);
        delete.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.delete_user_btn));
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onDeleteUser();
            }
        });

        dialog.show();
    }

    /**
     * The two-argument Html.fromHtml exists only from Android N, so older versions use the
     * one-argument form. Confirming starts progress and then the deletion. Cancelling clears
     * isForgotPin, whether or not the forgot-pin path had set it.
     */
    private void onDeleteUser() {

        Spanned info;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            info = Html.fromHtml(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_activation_content), Html.FROM_HTML_MODE_COMPACT);
        } else {

            info = Html.fromHtml(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_activation_content));
        }

        listener.onConfirm(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_activation), info, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.continue_txt), HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                listener.onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_deletion));

                // Reads the message field, which must still be set when the user confirms.
                deleteUsers(message.getTenantModel());

            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                HandlerFactory.getInstance().isForgotPin.set(false);
                dialog.dismiss();
            }
        });

    }

    /**
     * The listener performs the deletion and calls back with a list of strings, whose size chooses
     * the next screen.
     */
    private void deleteUsers(final TenantModel request) {

        listener.onDeleteUser(request, new DeletionListener() {
            @Override
            public void onDeletionCompleted(List<String> tenantModels) {
                Log.d("HOME", "ONDELETE COMPLETION");
                HandlerFactory.getInstance().isForgotPin.set(false);
                // Clears the token flags stored per account under keys built from user id and
                // tenant id. For user "u1" and tenant "t1", the keys are "fcmtoken_u1_t1" and
                // "devicetoken_u1_t1".
                sharedPreferences.edit().putBoolean("fcmtoken_" + request.getUserId() + "_" + request.getTenantId(), false).apply();
                sharedPreferences.edit().putBoolean("devicetoken_" + request.getUserId() + "_" + request.getTenantId(), false).apply();

                // The database count is checked before the list size, so with 30 or more stored
                // tenants an alert is shown and nothing is navigated to, whatever the list holds.
                if (TenantDatabaseHelper.getInstance().getCount() >= 30) {

                    listener.onError(HandlerFactory.getInstance().
                                    getLocaleContext().getResources().getString(R.string.title_contract_alert),
                            HandlerFactory.getInstance().
                                    getLocaleContext().getResources().
                                    getString(R.string.message_contract_alert));

                } else if (tenantModels.size() == 0) {

                    // An empty list leads to sign-up, with a SplashMessage as its inner message.
                    SignUpMessage message = new SignUpMessage(new SplashMessage(), false);
                    EventBus.getDefault().post(message);


                } else if (tenantModels.size() == 1) {

                    // With exactly one entry, the model is loaded from the database and its policy
                    // picks the fingerprint or password screen. If the lookup returns nothing, no
                    // message is posted.
                    ArrayList<TenantModel> tenantArray = TenantDatabaseHelper.getInstance().getAll(tenantModels);

                    if (tenantArray.size() > 0) {
                        TenantModel tenantModel = tenantArray.get(0);

                        if (tenantModel.getPasswordPolicy().equals("fingerprint")) {

                            TenantFingerprintMessage message = new TenantFingerprintMessage(tenantModel, false);
                            EventBus.getDefault().post(message);

                        } else {

                            TenantPasswordMessage message = new TenantPasswordMessage(tenantModel, false, false);
                            EventBus.getDefault().post(message);

                        }
                    }

                } else {

                    // Two or more entries go to the home screen with that list.
                    HomeMessage message = new HomeMessage(tenantModels, false, false);
                    EventBus.getDefault().post(message);

                }

            }
        });
    }

}
