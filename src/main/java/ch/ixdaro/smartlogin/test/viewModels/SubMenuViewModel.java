/*
 * Drives the settings submenu screen. It exposes the user id, network state and fingerprint
 * availability as observables for data binding, sends row taps to handlers, and builds the info,
 * legal, contact and PIN dialogs. Flipping the fingerprint switch opens a PIN prompt; the encoded
 * PIN goes to the listener for validation, and the result either opens a fingerprint dialog
 * fragment or stores the new flag, or else reverts the switch. The model inside menuMessage is
 * shared, mutable state for every handler, and onDestroy clears it. Network changes arrive over
 * EventBus between onResume's registration and onNetwork's unregistration.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.core.SingleClickListener;
import ch.ixdaro.smartlogin.test.databinding.FragmentSubMenuBinding;
import ch.ixdaro.smartlogin.test.fragments.FingerprintAuthenticationDialogFragment;
import ch.ixdaro.smartlogin.test.listeners.BaseListener;
import ch.ixdaro.smartlogin.test.messages.NetworkMessage;
import ch.ixdaro.smartlogin.test.messages.PolicyPasswordMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.SubMenuMessage;
import ch.ixdaro.smartlogin.test.utils.ArrayUtils;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.NetworkUtil;
import ch.ixdaro.smartlogin.test.utils.SysUtils;
import ch.ixdaro.smartlogin.test.utils.TenantDatabaseHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.mtramin.rxfingerprint.RxFingerprint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SubMenuViewModel extends BaseViewModel {

    /**
     * userId and hasNetwork are only created when the constructor receives a message with a model;
     * in the other case they stay null.
     */
    public ObservableField<String> userId;
    public ObservableBoolean hasNetwork;
    /**
     * Starts as true and is recomputed in the constructor only when a model is present.
     */
    public ObservableBoolean hasFingerPrint = new ObservableBoolean(true);
    Context context;
    MainViewModel.MainBaseListener listener;
    MainActivity activity;
    private MaterialDialog infoDialog;
    private MaterialDialog legalDialog;
    private MaterialDialog enterPinDialog;
    FragmentSubMenuBinding binding;
    private MaterialDialog ebankingDialog;
    SubMenuMessage menuMessage;
    private FingerprintAuthenticationDialogFragment fpAuthDialogFragment;
    SharedPreferences sharedPreferences;
    public ObservableBoolean isFingerprint;
    /**
     * Follows each value the switch listener reports, so a revert made through setChecked also
     * updates it whenever the switch reports it.
     */
    public ObservableBoolean isSwitchOn = new ObservableBoolean(false);

    /**
     * Chooses the handler by the clicked view's id; any id not listed here does nothing.
     */
    public final View.OnClickListener singleClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.adduser_layout:
                    onAddUser();
                    break;
                case R.id.contact_layout:
                    onContact();
                    break;
                case R.id.info_layout:
                    onInfo();
                    break;
                case R.id.legal_layout:
                    onLegal();
                    break;
                case R.id.logout_layout:
                    onLogout();
                    break;
            }

        }
    };

    /**
     * Registers on EventBus on every resume, then brings the switch in line with the stored
     * fingerprint flag. It calls setChecked only when the two differ, and it reads menuMessage, so
     * it must not run after onDestroy.
     */
    public void onResume() {
        registerEventBus();
        if (binding.switchview.isChecked() != menuMessage.getModel().isFingerprintEnabled()) {
            binding.switchview.setChecked(menuMessage.getModel().isFingerprintEnabled());
        }
    }

    /**
     * When the message or its model is missing, no bindings are set up. The listener is asked to
     * restart the SDK, or, if there is no listener, a SplashMessage is posted instead.
     */
    public SubMenuViewModel(Context context, MainActivity activity, FragmentSubMenuBinding binding,
                            SubMenuMessage menuMessage, MainViewModel.MainBaseListener listener) {

        this.context = context;
        this.menuMessage = menuMessage;
        this.activity = activity;
        this.listener = listener;
        this.binding = binding;
        if (menuMessage != null && menuMessage.getModel() != null) {

            // These preferences are read only by the link handlers in onLegal and onInfo, for the
            // "langcode" key.
            this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            userId = new ObservableField<>(menuMessage.getModel().getUserId());
            // The fingerprint option is offered only when RxFingerprint reports fingerprint auth
            // as available and the device runs API 24 (N) or newer.
            hasFingerPrint.set(RxFingerprint.isAvailable(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
            hasNetwork = new ObservableBoolean(NetworkUtil.getInstance().getConnectivityStatus(context).isConnected());
            // isChecked is the requested new state; the PIN prompt decides whether it sticks or
            // gets reverted.
            binding.switchview.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
                    askForPin(isChecked);
                    isSwitchOn.set(isChecked);
                }
            });

        } else {
            if (listener != null) {
                listener.restartSDK();
            } else {
                EventBus.getDefault().post(new SplashMessage());
            }
        }
    }

    /**
     * isChecked is the state the user is asking for. The dialog cannot be cancelled by back press
     * or outside touch, so it closes only through its buttons. inputRange(1, -1) requires at least
     * one character and sets no maximum, and the input type is a numeric password.
     */
    private void askForPin(boolean isChecked) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.enter_password))
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .inputRange(1, -1)
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .input(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.enter_password),
                        HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.empty_string), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Copies the input into a char array that is overwritten with
                                // random data once the validation request has been issued.
                                int length = input.length();
                                final char[] data = new char[length];
                                for (int x = 0; x < length; x++) {
                                    data[x] = input.charAt(x);
                                }

                                // The same encoded PIN is set as both old and new password for the
                                // validation request.
                                menuMessage.getModel().setOldPassword(SysUtils.encode(data));
                                menuMessage.getModel().setPassword(SysUtils.encode(data));
                                // The validation result comes back through onCompleted with a
                                // status and the retries left; validatePin is left empty. The
                                // model already holds the encoded copies when data is overwritten,
                                // so that wipe does not affect them.
                                listener.onPinValidationRequest(menuMessage.getModel(), new PinValidationListener() {
                                    @Override
                                    public void validatePin() {
                                    }

                                    @Override
                                    public void onCompleted(AstStatus status, int retries) {
                                        // Progress is stopped before the result is looked at, so
                                        // it ends on both success and failure.
                                        listener.onStopProgress();
                                        if (status == AstStatus.OK) {
                                            // Only turning the switch on while the policy is
                                            // "password" leads to fingerprint enrolment. For
                                            // example, switching on with policy "password" shows
                                            // the fragment, while switching off with policy
                                            // "fingerprint" goes to the else branch and sets the
                                            // policy back to "password".
                                            if (isChecked && menuMessage.getModel().getPasswordPolicy().equals("password")) {
                                                fpAuthDialogFragment = new FingerprintAuthenticationDialogFragment();
                                                // Passes the encoded password and an empty char
                                                // array to the fragment's crypto setup.
                                                fpAuthDialogFragment.setCryptoObject(menuMessage.getModel().getPassword(), new char[0]);
                                                fpAuthDialogFragment.setListener(new PinAuthenticationListener() {
                                                    @Override
                                                    public void closeOpenDialogs() {
                                                    }

                                                    @Override
                                                    public void onStartProgress(String title) {

                                                    }

                                                    @Override
                                                    public void onStartProgress(String title, int colorRes) {
                                                    }

                                                    @Override
                                                    public void onStopProgress() {
                                                    }

                                                    @Override
                                                    public void onAuthenticated(final char[] password) {

                                                        listener.onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.please_wait));
                                                        menuMessage.getModel().setFingerprintEnabled(true);
                                                        menuMessage.getModel().setEncryptedPassword(password);
                                                        menuMessage.getModel().setPasswordPolicy("fingerprint");
                                                        TenantDatabaseHelper.getInstance().updateObject(menuMessage.getModel());
                                                        listener.updateModel(menuMessage.getModel());
                                                        listener.onStopProgress();
                                                    }

                                                    @Override
                                                    public void onAlertMessage(String title, Spanned message, MaterialDialog.SingleButtonCallback handler) {
                                                    }

                                                    @Override
                                                    public void onAlertMessage(String title, String message) {
                                                    }

                                                    @Override
                                                    public void onAlertMessage(String title, String message, MaterialDialog.SingleButtonCallback handler) {
                                                    }

                                                    @Override
                                                    public void onAlertMessage(String title, String message, String button, MaterialDialog.SingleButtonCallback handler) {
                                                    }

                                                    @Override
                                                    public void onConfirm(String title, String message, String positive, String negative, MaterialDialog.SingleButtonCallback posHandler, MaterialDialog.SingleButtonCallback negHandler) {
                                                    }

                                                    @Override
                                                    public void onConfirm(String title, Spanned message, String positive, String negative, MaterialDialog.SingleButtonCallback handler, MaterialDialog.SingleButtonCallback negHandler) {
                                                    }

                                                    @Override
                                                    public void onError(String title, String message) {
                                                    }


                                                    @Override
                                                    public void onCancelFingeprint() {
                                                        menuMessage.getModel().setFingerprintEnabled(false);
                                                        binding.switchview.setChecked(false);
                                                    }
                                                });
                                                // The stage is set before show so the fragment opens
                                                // in fingerprint mode.
                                                fpAuthDialogFragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT);
                                                fpAuthDialogFragment.show(activity.getFragmentManager(), "FingerprintDialog");
                                            } else {
                                                // Covers turning the feature off, or on with a
                                                // policy other than "password". Only the fingerprint
                                                // column is saved, keyed by user id, and the policy
                                                // is reset to "password".
                                                menuMessage.getModel().setFingerprintEnabled(isChecked);
                                                menuMessage.getModel().setPasswordPolicy("password");
                                                TenantDatabaseHelper.getInstance().updateFingerprint(menuMessage.getModel().getUserId(), isChecked);
                                                listener.updateModel(menuMessage.getModel());
                                            }
                                        } else {
                                            // On any failure, the model flag and the switch are
                                            // set back to the state they had before the toggle.
                                            Log.d("FP_STATUS", String.valueOf(status));
                                            menuMessage.getModel().setFingerprintEnabled(!isChecked);
                                            binding.switchview.setChecked(!isChecked);
                                            String message = "";
                                            // INVALID_STATE logs out and leaves message empty, so
                                            // no alert follows. Other statuses that are not
                                            // handled here only revert the switch, with no
                                            // message. For INVALID_PIN with retries = 2, the
                                            // message is the wrong-PIN text, a newline, the
                                            // retries text and " 2"; with retries = 0 it ends with
                                            // the max-retries text instead.
                                            switch (status) {
                                                case INVALID_STATE:
                                                    listener.onLogout();
                                                    break;
                                                case INVALID_PIN:
                                                    String wrongPin = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_wrong_pin);
                                                    message = retries > 0 ? wrongPin + "\n" + HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_retries) + " " + retries : wrongPin + "\n" + HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_max_retries);
                                                    break;
                                            }

                                            // An empty message means no alert is shown.
                                            if (!message.equals(""))
                                                listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error), message, new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        }
                                    }
                                });

                                // Overwrite the entered PIN in memory
                                ArrayUtils.fillRandom(data);
                            }
                        });
        // The button label follows the flag before the change: "disable" while fingerprint is
        // enabled, otherwise "enable". Pressing it triggers the input callback above.
        enterPinDialog = builder.positiveText(menuMessage.getModel().isFingerprintEnabled() ?
                HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.disable) :
                HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.enable))
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimary))
                .negativeText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_cancel))
                .negativeColor(SysUtils.getColor(context, R.color.textColor))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancelling turns the switch back to the opposite of the requested state.
                        binding.switchview.setChecked(!isChecked);
                        dialog.dismiss();
                    }
                })
                .build();

        // Text sizes are set on the built dialog before it is shown.
        enterPinDialog.getTitleView().setTextSize(16);
        enterPinDialog.getContentView().setTextSize(14);
        enterPinDialog.show();

    }

    @Override
    public void onDestroy() {
        dismissOpenDialogs();
        menuMessage = null;
    }

    /**
     * Each MaterialDialog is dismissed only if it is showing. The fingerprint fragment is
     * dismissed whenever it exists. None of the fields are cleared.
     */
    public void dismissOpenDialogs() {
        if (infoDialog != null &&
                infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        if (legalDialog != null &&
                legalDialog.isShowing()) {
            legalDialog.dismiss();
        }
        if (ebankingDialog != null &&
                ebankingDialog.isShowing()) {
            ebankingDialog.dismiss();
        }

        if (fpAuthDialogFragment != null) {
            fpAuthDialogFragment.dismiss();
        }

        if (enterPinDialog != null && enterPinDialog.isShowing()) {
            enterPinDialog.dismiss();
        }
    }

    @Subscribe
    public void onNetwork(NetworkMessage message) {

        if (NetworkUtil.getInstance().getConnectivityStatus(context).isSwitched() || (!message.isNetworkOn() || message.isDisconnectedOnce())) {
            unRegisterEventBus();
            listener.onLogout();
            NetworkUtil.IS_DISCONNECTED_ONCE = false;
            NetworkUtil.IS_SWITCHED = false;
        }

    }

    @Override
    public void load() {
        hasNetwork.set(NetworkUtil.getInstance().getConnectivityStatus(context).isConnected());

    }

    /**
     * EventBus rejects a second registration of the same subscriber, so each call needs a matching
     * unRegisterEventBus before onResume runs again.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the message that opened this submenu, which sends the user back to that screen.
     */
    public void onClose(View v) {
        EventBus.getDefault().post(menuMessage.getFromMessage());
    }

    /**
     * When offline, only an alert is shown. With a model and a password policy, a
     * PolicyPasswordMessage carrying both this message and the model is posted. Anything else
     * leads to logout.
     */
    public void onChangePin(View v) {

        if(!hasNetwork.get()) {
            listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.alert),
                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_offline));
        } else if (menuMessage != null && menuMessage.getModel() != null && menuMessage.getModel().getPasswordPolicy() != null) {
            PolicyPasswordMessage message = new PolicyPasswordMessage(menuMessage, menuMessage.getModel());
            EventBus.getDefault().post(message);
        }else{
            listener.onLogout();
        }

    }



    public void onLogout() {
        listener.onLogout();
    }

    /**
     * Builds a new dialog on every call and replaces the stored reference, so dismissOpenDialogs
     * closes only the latest one.
     */
    public void onLegal() {
        legalDialog = new MaterialDialog.Builder(context).title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.legal))
                .cancelable(false)
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_legal, true)
                .positiveText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_ok))
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimaryDark))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        legalDialog.getTitleView().setTextSize(16);

        TextView link = ((TextView) legalDialog.getCustomView().findViewById(R.id.contractual));
        link.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.contractual_foundations));
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The language comes from the "langcode" preference and defaults to "de" when
                // unset. "fr" selects the French page, and any other code selects the other page.
                String lang = sharedPreferences.getString("langcode", "de").toLowerCase();
                String url = lang.equals("fr") ? "https://www.banque.example/smartlogin/cg" : "https://www.bank.example/smartlogin/agb";
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                activity.startActivity(i);
            }
        });

        TextView terms = ((TextView) legalDialog.getCustomView().findViewById(R.id.terms));
        terms.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.terms_of_use));
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the contractual link, this handler dismisses the legal dialog before
                // opening the browser.
                String lang = sharedPreferences.getString("langcode", "de").toLowerCase();
                String url = lang.equals("fr") ? "https://www.banque.example/smartlogin/condition_dutilisation" : "https://www.bank.example/smartlogin/nutzungsbedingungen";
                legalDialog.dismiss();

                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                activity.startActivity(i);
            }
        });

        legalDialog.show();
    }

    /**
     * Sets the flag that the logout flow reads so it offers adding a user, then logs out.
     */
    public void onAddUser() {
        HandlerFactory.getInstance().setShowAdduserOnLogout(true);
        listener.onLogout();
    }

    /**
     * Builds a new info dialog on every call; the labels come from the locale context and the
     * version values are set directly.
     */
    public void onInfo() {
        infoDialog = new MaterialDialog.Builder(context).title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_information))
                .canceledOnTouchOutside(false)
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .cancelable(false)
                .customView(R.layout.dialog_info, true)
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimaryDark))
                .positiveText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })

                .build();
        infoDialog.getTitleView().setTextSize(16);
        ((TextView) infoDialog.getCustomView().findViewById(R.id.title_app_name)).setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_app_name));
        ((TextView) infoDialog.getCustomView().findViewById(R.id.title_app_version)).setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_app_version));
        ((TextView) infoDialog.getCustomView().findViewById(R.id.title_sdk_version)).setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.sdk_version));
        ((TextView) infoDialog.getCustomView().findViewById(R.id.appVersion)).setText("1.2.10");
        TextView sdkVersion = ((TextView) infoDialog.getCustomView().findViewById(R.id.sdkVersion));
        // Put a zero-width no-break space after each character and show dots as middle dots
        StringBuilder builder = new StringBuilder();
        // For "2.1", the loop gives "2", U+FEFF, ".", U+FEFF, "1", U+FEFF. The replace then turns
        // the dot into a middle dot.
        for (char c : HandlerFactory.getInstance().getSdkVersion().toCharArray()) {
            builder.append(c);
            builder.append("\ufeff");
        }
        sdkVersion.setText(builder.toString().replace(".", "\u00b7"));

        TextView link = ((TextView) infoDialog.getCustomView().findViewById(R.id.webSiteLink));
        link.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.visit_website));
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lang = sharedPreferences.getString("langcode", "de").toLowerCase();
                // Uses the same language rule as the legal links: "fr" gets one page, and every
                // other code, including the "de" default, gets the other.
                String url = lang.equals("fr") ? "https://www.banque.example/smartlogin" : "https://www.bank.example/smartlogin";
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                activity.startActivity(i);
            }
        });

        infoDialog.show();
    }

    public void onContact() {

        // The contact dialog comes from the base class, and it is kept so dismissOpenDialogs can
        // close it.
        ebankingDialog = showContact(context, activity);

    }

    /**
     * Callbacks from the fingerprint dialog fragment: onAuthenticated delivers the encrypted
     * password, and onCancelFingeprint reports that the user cancelled.
     */
    public interface PinAuthenticationListener extends BaseListener {
        void onAuthenticated(char[] password);

        void onCancelFingeprint();
    }

    /**
     * The result path for a PIN validation request; onCompleted receives the status and the
     * retries left.
     */
    public interface PinValidationListener {
        void validatePin();

        void onCompleted(AstStatus status, int retries);

    }
}
