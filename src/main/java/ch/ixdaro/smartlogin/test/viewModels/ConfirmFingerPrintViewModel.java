/*
 * Drives a fingerprint confirmation screen for one tenant login, with a countdown for how long the
 * user has to confirm. The constructor fills the bound fields and progress bar from a
 * ConfirmPasswordMessage and creates a FingerprintUiHelper. load starts the countdown, onResume
 * starts fingerprint decryption, and onPause stops both. Results leave the class in two ways:
 * listener.onTransactionPin receives OK or CANCEL, and the EventBus carries messages that switch
 * to password entry, the splash screen or timeout handling. load must run before onCancel, onPause
 * or onAuthenticated, because those methods cancel the countDownTimer that load creates.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.SmartLoginApplication;
import ch.ixdaro.smartlogin.test.databinding.FragmentConfirmFingerprintStep1Binding;
import ch.ixdaro.smartlogin.test.messages.ConfirmPasswordMessage;
import ch.ixdaro.smartlogin.test.messages.SelriraOneTouchMessage;
import ch.ixdaro.smartlogin.test.messages.NetworkMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.utils.FingerprintUiHelper;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.NetworkUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selrira.midapp.ast.api.enums.AstConfirmation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmFingerPrintViewModel extends BaseViewModel implements FingerprintUiHelper.Callback {

    public ObservableField<String> userId = new ObservableField<>("");
    public ObservableField<String> tenantName = new ObservableField<>("");
    public ObservableBoolean usePassword = new ObservableBoolean(false);
    /**
     * Seconds left on the countdown. Each tick updates it, reload feeds it back into the message,
     * and it is passed on with every confirmation, cancel and password switch.
     */
    public ObservableInt timer = new ObservableInt(0);
    ObservableInt counter = new ObservableInt(0);
    FingerprintUiHelper uiHelper;
    Context context;
    ConfirmPasswordMessage message;
    private CountDownTimer countDownTimer;
    FragmentConfirmFingerprintStep1Binding binding;

    MainViewModel.MainBaseListener listener;

    public ConfirmFingerPrintViewModel(Context context, FragmentConfirmFingerprintStep1Binding binding,
                                       ConfirmPasswordMessage message, MainViewModel.MainBaseListener listener) {
        this.context = context;
        this.message = message;
        this.listener = listener;
        this.binding = binding;
        // With no message or no tenant model, nothing is bound and uiHelper stays null. The SDK is
        // restarted through the listener, or a SplashMessage is posted if there is no listener.
        if (message != null && message.getTenantModel() != null) {
            binding.cancel.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_cancel));
            binding.btnUsePin.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_password_login));
            // With a max of 60 and a progress of 30, the bar starts half full and the label shows
            // 30.
            timer.set(message.getProgressTimer());
            this.binding.progressBar.setMax(message.getMaxTimer());
            this.binding.progressBar.setProgress(message.getProgressTimer());
            String userIdString = message.getTenantModel().getUserId();
            // Put a zero-width no-break space after every character of the user id
            StringBuilder sb = new StringBuilder();
            for (char ch : userIdString.toCharArray()) {
                sb.append(ch)
                        .append("\ufeff");
            }
            this.userId.set(sb.toString());
            this.tenantName.set(message.getTenantModel().getTenantId());
            // The helper drives the fingerprint icon and the error text, and it reports back
            // through the Callback methods below.
            uiHelper = new FingerprintUiHelper(context,
                    binding.fingerprintIcon,
                    binding.errorText, this);
        } else {
            if (listener != null) {
                listener.restartSDK();
            } else {
                EventBus.getDefault().post(new SplashMessage());
            }
        }
    }

    @Override
    public void load() {

        Log.d("SAMPLE_TIMER", "LOAD CALLED");
        if (message != null) {
            Log.d("SAMPLE_TIMER", "PROGRESS TIMER" + String.valueOf(message.getProgressTimer()));
            binding.progressBar.setProgress(message.getProgressTimer());
            // getProgressTimer() is in seconds; 30 gives a 30000 ms countdown that ticks each
            // second and posts SelriraOneTouchMessage when it ends.
            countDownTimer = new CountDownTimer(message.getProgressTimer() * 1000, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // The cast applies before the division, so 29500 ms left becomes 29 seconds.
                    int seconds = (int) millisUntilFinished / 1000;
                    timer.set(seconds);
                    Log.d("SAMPLE_TIMER", "TIMER ONTICK FOREGROUND" + " - " + String.valueOf(timer.get()));
                    // The remaining seconds are also copied to the application-wide timer so that
                    // other code can read them.
                    SmartLoginApplication.getInstance(context).timer.set(seconds);
                    // The bar drops by one unit per one-second tick, so it reaches its low point
                    // at the same moment the countdown ends.
                    binding.progressBar.setProgress(binding.progressBar.getProgress() - 1.0F);
                    Log.d("SAMPLE_TIMER", "TIMER ONTICK FOREGROUND PROGRESS BAR" + " - " + String.valueOf(binding.progressBar.getProgress()));
                }

                @Override
                public void onFinish() {
                    Log.d("SAMPLE_TIMER", "COUNTDOWN TIME ONFINISH CALLED");
                    // A timeout posts a message for the tenant; it does not go through the
                    // listener.
                    EventBus.getDefault().post(new SelriraOneTouchMessage(message.getTenantModel()));
                }
            };
            countDownTimer.start();
        } else {
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    public ConfirmPasswordMessage getMessage() {
        return message;
    }

    /**
     * Saves the current remaining seconds into the message, then starts a new countdown from that
     * point. For example, a timer of 12 restarts a 12000 ms countdown.
     */
    public void reload() {
        message.setProgressTimer(timer.get());
        load();
    }

    /**
     * The user cancels: the countdown stops, and CANCEL is reported with an empty PIN and the
     * seconds left.
     */
    public void onCancel(View view) {
        countDownTimer.cancel();
        listener.onTransactionPin(AstConfirmation.CANCEL, new char[0], timer.get());
    }

    /**
     * Stops fingerprint listening and marks the stop as self-cancelled before switching to
     * password entry.
     */
    public void onUsePin(View view) {
        uiHelper.setSelfCancelled(true);
        uiHelper.stopListening();
        showPassword();
    }

    private void showPassword() {
        // Carries the same max and tenant but the current remaining seconds, so the password
        // screen continues the same countdown rather than restarting it.
        ConfirmPasswordMessage message = new ConfirmPasswordMessage("policy_password", this.message.getMaxTimer(), timer.get(), this.message.getTenantModel());
        EventBus.getDefault().post(message);
    }

    /**
     * Registers for network events and closes any open dialogs before listening starts.
     */
    public void onResume() {
        registerEventBus();
        listener.closeOpenDialogs();
        // Decryption listening needs the stored encrypted password; without it the flow falls back
        // to the splash screen.
        if (uiHelper != null && message != null && message.getTenantModel() != null && message.getTenantModel().getEncryptedPassword() != null) {
            uiHelper.startDecyptionListening(String.valueOf(message.getTenantModel().getEncryptedPassword()), R.drawable.fingerprint_black);
        } else {
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    /**
     * The listening stop and the timer cancel only run when uiHelper exists, which means the
     * constructor found a tenant model.
     */
    public void onPause() {
        unRegisterEventBus();
        if (uiHelper != null) {
            uiHelper.stopDecyptionListening();
            Log.d("SAMPLE_TIMER", "COUNTDOWN TIME CANCELLED");
            countDownTimer.cancel();
        }
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onNetwork(NetworkMessage message) {
        // Logs out if the connection type switched, if the network is off, or if it dropped once.
        // The two static flags are then cleared so the next check starts fresh.
        if (NetworkUtil.getInstance().getConnectivityStatus(context).isSwitched() || (!message.isNetworkOn()) || message.isDisconnectedOnce()) {
            unRegisterEventBus();
            listener.onLogout();
            NetworkUtil.IS_DISCONNECTED_ONCE = false;
            NetworkUtil.IS_SWITCHED = false;
        }
    }

    @Override
    public void onError(boolean needsPin) {
        // After too many failed attempts, listening stops and an alert is shown. Its button leads
        // to password entry with the time that remains when the button is pressed.
        uiHelper.stopDecyptionListening();
        listener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources()
                .getString(R.string.title_fingerprint_failed), HandlerFactory.getInstance().getLocaleContext().getResources()
                .getString(R.string.err_too_many_attempts), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                ConfirmPasswordMessage message = new ConfirmPasswordMessage("policy_password", ConfirmFingerPrintViewModel.this.message.getMaxTimer(), timer.get(), ConfirmFingerPrintViewModel.this.message.getTenantModel());
                EventBus.getDefault().post(message);
            }
        });
    }

    @Override
    public void onAuthenticated(char[] password) {
        // The PIN from the decrypted fingerprint credential confirms the transaction.
        countDownTimer.cancel();
        // The PIN from the decrypted fingerprint credential confirms the transaction; the timer
        // is stopped first so onFinish cannot fire as well.
        listener.onTransactionPin(AstConfirmation.OK, password, timer.get());
    }

    /**
     * The remaining Callback events need no handling on this screen.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onErrorClear() {
    }

    @Override
    public void onFingerprintError() {
    }

    @Override
    public void onFingerprintHelp() {
    }

    @Override
    public void onKeyInvalidated() {
    }
}
