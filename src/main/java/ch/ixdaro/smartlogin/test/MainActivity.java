/*
 * Acts as the app's single host screen. It swaps fragments into one container whenever an EventBus
 * message arrives, and it implements the SDK listener so that activation, login, PIN, transaction,
 * property and deactivation events become view-model calls, dialogs or new messages. A login
 * passes through doLogin, onLoginBegin, performLogin and onLoginEnd. If the push token or the
 * device name is not yet marked in SharedPreferences for the user and tenant, a round of property
 * requests through onSetPropertyBegin and onSetPropertyEnd runs before the login completes with
 * the saved OTP. Transaction handling depends on passwordMessage, which is built in
 * onTransactionBlockBegin and read by the later PIN and confirmation callbacks. The fields
 * fragment and message hold the current screen and drive the back button, idle logout, pause and
 * resume, while lifecycle hooks suspend and resume the SDK and gate the start button behind the
 * terms of use.
 */
package ch.ixdaro.smartlogin.test;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import ch.ixdaro.smartlogin.test.callback.TenantLoginCallback;
import ch.ixdaro.smartlogin.test.databinding.ActivityMainBinding;
import ch.ixdaro.smartlogin.test.enums.OfflineReason;
import ch.ixdaro.smartlogin.test.fragments.BaseFragment;
import ch.ixdaro.smartlogin.test.fragments.ConfirmFingerPrintFragment;
import ch.ixdaro.smartlogin.test.fragments.ConfirmMessageFragment;
import ch.ixdaro.smartlogin.test.fragments.ConfirmPasswordFragment;
import ch.ixdaro.smartlogin.test.fragments.HomeFragment;
import ch.ixdaro.smartlogin.test.fragments.SelriraOneTouchFragment;
import ch.ixdaro.smartlogin.test.fragments.SelriraWebViewFragment;
import ch.ixdaro.smartlogin.test.fragments.MenuFragment;
import ch.ixdaro.smartlogin.test.fragments.PolicyPasswordFragment;
import ch.ixdaro.smartlogin.test.fragments.SignUpFragment;
import ch.ixdaro.smartlogin.test.fragments.SubMenuFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantFingerPrintFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;
import ch.ixdaro.smartlogin.test.fragments.TermsOfUseFragment;
import ch.ixdaro.smartlogin.test.fragments.UpdateFragment;
import ch.ixdaro.smartlogin.test.listeners.DeletionListener;
import ch.ixdaro.smartlogin.test.messages.BaseMessage;
import ch.ixdaro.smartlogin.test.messages.ConfirmMsgMessage;
import ch.ixdaro.smartlogin.test.messages.ConfirmPasswordMessage;
import ch.ixdaro.smartlogin.test.messages.HomeMessage;
import ch.ixdaro.smartlogin.test.messages.SelriraOneTouchMessage;
import ch.ixdaro.smartlogin.test.messages.SelriraWebViewMessage;
import ch.ixdaro.smartlogin.test.messages.MenuMessage;
import ch.ixdaro.smartlogin.test.messages.PolicyFingerPrintMessage;
import ch.ixdaro.smartlogin.test.messages.PolicyPasswordMessage;
import ch.ixdaro.smartlogin.test.messages.SignUpMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.SubMenuMessage;
import ch.ixdaro.smartlogin.test.messages.TenantFingerprintMessage;
import ch.ixdaro.smartlogin.test.messages.TenantPasswordMessage;
import ch.ixdaro.smartlogin.test.messages.TermsOfUseMessage;
import ch.ixdaro.smartlogin.test.messages.UpdateMessage;
import ch.ixdaro.smartlogin.test.models.SignUpModel;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.ArrayUtils;
import ch.ixdaro.smartlogin.test.utils.FingerprintUiHelper;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.LocaleHelper;
import ch.ixdaro.smartlogin.test.utils.NetworkUtil;
import ch.ixdaro.smartlogin.test.utils.TenantDatabaseHelper;
import ch.ixdaro.smartlogin.test.utils.TransactionTimerUtil;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;
import ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel;
import ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstCheckPinReason;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstConfirmationType;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstMessageType;
import com.selrira.midapp.ast.api.enums.AstPinReason;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertySynchronizationDirection;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the SDK listener plus the sign-up, main view-model and fingerprint-status callbacks,
 * so the SDK, both view models and the fingerprint helper all report to this one object.
 */
public class MainActivity extends BaseActivity implements AstSdkListener, SignUpViewModel.SignUpActivationListener,
        MainViewModel.MainBaseListener, FingerprintUiHelper.FpStatus {
    public static Lock onServerConnectionNotifyLock;
    public static Condition onServerConnectionNotifyCondition;
    /**
     * showOrHideTermsLayout sets this true only when the terms file changed after an earlier
     * acceptance and at least one stored tenant or reported user exists.
     */
    public static Boolean isTermsModified = false;
    /**
     * The fragment currently shown. It is null while the splash is up or before the first message
     * arrives, which onPermissionsGranted and onResume use to tell a first load from a return.
     */
    BaseFragment fragment = null;
    /**
     * Raised after a deactivation removes the last user. showOrHideTermsLayout then treats the
     * terms as accepted without showing them.
     */
    public static ObservableBoolean isFactoryReset = new ObservableBoolean(false);
    Context context;
    /**
     * Name of the current terms asset with its extension and language suffix stripped. It is
     * computed in showOrHideTermsLayout and stored as AcceptedTimeStamp when the terms are
     * accepted by a factory reset.
     */
    public static String termsLocalFieName = "";
    /**
     * The last message handled by loadfragment. onBackPressed and onDeleteCompleted decide by its
     * type.
     */
    BaseMessage message;
    ActivityMainBinding binding;
    MainViewModel viewModel;
    ExecutorService executor;
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Counts back presses that no screen consumed. loadfragment resets it to 0, and once it
     * reaches 1 the next press sends the app to the home screen.
     */
    int backButtonClick = 0;
    /**
     * isRefreshToken and refreshToken carry a new push token from onRefreshToken into the next
     * onSetPropertyBegin. onSetPropertyEnd clears both once the write is recorded.
     */
    boolean isRefreshToken = false;
    String refreshToken = "";
    /**
     * Implemented in the native library loaded by the static block. onCreate passes its result to
     * TenantDatabaseHelper.initialize together with the database path.
     */
    public native String getSQLKey();

    private AstConnectionState connectionState;
    /**
     * Refreshed from the connectivity status on every loadfragment call.
     */
    ObservableBoolean isOnline = new ObservableBoolean(false);
    public boolean isTermsAccepted = false;
    public String termsFromSharedPref = "";

    static {
        // Must run before getSQLKey is first called in onCreate; the class initializer guarantees
        // that order.
        System.loadLibrary("keys");
        onServerConnectionNotifyLock = new ReentrantLock();
        onServerConnectionNotifyCondition = onServerConnectionNotifyLock.newCondition();
    }

    /**
     * Runtime permissions requested on each onCreate and onResume. Only READ_PHONE_STATE is ever
     * added, and only on Android O and later, so on earlier versions the array passed is empty.
     */
    private ArrayList<String> mPermission = new ArrayList<>();
    boolean isPaused = false;
    /**
     * Becomes true after the first successful device-name write in onSetPropertyEnd, which forces
     * one more device-name write in onSetPropertyBegin. It becomes false again once the login is
     * completed.
     */
    private boolean isTokenAndDevNameSet = false;
    SharedPreferences sharedPreferences;
    private Thread resumeThread = new Thread(new Runnable() {
        @Override
        public void run() {
            Log.d("TRACE_ONSERVER", "ASTSTATUS ONRESUME :" + viewModel.getSdk().resume().toString());

        }
    });

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        executor = Executors.newFixedThreadPool(2);
        context = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Runs before any layout or string lookup because it stores the locale context in
        // HandlerFactory, which the start-button text below reads.
        updateLanguage(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and blanks it in
        // the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        viewModel = new MainViewModel(this, this, binding);
        binding.setViewModel(viewModel);
        SmartLoginApplication.getInstance(context).initialize(this);
        // The database must be initialized before showOrHideTermsLayout, which calls getCount on
        // it.
        TenantDatabaseHelper.initialize(context, getDatabasePath("smartlogin.db"), getSQLKey());
        // An empty string means no terms were ever accepted on this install, which
        // showOrHideTermsLayout treats as a first run rather than as a change.
        termsFromSharedPref = sharedPreferences.getString("AcceptedTimeStamp", "");
        showOrHideTermsLayout();
        hideSoftKeyboard();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] permissions = new String[mPermission.size()];
                permissions = mPermission.toArray(permissions);
                // From Android M onward the base class asks for the permissions and reports back.
                // Before M nothing is asked at runtime, so onPermissionsGranted is called
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    MainActivity.super.requestAppPermissions(permissions,
                            R.string.runtime_permissions_txt, REQUEST_PERMISSIONS);

                } else {
                    onPermissionsGranted(0);
                }

            }
        });
        // The start-button text comes from the locale context stored by updateLanguage, not from
        // the activity's own resources.
        binding.btnSpotify.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.start));
    }

    /*
     * Checks whether the terms of use changed since they were last accepted.
     * If so, the terms layout is shown and the start button stays disabled
     * until the checkbox is tapped.
     * */
    private void showOrHideTermsLayout() {
        // The stored comparison value is the stripped asset name. For example, default_terms.html
        // becomes default_te, because fileNameSaved drops the extension and then removes the last
        // three characters.
        termsLocalFieName = getTermsFileName();
        termsLocalFieName = fileNameSaved(termsLocalFieName);
        // After a factory reset the current terms count as accepted, and the stored stamp is
        // overwritten so that later launches take the unchanged-terms branch.
        if (isFactoryReset.get()) {
            viewModel.isTermsAccepted.set(true);
            viewModel.isFacotryResetDone.set(true);
            sharedPreferences.edit().putBoolean("IsTermsAccepted", true).apply();
            sharedPreferences.edit().putString("AcceptedTimeStamp", termsLocalFieName).apply();
        }

        if (isFactoryReset.get()) {
            binding.btnSpotify.setEnabled(true);
            binding.btnSpotify.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            binding.btnSpotify.setTextColor(context.getResources().getColor(R.color.whiteColor));
            if (isTermsAccepted)
                binding.btnSpotify.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.start));
        } else if (!termsLocalFieName.equals(termsFromSharedPref)) {
            // The terms differ from the accepted ones. With no stamp stored this is a first run,
            // so isTermsModified stays false. With a stamp it becomes true unless both the tenant
            // table and userList are empty. In onCreate userList is still its empty initial list,
            // so there only the table count decides.
            if (termsFromSharedPref.equals("")) {
                isTermsModified = false;
            } else {
                if (TenantDatabaseHelper.getInstance().getCount() == 0 && userList.size() == 0)
                    isTermsModified = false;
                else isTermsModified = true;
            }
            // Hides the user loader, shows the terms, and greys out and disables the start button.
            viewModel.userLoader.set(false);
            binding.termsLayout.setVisibility(View.VISIBLE);
            // Stops the checkbox from restoring a checked state saved before a recreation, so
            // acceptance has to be given again.
            binding.termsCheckbox.setSaveEnabled(false);
            binding.btnSpotify.setEnabled(false);
            binding.btnSpotify.setBackgroundColor(context.getResources().getColor(R.color.lightGrayColor));
            binding.btnSpotify.setTextColor(context.getResources().getColor(R.color.button_disable_text));
        } else {
            // The terms are unchanged since they were accepted, so the layout is hidden and the
            // start button is enabled.
            viewModel.isFacotryResetDone.set(true);
            binding.termsLayout.setVisibility(View.GONE);
            binding.btnSpotify.setEnabled(true);
            binding.btnSpotify.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            binding.btnSpotify.setTextColor(context.getResources().getColor(R.color.whiteColor));
            if (isTermsAccepted)
                binding.btnSpotify.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.start));
        }
    }

    /*
     * Check if the terms and condition file is available in the assets folder
     * */
    private String getTermsFileName() {
        // The asset is opened only to learn whether it exists; its contents are never read and the
        // stream is closed in finally. If open throws, default_terms.html is returned instead.
        Configuration configuration = context.getResources().getConfiguration();
        InputStream is = null;
        String fileName;
        try {
            // The name is a fixed prefix, an underscore, the locale's language code and .html, so
            // a French locale asks for the prefix followed by _fr.html.
            fileName = "terms_jun_2020" + "_" + configuration.locale.getLanguage() + ".html";
            is = context.getAssets().open(fileName);
        } catch (IOException e) {
            return "default_terms.html";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }

    /*
     * File name has some extra language string and date from which it is valid,this method is to extract that date
     * */
    private String fileNameSaved(String fileName) {
        // Requires a name that contains a dot, otherwise substring receives -1 and throws. Both
        // values that getTermsFileName returns end in .html.
        String fileNameSaved = fileName.substring(0, fileName.lastIndexOf("."));
        String lang = fileNameSaved;
        // Treats the last three characters as the language suffix, such as _de. replace removes
        // every occurrence of them, not only the final one: name_de.html gives name, and
        // default_terms.html takes rms as the suffix and gives default_te. Names of three
        // characters or fewer collapse to an empty string.
        if (fileNameSaved.length() > 3) {
            lang = fileNameSaved.substring(fileNameSaved.length() - 3);
        }
        fileNameSaved = fileNameSaved.replace(lang, "");
        return fileNameSaved;
    }


    /**
     * this method it to update the
     * language based on the device primary language
     *
     * @param context
     */
    private Context updateLanguage(Context context) {
        // A saved langcode is used unless it is empty or the phone language differs from the one
        // recorded at the last launch. In either of those cases the phone language is taken, and
        // anything but de or fr falls back to de. Example: with no saved code and phone language
        // it, the result is de; a saved fr with the phone language unchanged stays fr.
        String lang = PreferenceManager.getDefaultSharedPreferences(context).getString("langcode", "");
        String prevPhoneLang = PreferenceManager.getDefaultSharedPreferences(context).getString("LastKnownPhoneLang", getPhoneDefaultLanguage());
        if (lang.equals("") || !prevPhoneLang.equals(getPhoneDefaultLanguage())) {
            lang = getPhoneDefaultLanguage();
            if (!Arrays.asList("de", "fr").contains(lang)) {
                lang = "de";
            }
        }
        Context localeContext = LocaleHelper.setLocale(context, lang);
        // Records the current phone language so the next launch can detect a change. The chosen
        // language itself is not written back to langcode here.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("LastKnownPhoneLang", getPhoneDefaultLanguage()).apply();
        // Every localized string in this activity is read through this stored context, so it must
        // be set before any of them is read.
        HandlerFactory.getInstance().setLocaleContext(localeContext);
        return localeContext;
    }

    /**
     * this method is used to get the
     * default language of the device
     */
    private String getPhoneDefaultLanguage() {
        // Reads the system resources rather than the app's, so an in-app locale override does not
        // change the result. On O and later the first entry of the locale list is taken as the
        // primary language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            return Resources.getSystem().getConfiguration().locale.getLanguage();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Any pending notifications are dropped once the app is in front.
        manager.cancelAll();

        Log.d("TRACE_ONSERVER", "ONRESUME");
        if (viewModel.getSdk() != null) {
            // The resume call sits inside the log argument, so this line both logs and resumes the
            // SDK; removing the log would also remove the resume.
            Log.d("TRACE_ONSERVER", "ONRESUME AST STATUS : " + String.valueOf(viewModel.getSdk().resume()));
            Log.d("TRACE_NETWORK", "onResume: IS DISCONNECTED ONCE" + NetworkUtil.getInstance().getConnectivityStatus(context).isDisconnectedOnce());
            // A connection drop while the app was away restarts the SDK only on the confirmation,
            // submenu, one-touch and policy-password screens. The flag is cleared in every case,
            // so one drop triggers one check.
            if (NetworkUtil.getInstance().getConnectivityStatus(context).isDisconnectedOnce()) {
                if (fragment instanceof ConfirmMessageFragment || fragment instanceof ConfirmPasswordFragment || fragment instanceof ConfirmFingerPrintFragment || fragment instanceof SubMenuFragment || fragment instanceof SelriraOneTouchFragment || fragment instanceof PolicyPasswordFragment) {
                    restartSDK();
                }
                NetworkUtil.IS_DISCONNECTED_ONCE = false;
            } else if (HandlerFactory.getInstance().isLogoutOnResume()) {
                // A logout requested while the app was in the background is carried out now by
                // restarting the SDK, and the request is then cleared.
                restartSDK();
                HandlerFactory.getInstance().setLogoutOnResume(false);
            } else if (fragment instanceof ConfirmFingerPrintFragment || fragment instanceof ConfirmPasswordFragment || fragment instanceof ConfirmMessageFragment) {
                Log.d("TRACE_TIMER", "ONRESUME CALLED");
                // On a confirmation screen, the countdown started in onPause is stopped and its
                // remaining value is read. A positive value reloads the screen with that time,
                // while 0 or less posts a one-touch message that leaves the expired confirmation.
                int timer = SmartLoginApplication.getInstance(context).timer.get();
                SmartLoginApplication.getInstance(context).stopTimer();
                Log.d("TRACE_TIMER", "REMAINING TIME FROM BACKGROUND" + timer);
                if (timer > 0) {
                    if (fragment instanceof ConfirmPasswordFragment) {
                        ((ConfirmPasswordFragment) fragment).getViewModel().getMessage().setProgressTimer(timer);
                        ((ConfirmPasswordFragment) fragment).getViewModel().load();
                    } else if (fragment instanceof ConfirmFingerPrintFragment) {
                        ((ConfirmFingerPrintFragment) fragment).getViewModel().getMessage().setProgressTimer(timer);
                        ((ConfirmFingerPrintFragment) fragment).getViewModel().load();
                    } else if (fragment instanceof ConfirmMessageFragment) {
                        ((ConfirmMessageFragment) fragment).getViewModel().getMessage().setProgressTimer(timer);
                        ((ConfirmMessageFragment) fragment).getViewModel().load();
                    }
                } else {
                    EventBus.getDefault().post(new SelriraOneTouchMessage(viewModel.getTenantModel()));
                }
            }
            // The soft keyboard is kept hidden whenever the activity returns.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Log.d("restarttest", "on resume hit");
            // Permissions are requested again on every resume. Only when no fragment is shown yet
            // does a pre-M device go straight to onPermissionsGranted and load the view model.
            if (fragment == null) {
                Log.d("restarttest", "fragment is null");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String[] permissions = new String[mPermission.size()];
                        permissions = mPermission.toArray(permissions);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            MainActivity.super.requestAppPermissions(permissions,
                                    R.string.runtime_permissions_txt, REQUEST_PERMISSIONS);
                        } else {
                            onPermissionsGranted(0);
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String[] permissions = new String[mPermission.size()];
                        permissions = mPermission.toArray(permissions);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            MainActivity.super.requestAppPermissions(permissions,
                                    R.string.runtime_permissions_txt, REQUEST_PERMISSIONS);
                        }
                    }
                });
            }
        }
    }

    /**
     * To reset the idle handler for every touch on activity
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch or key press restarts the idle countdown, so the logout in _idleRunnable runs
        // only after a full period without input.
        delayedIdle(1200); // restart idle-timer.
    }

    Handler _idleHandler = new Handler();
    /**
     * On the tenant login, home, menu and sign-up screens the timeout does nothing. On every other
     * screen it logs out through onLogout, which restarts the SDK.
     */
    Runnable _idleRunnable = new Runnable() {
        @Override
        public void run() {
            if (fragment instanceof TenantPasswordFragment || fragment instanceof TenantFingerPrintFragment || fragment instanceof HomeFragment || fragment instanceof MenuFragment || fragment instanceof SignUpFragment) {

            } else {
                onLogout();
                // logout
            }
        }
    };

    Handler _resumeHandler = new Handler();
    Runnable _resumer = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                Log.d("TRACE_ONSERVER", "RESUME CALLED");
                viewModel.getSdk().resume();
                Log.d("TRACE_ONSERVER", "RESUME COMPLETED");
                isPaused = false;
                Log.d("TRACE_ONSERVER", "ISPAUSE SET TO FALSE");
                notifyAll();
            }
        }
    };

    private void delayedIdle(int seconds) {
        _idleHandler.removeCallbacks(_idleRunnable);
        // delayedIdle(1200) schedules the idle logout after 1,200,000 ms, which is 20 minutes.
        // Any earlier pending run is removed first, so only one idle timer is ever queued.
        _idleHandler.postDelayed(_idleRunnable, seconds * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is set only partway through onCreate, so the guard covers an activity
        // destroyed before that point.
        if (viewModel != null)
            viewModel.killSDK();
    }

    /**
     * this method checks whether the
     * push token is already registered
     * for the current tenant
     */
    private boolean isTokenRegistered() {
        // The flag key joins the user and tenant ids; for example, user u1 and tenant t1 give
        // fcmtoken_u1_t1, and a missing key reads as false. With no tenant selected the method
        // returns false, so onSetPropertyBegin and onSetPropertyEnd treat that case as
        // unregistered.
        if (sharedPreferences == null || viewModel == null || viewModel.getTenantModel() == null) {
            return false;
        }

        return sharedPreferences.getBoolean("fcmtoken_" + viewModel.getTenantModel().getUserId() + "_" + viewModel.getTenantModel().getTenantId(), false);
    }

    private boolean isDeviceNameRegistered() {
        if (sharedPreferences == null || viewModel == null || viewModel.getTenantModel() == null) {
            Log.i("sharedPreferences", "sharedPreferences is null");
            return false;
        }
        // Uses the same scheme with the devicetoken_ prefix. This flag is set only when the whole
        // property round finishes in onSetPropertyEnd, or when performLogin seeds users.
        return sharedPreferences.getBoolean("devicetoken_" + viewModel.getTenantModel().getUserId() + "_" + viewModel.getTenantModel().getTenantId(), false);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewModel.getSdk() != null) {
            // On the confirmation screens the application-level countdown is started, so onResume
            // can tell how much confirmation time is left.
            if (fragment instanceof ConfirmFingerPrintFragment || fragment instanceof ConfirmPasswordFragment || fragment instanceof ConfirmMessageFragment) {
                Log.d("TRACE_TIMER", "ON PAUSE CALLED");
                SmartLoginApplication.getInstance(context).startTimer();
            }
            Log.d("TRACE_ONSERVER", "ON SUSPEND CALLED");
            // The SDK keeps running while the sign-up screen is shown and is suspended on every
            // other screen; onResume resumes it.
            if (fragment instanceof SignUpFragment) {
                Log.d("TRACE_ONSERVER", "NOT SUSPENDED");
            } else {
                viewModel.getSdk().suspend();
            }
            Log.d("TRACE_ONSERVER", "ON SUSPEND END CALLED");
        }
        // Open dialogs are closed on every pause, whether or not an SDK exists.
        closeOpenDialogs();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    ConfirmPasswordMessage passwordMessage;

    @Override
    public void onPermissionsGranted(int requestCode) {
        Log.d("restarttest", "onPermissionsGranted triggered");
        // Loads the view model only when no screen is shown yet, so permission results that arrive
        // on later resumes do not restart the flow.
        if (fragment == null) {
            viewModel.load();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font configuration to
        // the views inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private boolean isFbBlocked;

    @Subscribe
    public void loadfragment(final BaseMessage message) {
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        this.message = message;
        backButtonClick = 0;
        isOnline.set(NetworkUtil.getInstance().getConnectivityStatus(context).isConnected());
        hideSoftKeyboard();
        // Cleared first, so a message whose name matches no case leaves fragment null and adds
        // nothing to the container.
        fragment = null;

        // Update messages are not recorded as the view model's current message.
        if (!(message instanceof UpdateMessage)) {
            viewModel.setCurrentMessage(message);
        }
        // When an add-user request is pending after a logout, the flag is cleared and a
        // SignUpMessage wrapping this message is posted instead. That post re-enters this method
        // with the sign-up name, and the original message is not shown now.
        if (HandlerFactory.getInstance().isShowAdduserOnLogout()) {
            HandlerFactory.getInstance().setShowAdduserOnLogout(false);
            EventBus.getDefault().post(new SignUpMessage(message, true));
            return;
        }
        // Each name requires its matching message class, since the message is cast accordingly; a
        // mismatch throws ClassCastException.
        switch (message.getFragmentName()) {
            case "splash":
                // The splash case shows the splash overlay instead of a fragment.
                fragment = null;
                binding.btnSpotify.setText((HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.start)));
                viewModel.showSplash.set(true);
                break;
            case "signup":
                fragment = SignUpFragment.newInstance((SignUpMessage) message, this);
                break;
            case "main":
                fragment = HomeFragment.newInstance((HomeMessage) message, this);
                break;
            case "kobilonetouch":
                fragment = SelriraOneTouchFragment.newInstance((SelriraOneTouchMessage) message, this);
                break;
            case "kobilwebview":
                fragment = SelriraWebViewFragment.newInstance((SelriraWebViewMessage) message, this, viewModel.getSdk());
                break;
            case "tenantfingerprint":
                fragment = TenantFingerPrintFragment.newInstance((TenantFingerprintMessage) message, this);
                break;
            case "tenantpassword":
                fragment = TenantPasswordFragment.newInstance((TenantPasswordMessage) message, this);
                break;
            case "confirmfingerprint":
                fragment = ConfirmFingerPrintFragment.newInstance((ConfirmPasswordMessage) message, this);
                break;
            case "confirmpassword":
                fragment = ConfirmPasswordFragment.newInstance((ConfirmPasswordMessage) message, this);
                break;
            case "confirmmessage":
                fragment = ConfirmMessageFragment.newInstance((ConfirmMsgMessage) message, this);
                break;
            case "menu":
                fragment = MenuFragment.newInstance((MenuMessage) message, this);
                break;
            case "submenu":
                fragment = SubMenuFragment.newInstance((SubMenuMessage) message, this);
                break;
            case "update":
                fragment = UpdateFragment.newInstance((UpdateMessage) message, this);
                break;
            case "policy_password":
                fragment = PolicyPasswordFragment.newInstance((PolicyPasswordMessage) message, this);
                break;
            case "termofuse":
                fragment = TermsOfUseFragment.newInstance((TermsOfUseMessage) message, this);
                break;
        }
        Fragment previousFragment = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        boolean isFragmentToBeAdded = true;
        // A one-touch fragment is not added again when the container already shows one of the same
        // class, so repeated one-touch messages do not stack.
        if (previousFragment != null && fragment instanceof SelriraOneTouchFragment) {
            String classFragment = fragment.getClass().toString();
            String previousFragmentClass = previousFragment.getClass().toString();
            if (previousFragmentClass.equals(classFragment)) {
                isFragmentToBeAdded = false;
            }
        }

        if (fragment != null && isFragmentToBeAdded) {
            // The previous screen's back-stack entry is popped, and the new fragment is then added
            // on top with its own entry and an open transition.
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).add(R.id.mainContainer, fragment).commit();
        }
        // For any screen other than the splash, the splash overlay is hidden on the main thread
        // 500 ms after the transaction is committed.
        if (!message.getFragmentName().equals("splash")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.showSplash.set(false);
                        }
                    }, 500);
                }
            });
        }
    }


    @Override
    public void onActivationBegin(AstDeviceType astDeviceType) {
        // The SDK callback is moved to the main thread before the view model, which drives bound
        // views, is touched. Many of the callbacks below follow the same pattern.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewModel.onNewActivation();
            }
        });
    }

    @Override
    public void onActivationEnd(AstDeviceType astDeviceType, final AstStatus astStatus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewModel.onActivationCompleted(astStatus);
            }
        });
    }

    List<String> userList = new ArrayList<>();

    @Override
    public void onLoginBegin(AstDeviceType astDeviceType, List<String> list) {
        // Marks that no logout is in progress and keeps the user list reported by the SDK for
        // performLogin and showOrHideTermsLayout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HandlerFactory.getInstance().setLoggingOut(false);
                HandlerFactory.getInstance().setLoggedOut(true);
                userList = list;
                // The login continues only when the terms are accepted; a missing key counts as
                // accepted.
                if(sharedPreferences.getBoolean("IsTermsAccepted",true)) {
                    performLogin();
                }
            }
        });
    }

    public void performLogin() {

                // Two independent checks. In the normal case, with neither the first activation
                // nor its popup pending, the login goes straight to the view model. When the popup
                // is pending, both flags are cleared and the success dialog is shown first, and
                // onLogin is called only after OK. With the first activation set and no popup
                // pending, neither branch runs.
                if (!HandlerFactory.getInstance().isFirstActivation() && !HandlerFactory.getInstance().isShowFirstActivationPopup()) {
                    Log.d("ACTIVATION_STATUS", "FIRST");
                    // If the local tenant table is empty but the SDK reports users, one
                    // TenantModel row is created per user. Both registration flags are set for
                    // each, so onLoginEnd skips the property round for them. Example: an empty
                    // table and a list of two users give two inserted rows and four flags.
                    if (TenantDatabaseHelper.getInstance().getCount() == 0 && userList.size() > 0) {
                        for (String user : userList) {
                            TenantModel model = new TenantModel(user, "", "password", new char[]{}, 1);
                            sharedPreferences.edit().putBoolean("fcmtoken_" + model.getUserId() + "_" + model.getTenantId(), true).apply();
                            sharedPreferences.edit().putBoolean("devicetoken_" + model.getUserId() + "_" + model.getTenantId(), true).apply();
                            TenantDatabaseHelper.getInstance().insertObject(model);
                        }
                    }
                    Log.i("DB count", String.valueOf(TenantDatabaseHelper.getInstance().getCount()));
                    viewModel.onLogin(userList);
                }

                if (HandlerFactory.getInstance().isShowFirstActivationPopup()) {
                    Log.d("ACTIVATION_STATUS", "SECOND");
                    HandlerFactory.getInstance().setFirstActivation(false);
                    HandlerFactory.getInstance().setShowFirstActivationPopup(false);
                    String title = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_success);
                    String message = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.app_activated);
                    // After a forgot-PIN flow the success text is replaced with a password-reset
                    // message, and the forgot-PIN flag is cleared.
                    if (HandlerFactory.getInstance().isForgotPin.get()) {
                        HandlerFactory.getInstance().isForgotPin.set(false);
                        message = "Password reset successful.";
                    }
                    onAlertMessage(title, Html.fromHtml(message), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            viewModel.onLogin(userList);
                            dialog.dismiss();
                        }
                    });
                }
    }

    @Override
    public void onLoginEnd(AstDeviceType astDeviceType, final AstStatus astStatus, final String otp, final String s1, final int max, final int remaining) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If both flags are already set for this user and tenant, the login completes with
                // the SDK's status, OTP and retry counters. Otherwise the OTP is stored under
                // loginotp and a property request starts the registration round. The login is then
                // finished by onSetPropertyEnd, or by the catch in onSetPropertyBegin, both of
                // which read that stored OTP and pass 0 for the counters.
                if (isTokenRegistered() && isDeviceNameRegistered()) {
                    Log.i("onLogin End", "STAT  OKAY");
                    Log.i("onLogin EndStatus", String.valueOf(astStatus));
                    HandlerFactory.getInstance().setLoggingOut(false);
                    viewModel.onLoginCompleted(astStatus, otp, max, remaining);
                } else {
                    Log.i("onLogin End", "STAT NOT OKAY");
                    sharedPreferences.edit().putString("loginotp", otp).apply();
                    viewModel.getSdk().doSetPropertyRequest(AstDeviceType.VIRTUALDEVICE);
                }

            }
        });
    }

    @Override
    public void onReActivationEnd(AstStatus astStatus) {
        // Acts only when an update is flagged. The stored update message gets this status and is
        // posted, so loadfragment shows the update screen without recording it as the current
        // message.
        if (HandlerFactory.getInstance().getUpdateAvailable()) {
            HandlerFactory.getInstance().getUpdateMessage().setStatus(astStatus);
            EventBus.getDefault().post(HandlerFactory.getInstance().getUpdateMessage());
        }
    }

    @Override
    public void onPinChangeBegin(AstDeviceType astDeviceType, final AstStatus astStatus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only an OK status continues. The fingerprint-settings flag, set by
                // onPinValidationRequest and cleared by onChangePinRequest, chooses between
                // validating the PIN for a policy change and changing it. Both paths end in
                // doPinChange with the tenant's old and new passwords.
                if (astStatus == AstStatus.OK) {
                    if (HandlerFactory.getInstance().isFingerprintSettings()) {
                        onPinValidation(viewModel.getTenantModel());
                    } else {
                        onChangePin(viewModel.getTenantModel());

                    }
                }
            }
        });

    }

    @Override
    public void onPinChangeEnd(AstDeviceType astDeviceType, final AstStatus astStatus, final int retryCounter) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same flag routes the result either to the validation listener given in
                // onPinValidationRequest or to the view model for an ordinary PIN change.
                if (HandlerFactory.getInstance().isFingerprintSettings()) {
                    viewModel.getValidationListener().onCompleted(astStatus, retryCounter);
                } else {
                    viewModel.onPinChangeComplete(astStatus, retryCounter);

                }
            }
        });
    }

    /**
     * This and the empty overrides that follow it fulfil AstSdkListener; the events they receive
     * change nothing in this activity.
     */
    @Override
    public void onBusyBegin() {

    }

    @Override
    public void onBusyEnd() {

    }

    @Override
    public void onCertificateDataAvailable(AstDeviceType astDeviceType, byte[] bytes) {

    }

    @Override
    public void onConnectHwDeviceEnd(AstStatus astStatus) {

    }

    @Override
    public void onDetectHwDevicesEnd(AstStatus astStatus, List<String> list) {

    }

    @Override
    public void onDeviceConnection(AstDeviceType astDeviceType, AstConnectionState astConnectionState) {

    }

    @Override
    public void onDisconnectHwDeviceEnd(AstStatus astStatus) {

    }

    @Override
    public void onInfoHardwareDisplayMessageBegin() {

    }

    @Override
    public void onInfoHardwareDisplayMessageEnd() {

    }

    @Override
    public void onInfoHardwareTransactionBegin() {

    }

    @Override
    public void onInfoHardwareTransactionEnd() {

    }

    @Override
    public void onPinUnblockBegin() {

    }

    @Override
    public void onPinUnblockEnd(AstStatus astStatus, int i) {

    }

    @Override
    public void onPropertySynchronization(String s, AstPropertyOwner astPropertyOwner, AstPropertySynchronizationDirection astPropertySynchronizationDirection, AstStatus astStatus) {

    }

    @Override
    public void onRegisterMessagingEnd(AstStatus astStatus) {

    }

    @Override
    public void onServerConnection(AstDeviceType astDeviceType, final AstConnectionState astConnectionState) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a DISCONNECTED state acts: dialogs are closed and the SDK is restarted. Any
                // other connection state is ignored.
                if (astConnectionState.equals(AstConnectionState.DISCONNECTED)) {
                    closeOpenDialogs();
                    restartSDK();
                }
            }
        });
    }

    @Override
    public void onSetUserIdEnd(AstStatus astStatus) {

    }

    @Override
    public void onTransportPinBegin(AstCheckPinReason astCheckPinReason) {

    }

    @Override
    public void onTransportPinEnd(AstStatus astStatus) {

    }

    @Override
    public void onTransactionBlockBegin(AstDeviceType astDeviceType, final int timer) {
     runOnUiThread(new Runnable() {
         @Override
         public void run() {
             // A transaction block starts by closing dialogs, restarting the idle timer and
             // starting the transaction countdown with the SDK's timer value.
             closeOpenDialogs();
             delayedIdle(1200);
             TransactionTimerUtil.getInstance().startTimer(timer);
             HandlerFactory.getInstance().setFirstActivation(false);
             // passwordMessage is built here with both its max and progress timers set to the SDK
             // value. It must exist before onTransactionBegin, onPinRequiredBegin and
             // onTransactionPin, which all read it, and it needs a tenant model because its
             // password policy is read.
             passwordMessage=new ConfirmPasswordMessage(viewModel.getTenantModel().getPasswordPolicy(), timer, timer, viewModel.getTenantModel());
         }
     });

    }

    @Override
    public void onTransactionBlockEnd(AstDeviceType astDeviceType) {
      runOnUiThread(new Runnable() {
          @Override
          public void run() {
              // Returns to the one-touch screen when the block ends, unless that screen is already
              // shown.
              if (!(fragment instanceof SelriraOneTouchFragment)) {
                  SelriraOneTouchMessage message = new SelriraOneTouchMessage(viewModel.getTenantModel());
                  EventBus.getDefault().post(message);
              }
          }
      });
    }

    @Override
    public void onTransactionBegin(AstDeviceType astDeviceType, final String displayData, AstConfirmationType astConfirmationType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The confirmation screen takes its max and remaining time from passwordMessage,
                // plus the text the SDK asks the user to confirm.
                onStopProgress();
                ConfirmMsgMessage message = new ConfirmMsgMessage(viewModel.getTenantModel(), passwordMessage.getMaxTimer(), passwordMessage.getProgressTimer(), displayData);
                EventBus.getDefault().post(message);
            }
        });

    }

    @Override
    public void onTransactionEnd(AstDeviceType astDeviceType, final AstStatus astStatus) {
        Log.d("TRACE_ONSERVER", "onTransactionEnd: " + astStatus);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransactionTimerUtil.getInstance().dismissTimer();
                // OK, user cancel and confirmation timeout count as normal endings and only stop
                // the progress; any other status also shows the generic error dialog. The
                // countdown is dismissed in every case.
                if (astStatus == AstStatus.OK || astStatus == AstStatus.USER_CANCEL || astStatus == AstStatus.USER_CONFIRMATION_TIMEOUT) {
                    onStopProgress();
                } else {
                    onStopProgress();
                    onError(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error), HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_something_wrong));
                }
            }
        });

    }

    @Override
    public void onDisplayMessage(AstDeviceType astDeviceType, final String displayText, AstMessageType astMessageType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The server text is shown under the admin title, whatever the message type.
                onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_admin), displayText);
            }
        });
    }

    @Override
    public void onPinRequiredBegin(AstDeviceType astDeviceType, final AstPinReason astPinReason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a transaction PIN request opens a screen. A tenant whose policy is password
                // gets the password screen; any other policy first checks whether fingerprint use
                // is blocked.
                if (astPinReason == AstPinReason.TRANSACTION) {

                    if (passwordMessage.getTenantModel().getPasswordPolicy().equals("password")) {
                        EventBus.getDefault().post(new ConfirmPasswordMessage("password", passwordMessage.getMaxTimer(), passwordMessage.getProgressTimer(), passwordMessage.getTenantModel()));
                    } else {
                        try {
                            // isFpBlocked reports through fpBlockedByOs, which sets isFbBlocked.
                            // After 1000 ms the check is disposed and the screen is chosen:
                            // password if blocked, fingerprint otherwise. If no report has arrived
                            // by then, isFbBlocked is still false and the fingerprint screen is
                            // shown. The flag is reset after use.
                            final Disposable disposable = FingerprintUiHelper.isFpBlocked(context, passwordMessage.getTenantModel().getEncryptedPassword(), MainActivity.this);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    disposable.dispose();
                                    EventBus.getDefault().post(new ConfirmPasswordMessage(isFbBlocked ? "password" : "fingerprint", passwordMessage.getMaxTimer(), passwordMessage.getProgressTimer(), passwordMessage.getTenantModel()));
                                    isFbBlocked = false;
                                }
                            }, 1000L);
                        } catch (NullPointerException e) {
                            // A NullPointerException from the check falls back to the password
                            // screen.
                            EventBus.getDefault().post(new ConfirmPasswordMessage("password", passwordMessage.getMaxTimer(), passwordMessage.getProgressTimer(), passwordMessage.getTenantModel()));
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onPinRequiredEnd(AstDeviceType astDeviceType, final AstStatus astStatus, final int retryCounter) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onStopProgress();
                // INVALID_PARAMETER shows the wrong-PIN alert and leaves the current screen as it
                // is.
                if (astStatus == AstStatus.INVALID_PARAMETER) {
                    String errorTitle = (HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.alert));
                    String errorMessage = (HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_wrong_pin));
                    onAlertMessage(errorTitle, errorMessage, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                } else if (astStatus == AstStatus.INVALID_PIN) {
                    String errorMessage = (HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_wrong_pin));
                    // With retries left, the count is appended. For retryCounter 2, the text is
                    // the wrong-PIN line, a line break, the retries label, a space and 2. After OK
                    // the current confirmation screen is reloaded, and any fragment other than the
                    // password screen is cast to the fingerprint screen.
                    if (retryCounter > 0) {
                        errorMessage = errorMessage + "\n" + (HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_retries) + " " + retryCounter);
                        String errorTitle = (HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error));
                        onAlertMessage(errorTitle, errorMessage, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                if (fragment instanceof ConfirmPasswordFragment) {
                                    ((ConfirmPasswordFragment) fragment).getViewModel().reload();
                                } else {
                                    ((ConfirmFingerPrintFragment) fragment).getViewModel().reload();
                                }

                            }
                        });
                    } else {
                        // With no retries left, closing the alert restarts the SDK.
                        errorMessage = errorMessage + "\n" + (HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_max_retries));
                        String errorTitle = (HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.alert));
                        onAlertMessage(errorTitle, errorMessage, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                viewModel.restartSdk();
                            }
                        });
                    }
                } else if (astStatus == AstStatus.OK || astStatus == AstStatus.USER_CANCEL || astStatus == AstStatus.USER_CONFIRMATION_TIMEOUT) {
                    onStopProgress();
                } else if (astStatus == AstStatus.NOT_REACHABLE) {
                    // NOT_REACHABLE raises the not-reachable flag. The alert's OK button clears it
                    // and restarts the SDK.
                    HandlerFactory.getInstance().setIsNotReachable(true);
                    Log.i("Not reachable called", astStatus.getKey() + HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.ast_not_reachable));
                    String errorTitle = (HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.alert));
                    String errorMessage = (HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.ast_not_reachable));
                    onAlertMessage(errorTitle, errorMessage, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            HandlerFactory.getInstance().setIsNotReachable(false);
                            viewModel.restartSdk();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onAlert(AstDeviceType astDeviceType, final int subSystem, final int errorCode) {
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               // Stops the progress and passes the subsystem and error code to the view model. If
               // onTenantClick set a tenant error callback, that callback is also told of the
               // failure.
               onStopProgress();
               Log.i("On alert subsystem", String.valueOf(subSystem));
               Log.i("On alert errocode", String.valueOf(errorCode));
               viewModel.onSdkAlert(astDeviceType, subSystem, errorCode);
               if (viewModel.getCallback() != null) {
                   viewModel.getCallback().onError();
               }
           }
       });
    }

    @Override
    public Object getAppConfigParameter(AstConfigParameter astConfigParameter) {
        // Answers the SDK's configuration queries with fixed values. Parameters without a case,
        // and any exception, yield an empty string.
        try {
            switch (astConfigParameter) {
                case ALLOW_OFFLINE_PIN_VERIFICATION:
                    return false;
                case ALLOWED_HOST_DEVICES:
                    return ".*";
                case BLUETOOTH_DISABLE_TIMEOUT:
                    return 30;
                case CERTIFICATE_POLICY:
                    return "software";
                case CONFIG_BUNDLE:
                    return "";
                case CONNECTION_RETRY_COUNTER:
                    return 5;
                case CONNECTION_RETRY_INTERVAL:
                    return 5;
                case SERVER_BUSY_TIMEOUT:
                        return 30;
                case USE_DEVICE_NAME_HARDWARE:
                    return false;
                case USE_DEVICE_NAME_SOFTWARE:
                    return false;
                case WEB_VIEW_ERROR_PAGE:
                    return "http://www.google.de";
                // The whitelist is returned as a list holding a single host pattern.
                case WHITELIST:
                    List<String> list=new ArrayList<>();
                    list.add("https://login-py.selrira.com/.*");
                    return list;
            }
        } catch (Exception ce) {
            return "";
        }
        return "";
    }


    @Override
    public void onSetPropertyBegin(AstDeviceType astDeviceType, final AstStatus status) {
        try {
            // Only the catch block is moved to the main thread; the branches run on the calling
            // thread. In order: a pending refreshed token for an already registered user is
            // written; otherwise, on OK without a registered token, the current push token is
            // written; otherwise, on OK with the device name missing or a second write pending,
            // the device name is written; otherwise, NOT_REACHABLE ends with an alert.
            if (isRefreshToken && isTokenRegistered()) {
                viewModel.getSdk().doSetProperty(AstDeviceType.VIRTUALDEVICE, "KS.pushNotificationToken", ("GCM:" + refreshToken).getBytes(), AstPropertyType.UTF8STRING, AstPropertyOwner.OWNER_DEVICE, 10, 0);
            } else if (status == AstStatus.OK && !isTokenRegistered()) {
                String token = FirebaseInstanceId.getInstance().getToken();
                // the token itself is not logged; a missing token still ends in the catch below
                Log.d("TOKEN", "push token received, length " + token.length());
                viewModel.getSdk().doSetProperty(AstDeviceType.VIRTUALDEVICE, "KS.pushNotificationToken", ("GCM:" + token).getBytes(), AstPropertyType.UTF8STRING, AstPropertyOwner.OWNER_DEVICE, 10, 0);
            } else if (status == AstStatus.OK && (!isDeviceNameRegistered() || isTokenAndDevNameSet)) {
                // The device name is the brand and model separated by a space. If both are blank,
                // Unknown Device is appended after that space. The result is padded with spaces to
                // at least three characters: brand X with an empty model gives X and a space,
                // length 2, padded to length 3.
                StringBuilder deviceName = new StringBuilder(Build.BRAND + " " + Build.MODEL);
                if (deviceName.toString().trim().equals("")) {
                    deviceName.append("Unknown Device");
                }
                for (int i = deviceName.length(); i < 3; i++) {
                    deviceName.append(" ");
                }
                viewModel.getSdk().doSetProperty(AstDeviceType.VIRTUALDEVICE, "KS.DeviceName", deviceName.toString().getBytes(StandardCharsets.UTF_8), AstPropertyType.UTF8STRING, AstPropertyOwner.OWNER_DEVICE, 10, 0);
            } else if (status == AstStatus.NOT_REACHABLE) {
                HandlerFactory.getInstance().setIsNotReachable(true);
                progressDialog.dismiss();
                onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error), HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_ssms_server_connection_lost), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        HandlerFactory.getInstance().setIsNotReachable(false);
                        viewModel.restartSdk();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception in the branches completes the login with the OTP saved in onLoginEnd
            // and zero counters.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (viewModel != null && sharedPreferences != null) {
                        String otp = sharedPreferences.getString("loginotp", null);
                        viewModel.onLoginCompleted(AstStatus.OK, otp, 0, 0);

                    }
                }
            });

        }
    }


    @Override
    public void onSetPropertyEnd(AstDeviceType astDeviceType, final AstStatus astStatus, int i, int i1) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Mirrors the branches of onSetPropertyBegin. A refreshed token that was written
                // is recorded and the refresh state is cleared. A first token write sets its flag
                // and asks for another property round, which then writes the device name.
                if (isRefreshToken && isTokenRegistered()) {
                    if (viewModel != null && viewModel.getTenantModel() != null) {
                        sharedPreferences.edit().putBoolean("fcmtoken_" + viewModel.getTenantModel().getUserId() + "_" + viewModel.getTenantModel().getTenantId(), true).apply();
                        isRefreshToken = false;
                        refreshToken = "";
                    }
                } else if (astStatus == AstStatus.OK && !isTokenRegistered()) {
                    sharedPreferences.edit().putBoolean("fcmtoken_" + viewModel.getTenantModel().getUserId() + "_" + viewModel.getTenantModel().getTenantId(), true).apply();
                    viewModel.getSdk().doSetPropertyRequest(AstDeviceType.VIRTUALDEVICE);
                } else if (astStatus == AstStatus.OK && !isDeviceNameRegistered() && !isTokenAndDevNameSet) {
                    // The first device-name write sets isTokenAndDevNameSet and requests one more
                    // round; onSetPropertyBegin then writes the name again because that flag is
                    // set.
                    isTokenAndDevNameSet = true;
                    viewModel.getSdk().doSetPropertyRequest(AstDeviceType.VIRTUALDEVICE);
                } else if (astStatus == AstStatus.OK) {
                    // The next OK lands here: the flag is cleared, the device flag is recorded and
                    // the login completes with the stored OTP and zero counters. The sequence
                    // after an unregistered login is token write, device write, device write, then
                    // this branch.
                    Log.i("onSetProperty End", "STAT OKAY");
                    isTokenAndDevNameSet = false;
                    sharedPreferences.edit().putBoolean("devicetoken_" + viewModel.getTenantModel().getUserId() + "_" + viewModel.getTenantModel().getTenantId(), true).apply();
                    String otp = sharedPreferences.getString("loginotp", null);
                    viewModel.onLoginCompleted(AstStatus.OK, otp, 0, 0);
                } else if (astStatus == AstStatus.NOT_REACHABLE) {
                    HandlerFactory.getInstance().setIsNotReachable(true);
                    onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error), HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_ssms_server_connection_lost), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            HandlerFactory.getInstance().setIsNotReachable(false);
                            progressDialog.dismiss();
                            viewModel.restartSdk();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onGetPropertyBegin(AstDeviceType astDeviceType, AstStatus astStatus) {
        // On OK, asks for the user-owned KS.AlternativeMobileWebPortalUrl property; the answer
        // arrives in onGetPropertyEnd.
        if (astStatus == AstStatus.OK)
            viewModel.getSdk().doGetProperty(AstDeviceType.VIRTUALDEVICE, "KS.AlternativeMobileWebPortalUrl", AstPropertyOwner.OWNER_USER);
        else if (astStatus == AstStatus.NOT_REACHABLE) {
            HandlerFactory.getInstance().setIsNotReachable(true);
            onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error), HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_ssms_server_connection_lost), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    HandlerFactory.getInstance().setIsNotReachable(false);
                    viewModel.restartSdk();
                }
            });
        }

    }

    @Override
    public void onGetPropertyEnd(AstDeviceType astDeviceType, final AstStatus astStatus, byte[] bytes, AstPropertyType astPropertyType, int i, int i1) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onStopProgress();
                // The returned property bytes are not read; the next screen is the one-touch
                // message stored in HandlerFactory. A successful read and PROPERTY_NOT_EXISTS are
                // handled alike. With an update flagged, a dialog offers to open it or to show
                // that screen later; without one, the screen is shown at once.
                SelriraOneTouchMessage message = HandlerFactory.getInstance().getWebViewMessage();
                if (viewModel.isStatusOk(astStatus)) {
                    if (HandlerFactory.getInstance().getUpdateAvailable()) {
                        String alert = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.update_available);
                        String updateMessage = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.app_activated_update);
                        String openText = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_show_update);
                        String cancelText = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.later);
                        onConfirm(alert, updateMessage, openText, cancelText, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                if (HandlerFactory.getInstance().getUpdateAvailable()) {
                                    HandlerFactory.getInstance().getUpdateMessage().setStatus(astStatus);
                                    UpdateMessage updateMessage = HandlerFactory.getInstance().getUpdateMessage();
                                    // The open button starts the update or opens its info page
                                    // through onAppUpdate.
                                    onAppUpdate(updateMessage.getInfoUrl(), updateMessage.getUpdateUrl());
                                }
                            }
                        }, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                EventBus.getDefault().post(message);
                            }
                        });
                    } else {
                        EventBus.getDefault().post(message);
                    }
                }
                else if (astStatus==AstStatus.NOT_REACHABLE)
                {
                    HandlerFactory.getInstance().setIsNotReachable(true);
                    onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error), HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_ssms_server_connection_lost), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            HandlerFactory.getInstance().setIsNotReachable(false);
                            viewModel.restartSdk();
                        }
                    });
                }
                else if (astStatus == AstStatus.PROPERTY_NOT_EXISTS) {
                    if (HandlerFactory.getInstance().getUpdateAvailable()) {
                        String alert = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.update_available);
                        String updateMessage = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.app_activated_update);
                        String openText = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_show_update);
                        String cancelText = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.later);
                        onConfirm(alert, updateMessage, openText, cancelText, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                if (HandlerFactory.getInstance().getUpdateAvailable()) {
                                    HandlerFactory.getInstance().getUpdateMessage().setStatus(astStatus);
                                    UpdateMessage updateMessage = HandlerFactory.getInstance().getUpdateMessage();
                                    onAppUpdate(updateMessage.getInfoUrl(), updateMessage.getUpdateUrl());
                                }
                            }
                        }, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                EventBus.getDefault().post(message);
                            }
                        });
                    } else {
                        EventBus.getDefault().post(message);
                    }
                }
            }
        });
    }


    @Override
    public void onInformationAvailable(AstContextType astContextType, AstInformationKey astInformationKey, Object value) {
        // Only the SDK version is kept. The value is taken as a byte array and decoded with the
        // platform default charset, which is UTF-8 on Android.
        if (astInformationKey == AstInformationKey.SDK_VERSION)
            HandlerFactory.getInstance().setSdkVersion(new String((byte[]) value));
    }

    @Override
    public void onReport(AstDeviceType astDeviceType, final int reportCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("restarttest", "onreport triggered");
                Log.d("restarttest", String.valueOf(reportCode));
                // Every report stops the progress. Only report code 8062 restarts the SDK; all
                // other codes are just logged.
                onStopProgress();
                if (reportCode == 8062) {
                    Log.d("restarttest", "Restarting SDK....");
                    restartSDK();
                }
            }
        });
    }

    @Override
    public void onUrlBlocked(String s, AstUrlBlockedReason astUrlBlockedReason) {

    }

    @Override
    public void onDeactivateEnd(final AstStatus astStatus, final List<String> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed deactivation changes nothing. In a forgot-PIN flow, or when users
                // remain in the returned list, only the current tenant's row is deleted and the
                // deletion listener receives the remaining list.
                if (astStatus == AstStatus.OK) {
                    if (HandlerFactory.getInstance().isForgotPin.get()) {
                        onStopProgress();
                        TenantDatabaseHelper.getInstance().deleteObject(viewModel.getTenantModel().getUserId());
                        viewModel.setTenantModel(null);
                        viewModel.getDeletionListener().onDeletionCompleted(list);
                    } else {
                        if (list != null && list.size() != 0) {
                            onStopProgress();
                            TenantDatabaseHelper.getInstance().deleteObject(viewModel.getTenantModel().getUserId());
                            viewModel.setTenantModel(null);
                            viewModel.getDeletionListener().onDeletionCompleted(list);
                        } else {
                            // With no users left, a factory reset runs and only langcode survives,
                            // defaulting to de. commit writes synchronously, so the clear is
                            // complete before langcode is written back. The terms are then marked
                            // accepted for the current file name, isFactoryReset is raised for
                            // showOrHideTermsLayout, all tenant rows are deleted and the view
                            // model starts over.
                            String lang = sharedPreferences.getString("langcode", "de");
                            sharedPreferences.edit().clear().commit();
                            sharedPreferences.edit().putString("langcode", lang).commit();
                            sharedPreferences.edit().putBoolean("IsFactReset", true).apply();
                            sharedPreferences.edit().putBoolean("IsTermsAccepted", true).apply();
                            sharedPreferences.edit().putString("AcceptedTimeStamp", termsLocalFieName).apply();
                            isFactoryReset.set(true);
                            TenantDatabaseHelper.getInstance().deleteAllObject();
                            onStopProgress();
                            viewModel.onStartup();
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Checks in order: web view history, a pending second press, then the type of the last
        // message. On the home screen, for example, the first press only raises backButtonClick to
        // 1 and the second opens the launcher home screen; loading any new screen resets the
        // count.
        if (fragment instanceof SelriraWebViewFragment && ((SelriraWebViewFragment) fragment).getViewModel().getWeb().canGoBack()) {
            ((SelriraWebViewFragment) fragment).getViewModel().getWeb().goBack();
        } else if (backButtonClick >= 1) {
            // The app is sent to the background through the launcher rather than finished.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else if (message instanceof TenantFingerprintMessage && ((TenantFingerprintMessage) message).isShowBack() || message instanceof TenantPasswordMessage && ((TenantPasswordMessage) message).isShowBack()) {
            // Tenant login screens that allow going back return to a home list, with no user list
            // passed.
            HomeMessage mess = new HomeMessage(null, false, false);
            EventBus.getDefault().post(mess);
        } else if (message instanceof MenuMessage) {
            // Menus go back to the message they were opened from.
            EventBus.getDefault().post(((MenuMessage) message).getFromMessage());
        } else if (message instanceof SubMenuMessage) {
            EventBus.getDefault().post(((SubMenuMessage) message).getFromMessage());
        } else if (message instanceof PolicyFingerPrintMessage || message instanceof PolicyPasswordMessage) {
            onCancelPin(message);
        } else if (message instanceof SignUpMessage) {
            if (((SignUpMessage) message).getShowBack())
                ((SignUpFragment) fragment).getViewModel().onBack(null);

        } else {
            backButtonClick++;
        }
    }

    public void exitApp() {
        // finish is followed by System.exit, which ends the whole process with status 0. appExit
        // does the same with the caller's status.
        finish();
        System.exit(0);
    }

    @Override
    public void appExit(int status) {
        finish();
        System.exit(status);
    }

    @Override
    public void onRegisterOfflineFunctionsEnd(final AstStatus astStatus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once the offline functions are registered, an OTP is generated right away.
                if (astStatus == AstStatus.OK) {
                    viewModel.getOfflineFunctions().doGenerateOtp(null);
                }
            }
        });
    }

    @Override
    public void onSignUpCompleted(final SignUpModel signUpModel) {
        // Keeps the sign-up model on the view model and starts activation on the virtual device
        // with its password, user id and activation code. The result comes back through
        // onActivationEnd.
        onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_activation));
        viewModel.setSignUpModel(signUpModel);
        viewModel.getSdk().doActivation(AstDeviceType.VIRTUALDEVICE, signUpModel.getPassword(), signUpModel.getUserId(), signUpModel.getActivationCode().toCharArray());
    }

    @Override
    public void restartSDKFromSignUp() {
        viewModel.restartSdk();
    }

    @Override
    public void onTenantClick(TenantModel model, TenantLoginCallback callback, boolean showProgress) {
        if (showProgress)
            onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_login));
        // The tenant and the error callback are stored before doLogin because the login and alert
        // callbacks read them. Without a connection no login is attempted, and onNetworkDown stops
        // the progress and shows the offline dialog.
        this.viewModel.setTenantModel(model);
        this.viewModel.setTenantErrorCallback(callback);
        if (NetworkUtil.getInstance().getConnectivityStatus(context).isConnected())
            viewModel.getSdk().doLogin(AstDeviceType.VIRTUALDEVICE, model.getPassword(), model.getUserId());
        else
            onNetworkDown();

    }

    @Override
    public void onTransactionPin(AstConfirmation astConfirmation, char[] pin, int timer) {
        if (astConfirmation == AstConfirmation.OK) {
            onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_pin_verification));
        } else if (astConfirmation == AstConfirmation.CANCEL) {
            onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_cancel_transaction));
        }
        // The remaining time is stored on passwordMessage, so any PIN or confirmation screen built
        // from it afterwards starts from that time.
        passwordMessage.setProgressTimer(timer);
        viewModel.getSdk().doPinRequired(AstDeviceType.VIRTUALDEVICE, astConfirmation, pin);
        // The pin array is handed to ArrayUtils.fillRandom only after doPinRequired returns, so
        // its contents must not be relied on afterwards.
        ArrayUtils.fillRandom(pin);
    }

    @Override
    public void onTransaction(AstConfirmation astConfirmation, String data) {
        if (astConfirmation == AstConfirmation.OK) {
            // Confirmation and cancellation show progress in green and red before the decision and
            // data go to the SDK; other confirmation values skip the progress dialog.
            onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_pin_verification), R.color.colorGreen);
        } else if (astConfirmation == AstConfirmation.CANCEL) {
            onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_cancel_transaction), R.color.colorRed);
        }
        viewModel.getSdk().doTransaction(AstDeviceType.VIRTUALDEVICE, astConfirmation, data);

    }

    @Override
    public void onTokenAuthentication() {
        // The tenant's password is passed to the offline functions as bytes, and overridePassword
        // is then called on the tenant model.
        viewModel.getOfflineFunctions().doProvidePin(AstConfirmation.OK, viewModel.getTenantModel().getPassword().toString().getBytes());
        viewModel.getTenantModel().overridePassword();
    }

    @Override
    public void onTokenRegistration() {
        onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_token_generation));
        // If the offline functions are already in place, an OTP is generated directly; otherwise
        // the user id is set on the SDK first.
        viewModel.setOfflineReason(OfflineReason.OFFLINE_OTP);
        if (viewModel.isOfflineCarriedOut())
            viewModel.getOfflineFunctions().doGenerateOtp(null);
        else
            viewModel.getSdk().doSetUserId(viewModel.getTenantModel().getUserId());
    }

    @Override
    public void onAppUpdate(String infoUrl, String updateUrl) {
        // fragment is cleared first. An update URL wins over an info URL: with both present the
        // update starts, with only an info URL that page opens, and with neither the open dialogs
        // are simply closed.
        fragment = null;
        if (updateUrl != null && !updateUrl.isEmpty()) {
            viewModel.getUpdateSdk().doStartUpdate(AstDeviceType.VIRTUALDEVICE);
        } else if (infoUrl != null && !infoUrl.isEmpty()) {
            viewModel.getUpdateSdk().doOpenInfoUrl(AstDeviceType.VIRTUALDEVICE);
        } else {
            closeOpenDialogs();
        }
    }

    @Override
    public void onLogout() {
        // Marks the logout, drops the current user from the logged-in set and clears the tenant
        // model, then restarts the SDK. The idle timeout also ends here.
        HandlerFactory.getInstance().setLoggingOut(true);
        if (viewModel.getTenantModel() != null) {
            HandlerFactory.getInstance().loggedInUsers.remove(viewModel.getTenantModel().getUserId());
            viewModel.setTenantModel(null);
        }
        viewModel.restartSdk();

    }

    @Override
    public void onBack(BaseMessage msg) {
        // The target message is reposted so that loadfragment performs the screen change.
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onDeleteUser(TenantModel model, DeletionListener listener) {
        // The listener and the tenant are stored before doDeactivate because onDeactivateEnd
        // deletes that tenant's row and notifies that listener.
        viewModel.setDeletionListener(listener);
        this.viewModel.setTenantModel(model);
        viewModel.getSdk().doDeactivate(model.getUserId());
    }

    @Override
    public void onChangePinRequest(TenantModel tenantModel) {
        // Clearing the fingerprint-settings flag routes onPinChangeBegin and onPinChangeEnd to the
        // ordinary PIN change.
        onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_pin_change));
        HandlerFactory.getInstance().setFingerprintSettings(false);
        this.viewModel.setTenantModel(tenantModel);
        viewModel.getSdk().doPinChangeRequest(AstDeviceType.VIRTUALDEVICE);
    }

    @Override
    public void onPinValidationRequest(TenantModel tenantModel, SubMenuViewModel.PinValidationListener listener) {
        onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.please_wait));
        viewModel.setValidationListener(listener);
        // Setting the fingerprint-settings flag routes the PIN-change callbacks to validation. The
        // current policy is copied to the old policy, and setting the policy to its own value
        // leaves it unchanged.
        HandlerFactory.getInstance().setFingerprintSettings(true);
        this.viewModel.setTenantModel(tenantModel);
        viewModel.getTenantModel().setOldPasswordPolicy(viewModel.getTenantModel().getPasswordPolicy());
        viewModel.getTenantModel().setPasswordPolicy(viewModel.getTenantModel().getPasswordPolicy());
        viewModel.getSdk().doPinChangeRequest(AstDeviceType.VIRTUALDEVICE);

    }

    @Override
    public void onPinValidation(TenantModel tenantModel) {
        // Unlike onChangePin, this uses the given model directly without storing it on the view
        // model.
        viewModel.getSdk().doPinChange(AstDeviceType.VIRTUALDEVICE, AstConfirmation.OK, tenantModel.getOldPassword(), tenantModel.getPassword());
    }


    @Override
    public void onChangePin(TenantModel tenantModel) {
        viewModel.setTenantModel(tenantModel);
        viewModel.getSdk().doPinChange(AstDeviceType.VIRTUALDEVICE, AstConfirmation.OK, viewModel.getTenantModel().getOldPassword(), viewModel.getTenantModel().getPassword());

    }

    @Override
    public void onCancelPin(BaseMessage msg) {
        // Policy screens return to a new SubMenuMessage whose origin is the origin of the submenu
        // that opened them, so their fromMessage must be a SubMenuMessage. A null message cancels
        // the SDK PIN change with empty passwords, and other messages do nothing.
        if (msg instanceof PolicyFingerPrintMessage) {
            SubMenuMessage message = new SubMenuMessage(((SubMenuMessage) ((PolicyFingerPrintMessage) msg).getFromMessage()).getFromMessage(), ((PolicyFingerPrintMessage) msg).getTenantModel());
            EventBus.getDefault().post(message);
        } else if (msg instanceof PolicyPasswordMessage) {
            SubMenuMessage message = new SubMenuMessage(((SubMenuMessage) ((PolicyPasswordMessage) msg).getFromMessage()).getFromMessage(), ((PolicyPasswordMessage) msg).getTenantModel());
            EventBus.getDefault().post(message);
        } else if (msg == null)
            viewModel.getSdk().doPinChange(AstDeviceType.VIRTUALDEVICE, AstConfirmation.CANCEL, "", "");

    }

    @Override
    public void onDeleteAllUsers() {
        onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_deletion));
        // A null user id asks the SDK to deactivate without naming one user; the outcome comes to
        // onDeactivateEnd.
        viewModel.getSdk().doDeactivate(null);
    }


    @Override
    public void onDeleteCompleted(List<String> list) {
        // On the home screen the list is reloaded in place; elsewhere, a new home message carries
        // the remaining users.
        if (message instanceof HomeMessage)
            ((HomeFragment) fragment).getViewModel().reload(list);
        else {
            HomeMessage mess = new HomeMessage(list, false, false);
            EventBus.getDefault().post(mess);
        }

    }

    @Override
    public void onRefreshToken(final String token) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ignored when no tenant is set. Otherwise the token is held in refreshToken and a
                // property round starts; onSetPropertyBegin writes it only if a token is already
                // registered for this user.
                if (viewModel != null && viewModel.getTenantModel() != null) {
                    isRefreshToken = true;
                    refreshToken = token;
                    if (viewModel.getSdk() != null) {
                        viewModel.getSdk().doSetPropertyRequest(AstDeviceType.VIRTUALDEVICE);
                    }
                }
            }
        });
    }

    @Override
    public void onNetworkDown() {
        onStopProgress();
        // The dialog appears only if the device is really offline. Its settings button finishes
        // the activity and opens the system settings in a new task, and its close button ends the
        // process.
        if (!NetworkUtil.getInstance().getConnectivityStatus(context).isConnected()) {
            String alert = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_no_network);
            String messageId = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_no_network);
            String settings = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.settings);
            String exit = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.close);
            onConfirm(alert, messageId, settings, exit, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                    Intent dialogIntent = new Intent(Settings.ACTION_SETTINGS);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialogIntent);
                }
            }, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    System.exit(0);
                }
            });
        }
    }

    @Override
    public void onNetworkUp() {
        // Once the device is connected again, open dialogs such as the offline one are closed.
        if (NetworkUtil.getInstance().getConnectivityStatus(context).isConnected()) {
            closeOpenDialogs();
        }
    }


    @Override
    public void restartSDK() { viewModel.restartSdk();
    }

    @Override
    public void updateModel(TenantModel model) {
       viewModel.setTenantModel(model);
    }

    @Override
    public void onNewActivation() {
        // A new activation returns to the splash only from the menu screen.
        if (fragment != null && fragment instanceof MenuFragment) {
            EventBus.getDefault().post(new SplashMessage());
        }

    }

    @Override
    public void onHideNetworkError() {
        viewModel.isServerDisconnected.set(false);
    }

    @Override
    public void fpBlockedByOs(boolean isFbBlocked) {
        // Called by the fingerprint check started in onPinRequiredBegin, which reads the value
        // 1000 ms later.
        this.isFbBlocked = isFbBlocked;
    }
}
