/*
 * Turns results reported by the secure-login SDK (startup, activation, login, PIN change, alerts
 * and update events) into dialogs, stored tenant records and EventBus screen messages for the main
 * activity. The flow is cyclic: load() builds and initialises the SDK on a timer thread, the SDK's
 * callbacks reach the on* handlers, and many failure paths call restartSdk(), which exits the SDK
 * on a background thread and calls load() again. The handlers share mutable state: the current
 * tenant, the pending sign-up data, a fingerprint-blocked flag and the process-wide HandlerFactory
 * singleton. Dialogs and navigation go through the MainBaseListener passed in by the host.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.ObservableBoolean;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.callback.TenantLoginCallback;
import ch.ixdaro.smartlogin.test.databinding.ActivityMainBinding;
import ch.ixdaro.smartlogin.test.enums.BEKBMenuItem;
import ch.ixdaro.smartlogin.test.enums.OfflineReason;
import ch.ixdaro.smartlogin.test.errors.SdkErrors;
import ch.ixdaro.smartlogin.test.listeners.BaseListener;
import ch.ixdaro.smartlogin.test.listeners.DeletionListener;
import ch.ixdaro.smartlogin.test.messages.BaseMessage;
import ch.ixdaro.smartlogin.test.messages.HomeMessage;
import ch.ixdaro.smartlogin.test.messages.SelriraOneTouchMessage;
import ch.ixdaro.smartlogin.test.messages.MenuMessage;
import ch.ixdaro.smartlogin.test.messages.ResetMessage;
import ch.ixdaro.smartlogin.test.messages.SignUpMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.TenantFingerprintMessage;
import ch.ixdaro.smartlogin.test.messages.TenantPasswordMessage;
import ch.ixdaro.smartlogin.test.messages.TermsOfUseMessage;
import ch.ixdaro.smartlogin.test.messages.UpdateMessage;
import ch.ixdaro.smartlogin.test.messages.signUp.IdentityActivationMessage;
import ch.ixdaro.smartlogin.test.models.SignUpModel;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.ArrayUtils;
import ch.ixdaro.smartlogin.test.utils.FingerprintUiHelper;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.Constants;
import ch.ixdaro.smartlogin.test.utils.TenantDatabaseHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selrira.midapp.ast.api.AstLogListener;
import com.selrira.midapp.ast.api.AstOfflineFunctions;
import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.AstUpdate;
import com.selrira.midapp.ast.api.AstUpdateListener;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstLogStatus;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateType;
import com.selrira.midapp.ast.sdk.AstSdkFactory;
import com.mtramin.rxfingerprint.RxFingerprint;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Master viewModel.
 * <p>
 * Handles the results of the SDK callbacks.
 */
public class MainViewModel extends BaseViewModel implements FingerprintUiHelper.FpStatus {

    /**
     * Notified through onError() at the end of every failed login handled in onLoginCompleted,
     * except the branch that returns early to delete the user.
     */
    private TenantLoginCallback callback;
    /**
     * The screen message currently shown; it is captured as the origin of an UpdateMessage when
     * the SDK reports update information.
     */
    private BaseMessage currentMessage;
    /**
     * Tenant being logged in or edited. load() clears it, and onLoginCompleted and
     * onPinChangeComplete dereference it.
     */
    private TenantModel tenantModel;
    /**
     * Stored and returned as given; no method in this class reads it for a decision.
     */
    private OfflineReason offlineReason;
    private SharedPreferences sharedPreferences;
    /**
     * Sign-up data waiting for an activation result. onActivationCompleted reads it, wipes its
     * passwords and then clears it, so each sign-up is used for one activation only.
     */
    private SignUpModel signUpModel;
    /**
     * Stored and returned for other view models; this class never calls it.
     */
    private SubMenuViewModel.PinValidationListener validationListener;
    private DeletionListener deletionListener;
    private ActivityMainBinding binding;

    /**
     * Recreated by every load() and exited by restartSdk() and killSDK(); it stays null until the
     * first timer run finishes creating it.
     */
    AstSdk sdk;

    /**
     * The update handle returned by registerUpdate in load(); it is replaced on every reload.
     */
    AstUpdate updateSdk;

    /**
     * load() resets it to null, and isOfflineCarriedOut() reports whether it is non-null.
     */
    AstOfflineFunctions offlineFunctions;

    /**
     * Used both as an Android Context and, by cast, as MainActivity, Activity and AstSdkListener,
     * so it must be an instance of all of these.
     */
    Context context;

    MainBaseListener listener;


    /**
     * Data-bound flags observed by the layout. userLoader and isFacotryResetDone are toggled by
     * the startup, activation and factory-reset paths below.
     */
    public ObservableBoolean userLoader = new ObservableBoolean(true);
    public ObservableBoolean showSplash = new ObservableBoolean(true);
    public ObservableBoolean isServerDisconnected = new ObservableBoolean(false);
    public ObservableBoolean isTermsAccepted = new ObservableBoolean(false);
    public ObservableBoolean isFacotryResetDone = new ObservableBoolean(false);

    /**
     * Set asynchronously by fpBlockedByOs() during the fingerprint probe in onLogin, read about
     * one second later, then reset to false.
     */
    boolean isFpBlocked = false;

    /**
     * The constructor only stores its collaborators and fills the terms text; the SDK is not
     * created until load() is called.
     */
    public MainViewModel(Context context, MainBaseListener listener, ActivityMainBinding binding) {

        this.context = context;
        this.listener = listener;
        this.binding = binding;
        // Default shared preferences hold the terms acceptance, the factory-reset flag, the
        // language code and per-user token flags.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The terms text comes from the locale context held by HandlerFactory, not from the passed
        // context, so it follows the language chosen in the app.
        binding.termsTextView.setText(Html.fromHtml(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.terms_and_conditions)));

    }

    /**
     * Returns an Android resource for the specified error code
     * <p>
     * If the error code could not be found then the R.string.err_internal_error is returned
     *
     * @param context  the Context
     * @param errCode  the error code
     * @param errGroup the error group
     * @return an Android resource
     */
    private static int getErrorId(Context context, int errCode, int errGroup) {

        /* evaluate error code */
        int errorString = SdkErrors.find(errGroup, errCode).getErrorString();

        /* use the internal error for errors that have not been mapped */
        if (errorString == 0) {

            // SdkErrors.find reports 0 for a code with no mapped string, so callers always receive
            // a non-zero resource id.
            errorString = R.string.err_internal_error;
        }

        // The result is a resource id and not text; getErrorText turns it into a string.
        return errorString;
    }



    /**
     * Returns a string for the specified error code
     * <p>
     * If the specified error code is currently mapped with a string resource then this string is
     * returned otherwise an error string with the code is returned.
     *
     * @param context  the Context
     * @param errCode  the error code
     * @param errGroup the error group
     * @return a string
     */
    private static String getErrorText(Context context, int errCode, int errGroup) {

        /* evaluate Android resource */
        int id = getErrorId(context, errCode, errGroup);

        /* admin notification */
        String errText = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_adminstator) + errGroup + "-" + errCode + ")";

        // The fallback text is built first, for example group 500 and code 29 give the
        // err_adminstator text followed by "500-29)". It survives only if looking up the mapped
        // resource throws.
        try {
            /* expand the error code to the text */
            errText = HandlerFactory.getInstance().getLocaleContext().getResources().getString(id);
        } catch (Exception e) {
            /* missing string resource for the specified error code */
        }


        // Returns the mapped message when the lookup succeeds, otherwise the administrator text
        // with group and code.
        return errText;

    }

    /**
     * Used inside the timer task in load(), where it supplies both the Context and the
     * AstSdkListener for the SDK factory.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Menu view click event handler
     *
     * @param view the view
     */
    public void onMenuClick(View view) {

        // The menu always offers the same three entries in this order, and the menu is opened with
        // a SplashMessage as the screen to return to.
        BEKBMenuItem[] items = {
                BEKBMenuItem.ADD_USER,
                BEKBMenuItem.DELETE_USER,
                BEKBMenuItem.FACTORY_RESET,
        };

        MenuMessage message = new MenuMessage(new SplashMessage(), items);
        EventBus.getDefault().post(message);
    }



    /**
     * Creates and initializes a new instance of the SDK on a timer thread
     */

    @Override
    public void load() {

        // Log tag shared with the timer thread below, so both steps of a reload can be followed in
        // the log.
        Log.d("restarttest", "onLoad triggered");

        /* reset the SDK object */
        offlineFunctions = null;
        // Clearing the tenant means login callbacks that arrive before a new tenant is set find
        // tenantModel null.
        tenantModel = null;

        // A zero-delay Timer moves SDK creation and init off the calling thread. Each call creates
        // a new Timer thread.
        Timer t = new Timer();
        // Everything in run() executes on the timer thread, including the update listener
        // registration.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // Looper.prepare gives the timer thread a Looper, which Android requires before a
                // Handler can be created on that thread.
                Log.d("restarttest","timer triggered");
                Looper.prepare();
                /* create a new instance of the SDK */
                sdk = AstSdkFactory.getSdk(getContext(), (AstSdkListener) getContext());

                // Registers an empty log listener, so SDK log messages are received and dropped.
                sdk.registerAppLogging(new AstLogListener() {
                    @Override
                    public void onReceiveLogMessage(String s, AstLogStatus astLogStatus) {
                        // SDK log messages are ignored
                    }
                });

                // Update listener: a successful update start or info-URL opening restarts the SDK.
                // On failure an error dialog shows the status name, and after it is dismissed the
                // user goes back to the stored origin screen if an update is available, or the SDK
                // is restarted.
                updateSdk = sdk.registerUpdate(new AstUpdateListener() {
                    @Override
                    public void onUpdateBegin(AstDeviceType astDeviceType, AstUpdateStatus astUpdateStatus) {

                        // On OK the SDK is restarted without showing a dialog.
                        if (astUpdateStatus == AstUpdateStatus.OK) {

                            restartSdk();

                        } else {

                            // The dialog message is the enum constant name of the update status,
                            // not a localized text.
                            listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error), astUpdateStatus.toString(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // The stored UpdateMessage decides between returning to the
                                    // origin screen and restarting.
                                    if (HandlerFactory.getInstance().getUpdateMessage().getStatus() == AstStatus.UPDATE_AVAILABLE) {

                                        listener.onBack(HandlerFactory.getInstance().getUpdateMessage().getFromMessage());

                                    } else {
                                        restartSdk();
                                    }
                                }
                            });

                        }

                    }

                    // Same handling as onUpdateBegin, but for the end of opening the info URL.
                    @Override
                    public void onOpenInfoUrlEnd(AstDeviceType astDeviceType, AstUpdateStatus astUpdateStatus) {

                        if (astUpdateStatus == AstUpdateStatus.OK) {

                            restartSdk();

                        } else {

                            // Same dialog and dismissal rule as in onUpdateBegin.
                            listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error), astUpdateStatus.toString(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    if (HandlerFactory.getInstance().getUpdateMessage().getStatus() == AstStatus.UPDATE_AVAILABLE) {

                                        listener.onBack(HandlerFactory.getInstance().getUpdateMessage().getFromMessage());

                                    } else {
                                        restartSdk();
                                    }
                                }
                            });

                        }

                    }

                    // Stores the update details globally in HandlerFactory together with the
                    // screen current at this moment, so later handlers can offer the update and
                    // return to that screen.
                    @Override
                    public void onUpdateInformationAvailable(AstDeviceType astDeviceType, AstStatus astStatus, String s, String s1, AstUpdateType astUpdateType, int i) {

                        // The integer argument and both strings are passed on unchanged; the
                        // origin comes from getCurrentMessage().
                        UpdateMessage updateMessage = new UpdateMessage(s1, s, i, getCurrentMessage());
                        HandlerFactory.getInstance().setUpdateAvailable(true, updateMessage);
                    }
                });

                /* encode the app version as bytes and initialize the SDK with it */
                String langCode = sharedPreferences.getString("langcode", "de");
                // The version string is fixed here. It is split into major, minor and build and
                // packed into six bytes.
                String version = "1.2.10";
                // "1.2.10" splits into "1", "2" and "10". The first two go straight into bytes 0
                // and 1.
                String[] vals = version.split("\\.");
                byte[] versionBytes = new byte[6];
                versionBytes[0] = (byte) Integer.parseInt(vals[0]);
                versionBytes[1] = (byte) Integer.parseInt(vals[1]);
                // The build number fills bytes 2 to 5. For build 10 every mask except the low one
                // gives 0, so the bytes become {1, 2, 0, 0, 0, 10}.
                int build = Integer.parseInt(vals[2]);
                int topByteMask = 0xff000000;
                versionBytes[2] = (byte) ((topByteMask & build) / 0xffffff);
                int secondByteMask = 0x00ff0000;
                versionBytes[3] = (byte) ((secondByteMask & build) / 0x00ffff);
                int thirdByteMask = 0x0000ff00;
                versionBytes[4] = (byte) ((thirdByteMask & build) / 0x0000ff);
                int lowByteMask = 0x000000ff;
                versionBytes[5] = (byte) (lowByteMask & build);
                // init runs last, after the log and update listeners are registered, so the SDK's
                // first callbacks reach those listeners. The language code defaults to "de" when
                // none is stored.
                sdk.init(langCode, versionBytes, "BEKBsmartLoginMobile");
            }
        },0);
    }

    /**
     * Plain accessors for listeners that other view models hand over through this class.
     */
    public SubMenuViewModel.PinValidationListener getValidationListener() {
        return validationListener;
    }

    public void setValidationListener(SubMenuViewModel.PinValidationListener validationListener) {
        this.validationListener = validationListener;
    }

    public DeletionListener getDeletionListener() {
        return deletionListener;
    }

    public void setDeletionListener(DeletionListener deletionListener) {
        this.deletionListener = deletionListener;
    }

    /**
     * The model set here is consumed and cleared by the next onActivationCompleted.
     */
    public void setSignUpModel(SignUpModel model) {
        this.signUpModel = model;
    }

    /**
     * The callback registered here receives onError() after a failed login.
     */
    public void setTenantErrorCallback(TenantLoginCallback callBack) {
        this.callback = callBack;
    }

    public TenantLoginCallback getCallback() {
        return callback;
    }

    public BaseMessage getCurrentMessage() {
        return currentMessage;
    }

    /**
     * Callers must keep this in sync with the visible screen, because onUpdateInformationAvailable
     * records it as the return target.
     */
    public void setCurrentMessage(BaseMessage currentMessage) {
        this.currentMessage = currentMessage;
    }

    /**
     * get the current tenantModel
     *
     * @return {@link TenantModel}
     */
    public TenantModel getTenantModel() {
        return tenantModel;
    }

    /**
     * set the current tenantModel
     */
    public void setTenantModel(TenantModel tenantModel) {
        // The tenant is also mirrored into the HandlerFactory singleton, so code outside this
        // class sees the same selection.
        this.tenantModel = tenantModel;
        HandlerFactory.getInstance().setSelectedTenantModel(tenantModel);
    }

    public AstOfflineFunctions getOfflineFunctions() {
        return offlineFunctions;
    }

    /**
     * return if the user carried out any operations offline
     *
     * @return If offline is carried out
     */
    public boolean isOfflineCarriedOut() {

        // Only checks that offline functions were assigned; load() resets them to null on every
        // reload.
        return offlineFunctions != null;
    }

    /**
     * return the current SDK Object
     *
     * @return returns the current SDK object
     */
    public AstSdk getSdk() {
        // May be null before the first load() completes on its timer thread.
        return sdk;
    }


    public AstUpdate getUpdateSdk() {
        return updateSdk;
    }


    public OfflineReason getOfflineReason() {
        return offlineReason;
    }

    public void setOfflineReason(OfflineReason offlineReason) {
        this.offlineReason = offlineReason;
    }

    /**
     * terms and condition  click event handler
     *
     * @param view the view
     */
    public void onTermsClick(View view) {

        // Posts the terms screen request. The true flag is passed to TermsOfUseMessage unchanged.
        TermsOfUseMessage message = new TermsOfUseMessage(true);
        EventBus.getDefault().post(message);


    }

    /**
     * Getting started click event handler
     */
    public void onGettingStarted(View view) {
        // The splash is shown again before the choice between login and sign-up is made.
        showSplash.set(true);

        // A visible terms layout means the user is accepting terms now; otherwise the else branch
        // runs the path that follows a factory reset.
        if (binding.termsLayout.getVisibility() == View.VISIBLE) {
            isTermsAccepted.set(true);
            // Acceptance and the accepted terms file name are stored in two separate apply()
            // calls. onStartup reads "IsTermsAccepted" to skip the terms step.
            sharedPreferences.edit().putBoolean("IsTermsAccepted", isTermsAccepted.get()).apply();
            sharedPreferences.edit().putString("AcceptedTimeStamp", MainActivity.termsLocalFieName).apply();


            // When the terms had changed, the static flag is cleared so the next start does not
            // treat them as modified again, and login starts directly.
            if (MainActivity.isTermsModified) {
                MainActivity.isTermsModified = false;
                userLoader.set(false);

                ((MainActivity) context).performLogin();

            } else {

                // With at least one stored tenant the user goes to login; with an empty tenant
                // table a fresh sign-up starts.
                if (TenantDatabaseHelper.getInstance().getCount() >= 1) {
                    ((MainActivity) context).performLogin();
                } else {
                    SignUpMessage signUpMessage = new SignUpMessage(null, false);
                    EventBus.getDefault().post(signUpMessage);
                }
            }
        } else {
            // Acceptance is stored as true directly here, and the user always goes to sign-up.
            isTermsAccepted.set(true);
            sharedPreferences.edit().putBoolean("IsTermsAccepted", true).apply();
            sharedPreferences.edit().putString("AcceptedTimeStamp", MainActivity.termsLocalFieName).apply();

            SignUpMessage signUpMessage = new SignUpMessage(null, false);
            EventBus.getDefault().post(signUpMessage);

            // The Handler is bound to the calling thread's Looper. After 2000 ms it clears the
            // factory-reset-done flag so the layout leaves its post-reset state.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isFacotryResetDone.set(false);
                }
            }, 2000);


        }


    }


    /**
     * Called when a new activation is required
     */

    public void onNewActivation() {

        // stop all progressbar

        listener.onStopProgress();
        // Terms accepted earlier means the loader stays on, except right after a factory reset,
        // when the start button is enabled with primary colours and the "start" label.
        if (isTermsAccepted.get()) {

            userLoader.set(true);
            // On factory reset scenario, for getting started
            if (MainActivity.isFactoryReset.get()) {
                // The static factory-reset flag is consumed here, so this branch runs once per
                // reset.
                MainActivity.isFactoryReset.set(false);
                userLoader.set(false);
                isFacotryResetDone.set(true);
                binding.btnSpotify.setEnabled(true);
                binding.btnSpotify.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                binding.btnSpotify.setTextColor(context.getResources().getColor(R.color.whiteColor));
                binding.btnSpotify.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.start));
            }
        } else {

            // Without accepted terms the loader is hidden so the terms screen can be used.
            userLoader.set(false);
        }
        // The host is notified after the view flags are set, whichever branch ran.
        listener.onNewActivation();


    }

    /**
     * Called when the activation has completed
     *
     * @param astStatus is the status of the activation user.
     */

    public void onActivationCompleted(AstStatus astStatus) {

        // Only OK and UPDATE_AVAILABLE, among the statuses isStatusOk accepts, store the new
        // tenant. APP_REGISTERED and UPDATE_NECESSARY do not.
        if (isStatusOk(astStatus)) {
            if (astStatus == AstStatus.UPDATE_AVAILABLE || astStatus == AstStatus.OK) {

                if (signUpModel != null) {
                    // For non-fingerprint policies an empty array is stored, so only fingerprint
                    // tenants keep an encrypted password in the database.
                    char[] password = {};

                    if (signUpModel.getPasswordPolicy().equals("fingerprint")) {
                        password = signUpModel.getEncryptedPassword();
                    }
                    // Both token flags for this user and tenant pair start as false. The key
                    // format is prefix, user id and tenant id joined by underscores.
                    sharedPreferences.edit().putBoolean("fcmtoken_" + signUpModel.getUserId() + "_" + signUpModel.getTenantId(), false).apply();
                    sharedPreferences.edit().putBoolean("devicetoken_" + signUpModel.getUserId() + "_" + signUpModel.getTenantId(), false).apply();
                    TenantModel tenantModel = new TenantModel(
                            signUpModel.getUserId(),
                            signUpModel.getTenantId(),
                            signUpModel.getPasswordPolicy(), password, !signUpModel.getPasswordPolicy().equals(
                            "fingerprint") ? 1 : 0);

                    // The record is inserted before the local password array is overwritten with
                    // random data by fillRandom.
                    TenantDatabaseHelper.getInstance().insertObject(tenantModel);
                    ArrayUtils.fillRandom(password);
                }
            }
        }


        // The case where a first activation should be executed
        switch (astStatus) {

            // For UPDATE_NECESSARY the dialog's button opens the update only if update details
            // were stored earlier; otherwise it just closes.
            case UPDATE_NECESSARY:

                // Already activated we just have to notify
                // the customer that an update is necessary before we continue
                listener.onStopProgress();
                listener.onAlertMessage(
                        HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.update_available),
                        HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.app_activated_necessary),
                        HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_show_update),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();

                                if (HandlerFactory.getInstance().getUpdateAvailable()) {
                                    HandlerFactory.getInstance().getUpdateMessage().setStatus(astStatus);
                                    UpdateMessage message = HandlerFactory.getInstance().getUpdateMessage();

                                    listener.onAppUpdate(message.getInfoUrl(), message.getUpdateUrl());
                                }
                            }
                        });

                break;

            // After APP_REGISTERED the success dialog leads to a fresh sign-up screen.
            case APP_REGISTERED:

                // After a new activation user have to login
                // before executing the next steps
                listener.onStopProgress();
                listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_success),
                        HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.app_registered),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                SignUpMessage signUpMessage = new SignUpMessage(null, false);
                                EventBus.getDefault().post(signUpMessage);
                            }
                        });
                break;

            // On OK or UPDATE_AVAILABLE the first-activation flag is set and an in-memory tenant
            // is built from the sign-up data and logged in at once. This branch reads signUpModel,
            // so a sign-up model must be set before these statuses arrive.
            case UPDATE_AVAILABLE:
            case OK:

                // Automatically login the current user
                HandlerFactory.getInstance().setFirstActivation(true);
                tenantModel = new TenantModel(signUpModel.getUserId(),
                        signUpModel.getTenantId(),
                        signUpModel.getPasswordPolicy(), signUpModel.getPassword(), !signUpModel.getPasswordPolicy().equals(
                        "fingerprint") ? 1 : 0);

                // Fingerprint tenants also carry the encrypted password into the login.
                if (signUpModel.getPasswordPolicy().equals("fingerprint"))
                    tenantModel.setEncryptedPassword(signUpModel.getEncryptedPassword());

                // Login the user immediately
                listener.onTenantClick(tenantModel, null, false);

                break;
            // Every status not handled above is an activation failure. The inner switch picks the
            // message resource, err_internal_error by default.
            default: {
                listener.onStopProgress();
                int errorStringResourceId = R.string.err_internal_error;

                boolean showDefaultActivationErrorPopUp = false;
                switch (astStatus) {

                    case WRONG_CREDENTIALS:
                    case INVALID_USER_ID:
                    case INVALID_ACTIVATION_CODE:
                        errorStringResourceId = R.string.err_wrong_credentials;
                        showDefaultActivationErrorPopUp = true;
                        break;
                    case NOT_REACHABLE:
                        errorStringResourceId = R.string.err_ssms_server_not_established;
                        // NOT_REACHABLE also sets the global not-reachable flag, which the
                        // dialog's dismissal clears again.
                        HandlerFactory.getInstance().setIsNotReachable(true);
                        showDefaultActivationErrorPopUp = true;
                        break;
                    case TENANT_ID_ALREADY_SET:
                        errorStringResourceId = R.string.err_activation_failed_tenant_id_already_set;
                        showDefaultActivationErrorPopUp = true;
                        break;
                    case USER_ID_ALREADY_EXISTS:
                        errorStringResourceId = R.string.err_user_id_alreadyexists;
                        showDefaultActivationErrorPopUp = true;
                        break;
                    case ACTIVATION_CODE_EXPIRED:
                        errorStringResourceId = R.string.err_activation_number_expired;
                        showDefaultActivationErrorPopUp = true;
                        break;
                    case UNKNOWN_VERSION:
                        errorStringResourceId = R.string.err_unknown_version;
                        showDefaultActivationErrorPopUp = true;
                        break;
                    case UNKNOWN_CERTIFICATE:
                        errorStringResourceId = R.string.err_unmapped_certificate;
                        showDefaultActivationErrorPopUp = true;
                        break;

                    // INVALID_STATE restarts the SDK and keeps the default message resource.
                    case INVALID_STATE:
                        restartSdk();
                        break;
                    default:
                        showDefaultActivationErrorPopUp = true;
                        break;
                }



                /* show the error message if the default activation popup should be shown */
                if (astStatus != AstStatus.UPDATE_NECESSARY) {

                    // The message is read from the locale context. A TAG_NAME marker is replaced
                    // with the app name in parentheses only when the text also contains
                    // TAG_VERSION.
                    String message = HandlerFactory.getInstance().getLocaleContext().getResources().getString(errorStringResourceId);

                    if (message.contains("TAG_VERSION")) {
                        message = message.replace("TAG_NAME", "(" + context.getString(R.string.app_name) + ")");
                    }

                    // Dismissing this dialog clears the not-reachable flag and posts an
                    // IdentityActivationMessage with two empty strings to reopen identity
                    // activation.
                    listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.app_not_activated),
                            message, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    HandlerFactory.getInstance().setIsNotReachable(false);
                                    IdentityActivationMessage identityActivationMessage = new IdentityActivationMessage("", "");
                                    EventBus.getDefault().post(identityActivationMessage);
                                }
                            });
                } else if (showDefaultActivationErrorPopUp) {


                    listener.onError(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error), HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error_unknow_error));

                    restartSdk();
                }
            }
        }

        // Runs after every status: the sign-up passwords are overwritten and the model is dropped,
        // so the next activation needs a new setSignUpModel.
        if (signUpModel != null) {
            signUpModel.overridePassword();
            signUpModel.overrideEncryptedPassword();
            signUpModel = null;
        }

    }

    /**
     * Called when the login has completed
     *
     * @param astStatus is the status of the Login call.
     * @param otp       is the one-time password of the login
     * @param retries   If the login has failed due to a wrong pin then this is the number of remaining retries.
     * @param delay     is delay of next retry
     */

    public void onLoginCompleted(AstStatus astStatus, String otp, int retries, int delay) {
        // Normally tenantModel should not be null but safety caution
        if (tenantModel == null) {
            // With no tenant the SDK is restarted, but execution continues into the branches
            // below, which read tenantModel.
            restartSdk();
        }

        // The successful statuses are the four that isStatusOk accepts.
        if (isStatusOk(astStatus)) {

            listener.onStopProgress();
            // A login that directly follows an activation ends in logout. The first-activation
            // popup and the activating user's id are stored for the next screen.
            if (HandlerFactory.getInstance().isFirstActivation()) {
                HandlerFactory.getInstance().setShowFirstActivationPopup(true);
                HandlerFactory.getInstance().setCurrentActivatingUser(tenantModel.getUserId());
                listener.onLogout();
            } else {
                // Reset all failed attempts
                TenantDatabaseHelper.getInstance().resetFailedAttempts(tenantModel.getUserId());
                HandlerFactory.getInstance().loggedInUsers.add(tenantModel.getUserId());
                SelriraOneTouchMessage selriraOneTouchMessage = new SelriraOneTouchMessage(tenantModel);
                // Save the status and message to global in case of update available
                if (HandlerFactory.getInstance().getUpdateAvailable()) {
                    HandlerFactory.getInstance().getUpdateMessage().setFromMessage(selriraOneTouchMessage);
                    HandlerFactory.getInstance().getUpdateMessage().setStatus(astStatus);
                }
                // APP_REGISTERED satisfies isStatusOk but matches neither branch here, so no
                // screen is posted for it.
                if (astStatus == AstStatus.UPDATE_AVAILABLE || astStatus == AstStatus.OK) {
                    // Login process to selrira page
                    EventBus.getDefault().post(selriraOneTouchMessage);
                } else if (astStatus == AstStatus.UPDATE_NECESSARY) {

                    // flow  will automatically be redirected to a browser that opens the update url.
                    listener.onStopProgress();
                    listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.update_available),
                            HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.app_activated_necessary),
                            HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_show_update),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();

                                    if (HandlerFactory.getInstance().getUpdateAvailable()) {

                                        HandlerFactory.getInstance().getUpdateMessage().setStatus(astStatus);

                                        UpdateMessage message = HandlerFactory.getInstance().getUpdateMessage();
                                        listener.onAppUpdate(message.getInfoUrl(), message.getUpdateUrl());
                                    }
                                }
                            });

                }
            }
        } else {
            listener.onStopProgress();
            String message = "";
            boolean showErrorScreen = false;
            // the cases are ordinal values of AstStatus
            switch (astStatus.ordinal()) {
                // This position leaves the message empty, so the error dialog below shows an empty
                // message.
                case 11:
                    break;
                // This position shows the unmapped-certificate dialog; dismissing it deletes the
                // tenant and passes the deleted ids on. The return skips the tenant callback.
                case 13:
                    // user's credentials are no longer valid, so we need to delete the user
                    // Show Exclamation Message
                    listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error),
                            HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_unmapped_certificate),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();

                                    listener.onDeleteUser(tenantModel, new DeletionListener() {
                                        @Override
                                        public void onDeletionCompleted(List<String> deleteTenantIds) {
                                            listener.onDeleteCompleted(deleteTenantIds);
                                        }
                                    });
                                }
                            });
                    return;
                // Sets the global not-reachable flag, which the error dialog's dismissal clears.
                case 39:
                    HandlerFactory.getInstance().setIsNotReachable(true);
                    message = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_ssms_server_not_established);
                    break;
                // Both positions build the wrong-PIN text. With retries 2 it ends with the retries
                // label and " 2"; with 0 it ends with the max-retries text.
                case 6:
                case 12:
                    message += "\n" + HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_wrong_pin);
                    if (retries > 0) {
                        message += "\n" + HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_retries) + " " + retries;
                    } else {
                        message += "\n" + HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_max_retries);
                    }
                    break;
                // Restarts the SDK. The message stays empty, so an error dialog with an empty
                // message still follows.
                case 23:
                    restartSdk();
                    break;
                // The delay in seconds is formatted and replaces the "%t" placeholder. For delay
                // 90 it becomes "1 <minute> 30 <seconds>" with the unit words taken from the
                // resource arrays.
                case 33:
                    String timeout = calculateExpiration(delay);
                    String errorMessage = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_retries_delay);
                    message = errorMessage.replace("%t", timeout);
                    message += "\n" + HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_retries) + " " + retries;
                    break;
                case 25:
                    message = "\n" + HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_wrong_pin);
                    break;
                // Only unlisted positions open the full error screen instead of a dialog.
                default:
                    message = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_internal_error);
                    showErrorScreen = true;
                    break;
            }


            // isStatusOk accepts UPDATE_NECESSARY, so it never reaches this branch, and every
            // listed position ends in a dismissible dialog.
            if (astStatus != AstStatus.UPDATE_NECESSARY && !showErrorScreen) {
                listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error),
                        message, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                HandlerFactory.getInstance().setIsNotReachable(false);
                                dialog.dismiss();
                            }
                        });
            } else if (showErrorScreen) {
                listener.onError(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error), message);
            }


            // The tenant callback is optional, and it runs after the dialog or error screen is
            // requested.
            if (callback != null) {
                callback.onError();
            }

        }

    }

    /**
     * Called when the pin change has completed
     *
     * @param astStatus the result of the Pin Change
     * @param retries   the number of remaining retries
     */

    public void onPinChangeComplete(AstStatus astStatus, int retries) {
        // The progress indicator is stopped before any result is shown.
        listener.onStopProgress();
        if (isStatusOk(astStatus)) {

            ((MainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tenantModel.getPasswordPolicy().equals("fingerprint")) {
                        tenantModel.setFingerprintEnabled(true);
                    } else {
                        tenantModel.setFingerprintEnabled(false);
                    }
                    TenantDatabaseHelper.getInstance().updateObject(tenantModel);
                }
            });

            // After the success dialog the user goes to the one-touch screen for the same tenant.
            listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_success),
                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.PIN_Success_Message),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            SelriraOneTouchMessage selriraOneTouchMessage = new SelriraOneTouchMessage(tenantModel);
                            EventBus.getDefault().post(selriraOneTouchMessage);
                        }
                    });

        } else {
            String message = "";

            // Only INVALID_STATE and INVALID_PIN produce a dialog; any other failure leaves the
            // message empty and shows nothing.
            switch (astStatus) {
                case INVALID_STATE:
                    String msg = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_internal_error);
                    listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error),
                            msg,
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    restartSdk();
                                }
                            });
                    // The return skips the shared dialog below, so the user sees only the restart
                    // dialog.
                    return;

                case INVALID_PIN:
                    message += HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_wrong_pin);
                    if (retries > 0) {
                        // The retries text follows the same rule as in onLoginCompleted: a count
                        // when above 0, otherwise the max-retries message.
                        message += "\n" + HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_retries) + " " + retries;
                    } else {
                        message += "\n" + HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_max_retries);
                    }
                    break;
                default:
                    break;
            }
            // An empty message means no dialog. After a shown dialog a ResetMessage is posted to
            // clear the PIN screen.
            if (!message.equals("")) {
                listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error),
                        message, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                ResetMessage msg = new ResetMessage();

                                EventBus.getDefault().post(msg);

                            }
                        });
            }


        }

    }

    /**
     * Shows the login screen for the given users
     *
     * @param userIds is the list of current logged in users.
     */

    public void onLogin(final List<String> userIds) {

        // Exactly one user goes straight to that user's login screen. Zero or several users go to
        // the home screen.
        if (userIds.size() == 1) {

            final TenantModel[] activityModel = new TenantModel[1];
            List<TenantModel> tenantModels = TenantDatabaseHelper.getInstance().getAll(userIds);
            // Loads the stored record of the single user. The list is assumed to contain at least
            // one entry.
            activityModel[0] = tenantModels.get(0);

            final TenantModel model = activityModel[0];
            // Fingerprint login is offered only when the policy is "fingerprint", the tenant has
            // it enabled, the device supports it and the failed attempts are below the threshold.
            if (model.getPasswordPolicy().equals("fingerprint") && model.isFingerprintEnabled() && RxFingerprint.isAvailable(context) && isFingerPrintNotLocked(userIds.get(0))
                    ) {
                // Starts a probe that reports through fpBlockedByOs() on this object; the returned
                // Disposable is needed to stop it.
                final Disposable disposable = FingerprintUiHelper.isFpBlocked(context, model.getEncryptedPassword(), this);

                // After 1000 ms the probe is disposed and isFpBlocked, as set meanwhile, decides
                // between the password screen and the fingerprint screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disposable.dispose();
                        listener.onStopProgress();
                        if (isFpBlocked) {
                            TenantPasswordMessage passwordMessage = new TenantPasswordMessage(model, false, false);
                            // Posting is skipped when no screen subscribes to the event. Instead a
                            // logout on resume is requested so the flow can start over.
                            if (EventBus.getDefault().hasSubscriberForEvent(TenantPasswordMessage.class)) {
                                EventBus.getDefault().post(passwordMessage);
                            } else {
                                // Trying to post event to an unavailable subscriber So storing it for later
                                HandlerFactory.getInstance().setLogoutOnResume(true);
                            }
                        } else {
                            TenantFingerprintMessage fingerprintMessage = new TenantFingerprintMessage(model, false);
                            if (EventBus.getDefault().hasSubscriberForEvent(TenantFingerprintMessage.class)) {
                                EventBus.getDefault().post(fingerprintMessage);
                            } else {
                                // Trying to post event to an unavailable subscriber So storing it for later
                                HandlerFactory.getInstance().setLogoutOnResume(true);
                            }
                        }
                        // Set isFpBlock false for the next call
                        isFpBlocked = false;
                    }
                }, 1000);


            } else {
                // Any tenant that does not qualify for fingerprint gets the password screen at
                // once, with the same no-subscriber rule.
                listener.onStopProgress();
                TenantPasswordMessage message = new TenantPasswordMessage(activityModel[0], false, false);
                if (EventBus.getDefault().hasSubscriberForEvent(TenantPasswordMessage.class)) {
                    EventBus.getDefault().post(message);
                } else {
                    // Trying to post event to an unavailable subscriber So storing it for later
                    HandlerFactory.getInstance().setLogoutOnResume(true);
                }
            }


        } else {

            listener.onStopProgress();
            // The home screen receives all user ids and the current server-disconnected flag.
            HomeMessage message = new HomeMessage(userIds, isServerDisconnected.get(), false);

            if (EventBus.getDefault().hasSubscriberForEvent(HomeMessage.class)) {
                EventBus.getDefault().post(message);
            } else {
                // Trying to post event to an unavailable subscriber So storing it for later
                HandlerFactory.getInstance().setLogoutOnResume(true);
            }

        }


    }

    /**
     * Returns false once the stored failed attempts reach or exceed
     * Constants.FP_FAILED_ATTEMPTS_THRESHOLD.
     */
    private boolean isFingerPrintNotLocked(String userId) {
        if (TenantDatabaseHelper.getInstance().getFailedAttempts(userId) >= Constants.FP_FAILED_ATTEMPTS_THRESHOLD) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called on startup of the SDK
     */

    public void onStartup() {

        // Like onNewActivation, but reads acceptance and factory reset from shared preferences
        // instead of the observable and static flags.
        listener.onStopProgress();

        if (sharedPreferences.getBoolean("IsTermsAccepted", false)) {

            userLoader.set(true);
            // The stored "IsFactReset" flag is only read here, not cleared, so this branch runs on
            // every startup while the flag is set.
            if (sharedPreferences.getBoolean("IsFactReset", false)) {
                // On factory reset scenario, after checking terms, for getting started
                userLoader.set(false);
                isFacotryResetDone.set(true);
                binding.btnSpotify.setEnabled(true);
                binding.btnSpotify.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                binding.btnSpotify.setTextColor(context.getResources().getColor(R.color.whiteColor));
                binding.btnSpotify.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.start));


            }
        } else {
            userLoader.set(false);


        }
        // Every startup ends on the splash screen, whatever the flags.
        SplashMessage splashMessage = new SplashMessage();
        EventBus.getDefault().post(splashMessage);
    }

    /**
     * Called when the SDK reports an alert
     *
     * @param errGroup is the flow in which the error occurred
     * @param errCode  indicates the error that occurred
     */


    public void onSdkAlert(AstDeviceType deviceType, int errGroup, int errCode) {
        // The message comes from getErrorText, and the SdkErrors entry is looked up again to pick
        // the branch.
        listener.onStopProgress();
        String message = getErrorText(context, errCode, errGroup);
        final SdkErrors errorEnum = SdkErrors.find(errGroup, errCode);
        // The entry is compared by its constant name. This branch shows an "alert" title instead
        // of "error" and restarts the SDK on dismissal.
        if (errorEnum.name().equals("ERROR_0_0")) {
            listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.alert),
                    message, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            restartSdk();
                        }
                    });
        } else if (errGroup == 500 && (errCode == 29 || errCode == 30)) {

            listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error),
                    message, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            restartSdk();
                        }
                    });


        } else if (errGroup == 500 && (errCode == 38 || errCode == 46)) {

            restartSdk();


        } else if ((errGroup == 5 && errCode == 1) || (errGroup == 5 && errCode == 13025)) {

            listener.onConfirm(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.alert),
                    message,
                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.tryagain),
                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.closeapp),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            restartSdk();
                        }
                    },
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ((MainActivity) context).finish();
                        }
                    }
            );


        } else if (errGroup == 10 && errCode == 107) {

            String msg = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_ssms_server_not_established_pin_not_changed);
            listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error),
                    msg, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            restartSdk();
                        }
                    });

        } else if (errGroup == 10 && errCode == 107) {

            listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error),
                    message, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            restartSdk();
                        }
                    });

        } else if ((errGroup == 5 && errCode == 13024)) {

            listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error),
                    message, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            restartSdk();
                        }
                    });

        } else {
            // Any other code shows the mapped or fallback message, and dismissing it restarts the
            // SDK.
            listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error),
                    message, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            restartSdk();
                        }
                    });
        }
    }

    /**
     * Restart the AST SDK
     */
    public void restartSdk() {
        // The start button's label depends on the static factory-reset flag: "start" after a
        // reset, "accept" otherwise.
        if (MainActivity.isFactoryReset.get()) {
            isFacotryResetDone.set(true);
            binding.btnSpotify.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.start));
        } else {
            isFacotryResetDone.set(false);
            binding.btnSpotify.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.accept));
        }

        // Global state is set for a fresh session: logging-out flag on, web view cleared,
        // first-activation flag off.
        HandlerFactory.getInstance().setLoggingOut(true);
        HandlerFactory.getInstance().setWebView(null);
        HandlerFactory.getInstance().setFirstActivation(false);

        // exit(0) and the following load() run in order on a new thread, so the old SDK is exited
        // before the next one is created on load()'s timer thread.
        final Thread t = new Thread() {
            public void run() {
                Log.d("GROOTAN_ONSERVER", "REACHED SDK EXIT");
                sdk.exit(0);
                load();
            }
        };

        // The fingerprint dialog is dismissed and the progress indicator shown on the calling
        // thread, while the exit runs in the background.
        dismissOpenDialogFragments();
        t.start();
        listener.onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.please_wait));
    }

    /**
     * Dismiss the visible fingerprint dialogFragment.
     */
    private void dismissOpenDialogFragments() {
        // Looks up the fingerprint dialog by its "FingerprintDialog" tag in the activity's
        // fragment manager; nothing happens when no such fragment exists.
        DialogFragment fingerprintDialog = (DialogFragment) ((Activity) context).getFragmentManager()
                .findFragmentByTag("FingerprintDialog");
        if (fingerprintDialog != null) {
            fingerprintDialog.dismiss();
        }

    }

    /**
     * Exit application SDK on background thread
     */
    public void killSDK() {
        // Clears the web view at once; exit runs on a new thread and only if an SDK was ever
        // created.
        HandlerFactory.getInstance().setWebView(null);
        new Thread() {
            public void run() {
                if (sdk != null) {
                    sdk.exit(0);
                }
            }
        }.start();
    }

    /**
     * Utility method to identify the status that has been treated as positive
     *
     * @param status is a status returned by the SDK
     * @return Status identifies it as positive
     */
    public boolean isStatusOk(AstStatus status) {

        // Statuses are compared by constant name. Exactly OK, APP_REGISTERED, UPDATE_AVAILABLE and
        // UPDATE_NECESSARY count as positive.
        String statusName = status.name();
        return statusName.equals(AstStatus.OK.name()) ||
                statusName.equals(AstStatus.APP_REGISTERED.name()) ||
                statusName.equals(AstStatus.UPDATE_AVAILABLE.name()) ||
                statusName.equals(AstStatus.UPDATE_NECESSARY.name());
    }


    /**
     * Calculate the delay expiration for the given seconds and format it into string combining  a singular and plural arrays.
     *
     * @param totalSecs  represents the delay time in seconds
     * @return a string message combining the time units with their singular or plural names
     */
    private String calculateExpiration(int totalSecs) {

        // Both arrays are indexed by unit: 0 for hours, 1 for minutes, 2 for seconds, each holding
        // the singular or plural word.
        String[] singularConstants = context.getResources().getStringArray(R.array.login_retry_delay_singular);
        String[] pluralConstants = context.getResources().getStringArray(R.array.login_retry_delay_plural);

        int hours = 0;
        int minutes = 0;
        // The hour branch needs more than 3600 seconds. Exactly 3600 falls through to the minute
        // branch and reads "60 <minutes> 0 <seconds>".
        if (totalSecs > 3600) {
            hours = totalSecs / 3600;
            int remainder = hours * 3600;

            // whole minutes left after the full hours
            if (totalSecs - remainder >= 60) {
                // For 3725 seconds: hours 1, remainder 3600, 125 left, so minutes become 2 and
                // seconds 5.
                minutes = (totalSecs - remainder) / 60;
            }
            int seconds = totalSecs - (remainder + minutes * 60);

            String expiration = "";
            // A count of exactly 1 uses the singular word; any other count, including 0, uses the
            // plural with the number.
            if (hours == 1) {
                expiration += "1 " + singularConstants[0];

            } else {
                expiration += hours + " " + pluralConstants[0];
            }
            if (minutes == 1) {
                expiration += " 1 " + singularConstants[1];
            } else {
                expiration += " " + minutes + " " + pluralConstants[1];
            }
            if (seconds == 1) {
                expiration += " 1 " + singularConstants[2];
            } else {
                expiration += " " + seconds + " " + pluralConstants[2];
            }

            return expiration;
        } else if (totalSecs > 60) {
            minutes = totalSecs / 60;
            String expiration = "";
            if (minutes == 1) {
                expiration += "1 " + singularConstants[1];
            } else {
                expiration += minutes + " " + pluralConstants[1];
            }
            int seconds = totalSecs - minutes * 60;
            if (seconds == 1) {
                expiration += " 1 " + singularConstants[2];
            } else {
                expiration += " " + seconds + " " + pluralConstants[2];
            }
            return expiration;
        } else {
            // Up to 60 seconds, including 0 and negative values, only seconds are shown, for
            // example "45 <seconds>".
            int seconds = totalSecs;
            String expiration = "";
            if (seconds == 1) {
                expiration += "1 " + singularConstants[2];
            } else {
                expiration += seconds + " " + pluralConstants[2];
            }
            return expiration;
        }


    }

    /**
     * The terms checkbox enables the start button with primary colours, or disables and greys it.
     * Only the button state changes, not the stored acceptance.
     */
    public void onCheckedChange(CompoundButton checkBox, boolean isChecked) {
        Log.d("Z1D1", "onCheckedChange: " + isChecked);
        if (isChecked) {
            binding.btnSpotify.setEnabled(true);
            binding.btnSpotify.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            binding.btnSpotify.setTextColor(context.getResources().getColor(R.color.whiteColor));


        } else {
            binding.btnSpotify.setEnabled(false);
            binding.btnSpotify.setBackgroundColor(context.getResources().getColor(R.color.lightGrayColor));
            binding.btnSpotify.setTextColor(context.getResources().getColor(R.color.button_disable_text));

        }
    }

    @Override
    public void fpBlockedByOs(boolean blocked) {
        this.isFpBlocked = blocked;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Callbacks the host activity implements for dialogs, progress, navigation, user deletion and
     * SDK actions. The handlers above call it for every user-visible reaction.
     */
    public interface MainBaseListener extends BaseListener {

        void updateModel(TenantModel model);

        void onAppUpdate(String info, String url);

        void onCancelPin(BaseMessage message);

        void onPinValidation(TenantModel model);

        void onLogout();

        void onTokenRegistration();

        void onTokenAuthentication();

        void onPinValidationRequest(TenantModel model, SubMenuViewModel.PinValidationListener validationListener);

        /**
         * The callback receives the ids of the deleted tenants once the deletion has finished.
         */
        void onDeleteUser(TenantModel tenant, DeletionListener callback);

        void onDeleteCompleted(List<String> tenantIds);

        void onBack(BaseMessage message);

        /**
         * The callback may be null, as when a login follows activation directly.
         */
        void onTenantClick(TenantModel model, TenantLoginCallback callback, boolean showProgress);

        void restartSDK();

        void onDeleteAllUsers();

        void onRefreshToken(String token);

        void onHideNetworkError();

        void onNetworkDown();

        void onNetworkUp();

        void onNewActivation();

        void onChangePinRequest(TenantModel model);

        void onChangePin(TenantModel model);

        void onTransaction(AstConfirmation astConfirmation, String sigTxt);

        void onTransactionPin(AstConfirmation astConfirmation, char[] pin, int timer);


    }

}
