/*
 * Drives the password confirmation screen for one tenant entry. The constructor fills the bound
 * fields from a ConfirmPasswordMessage and sets up the password field: phone keypad, masked text,
 * no selection toolbar and a rule that it must not be empty. If the message or its tenant model is
 * missing, it asks the listener to restart the SDK, or posts a SplashMessage when there is no
 * listener. load() starts a per-second countdown whose end posts a SelriraOneTouchMessage. Next,
 * Enter or Done runs the validator; on success the typed characters go to the listener with OK,
 * while Cancel sends CANCEL with an empty array.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.SmartLoginApplication;
import ch.ixdaro.smartlogin.test.core.HiddenPassTransformationMethod;
import ch.ixdaro.smartlogin.test.databinding.FragmentConfirmPasswordStep1Binding;
import ch.ixdaro.smartlogin.test.messages.ConfirmPasswordMessage;
import ch.ixdaro.smartlogin.test.messages.SelriraOneTouchMessage;
import ch.ixdaro.smartlogin.test.messages.NetworkMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.utils.ArrayUtils;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.NetworkUtil;
import ch.ixdaro.smartlogin.test.utils.TransactionTimerUtil;

import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmPasswordViewModel extends BaseViewModel implements Validator.ValidationListener {

    Context context;
    ConfirmPasswordMessage message;
    /**
     * Seconds left in the countdown, seeded from the message and overwritten on each tick; its
     * value is what onCancel, onValidationSucceeded and onUseFp pass on.
     */
    public ObservableInt timer = new ObservableInt(0);
    /**
     * Holds the user ID with U+FEFF after every character, not the plain ID; read the tenant model
     * when the real value is needed.
     */
    public ObservableField<String> userId = new ObservableField<>("");
    public ObservableField<String> tenantName = new ObservableField<>("");
    FragmentConfirmPasswordStep1Binding binding;
    MainViewModel.MainBaseListener listener;
    /**
     * Created anew by every load() call and cancelled by onPause, onCancel and
     * onValidationSucceeded.
     */
    private CountDownTimer countDownTimer;
    /**
     * Only created in the constructor's valid-message branch, so onNext depends on that branch
     * having run.
     */
    Validator validator;

    public ConfirmPasswordViewModel(final Context context, final FragmentConfirmPasswordStep1Binding binding, final ConfirmPasswordMessage message,
                                    MainViewModel.MainBaseListener listener) {
        this.context = context;
        this.message = message;
        this.listener = listener;
        this.binding = binding;
        // Both the message and its tenant model are needed, because every step below reads the
        // tenant model or the timers.
        if (message != null && message.getTenantModel() != null) {
            timer.set(message.getProgressTimer());
            String userIdFromList = message.getTenantModel().getUserId();  //from the list to populate the userid in the first line of confirm password
            StringBuilder stringBuilder = new StringBuilder();
            // For example "ab" becomes a, U+FEFF, b, U+FEFF, a string twice as long as the
            // original.
            char[] chars = userIdFromList.toCharArray();  //insert a zero-width no-break space \ufeff after every character
            for (char mychar : chars) {
                stringBuilder.append(mychar).append("\uFEFF");
            }
            this.userId.set(stringBuilder.toString());
            tenantName.set(message.getTenantModel().getTenantId());   //from the list to populate the tenantid in the second line and just below the maskeduserid in confirm password screen

            // Button labels are read from the locale context held by HandlerFactory, not from the
            // context passed in.
            binding.cancel.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_cancel));
            binding.next.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.next));
            binding.btnUseFp.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_fingeprint_login));

            // setRawInputType changes only the keyboard shown; the masking comes from the
            // transformation method set below.
            binding.passwordET.setRawInputType(InputType.TYPE_CLASS_PHONE); //phone keypad entry

            // The maximum is the full timer and the progress is the seconds left, so max 60 with
            // progress 45 shows the bar three quarters full.
            binding.progressBar.setMax(message.getMaxTimer());
            binding.progressBar.setProgress(message.getProgressTimer());

            binding.passwordET.setTransformationMethod(new HiddenPassTransformationMethod()); //showing password ast( *****)

            // Returning false from onCreateActionMode stops the selection action mode from
            // starting, so no cut, copy or paste toolbar appears for the password.
            binding.passwordET.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                public void onDestroyActionMode(ActionMode mode) {
                }
            });

            // Validation results come back to this object through onValidationSucceeded or
            // onValidationFailed.
            validator = new Validator(context);
            validator.setValidationListener(this);

            // Password field must not be empty
            validator.put(binding.passwordET, new QuickRule<EditText>() {
                public boolean isValid(EditText text) {
                    return text.length() > 0;
                }

                public String getMessage(Context context) {
                    return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_empty);
                }
            });
            // A hardware Enter key or the keyboard's Done action runs the same validation as Next;
            // returning false lets the field go on with its default handling.
            binding.passwordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int keyId, KeyEvent keyEvent) {

                    if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (keyId == EditorInfo.IME_ACTION_DONE)) {
                        validator.validate();
                    }
                    return false;
                }
            });
        } else {
            // Initiate SDK restart if message or tenant model is null
            if (listener != null) {
                listener.restartSDK();
            } else {
                EventBus.getDefault().post(new SplashMessage());
            }
        }
    }

    /**
     * Must be called for onNetwork to receive NetworkMessage events; pair it with
     * unRegisterEventBus.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onNetwork(NetworkMessage message) {
        // Logs out if the connection was switched, the message reports the network off, or a
        // disconnection has happened. It unregisters first so no later NetworkMessage reaches this
        // object, then resets the NetworkUtil flags.
        if (NetworkUtil.getInstance().getConnectivityStatus(context).isSwitched() || !message.isNetworkOn() || message.isDisconnectedOnce()) {
            unRegisterEventBus();
            listener.onLogout();
            NetworkUtil.IS_DISCONNECTED_ONCE = false;
            NetworkUtil.IS_SWITCHED = false;
        }
    }

    @Override
    public void load() {
        Log.d("GROOTAN_TIMER", "LOAD CALLED");
        if (this.message != null) {
            Log.d("GROOTAN_TIMER", "PROGRESS TIMER" + String.valueOf(this.message.getProgressTimer()));
            // Resetting the bar here matters because onTick lowers it relative to its current
            // value, not from the timer.
            binding.progressBar.setProgress(this.message.getProgressTimer()); //Showing the timer in the progressbar from the first common timer passed in ConfirmPasswordMessage message.
            // The seconds are converted to milliseconds with one tick per second, so a progress
            // timer of 45 runs 45000 ms.
            countDownTimer = new CountDownTimer(this.message.getProgressTimer() * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 44999 ms left shows as 44.
                    ConfirmPasswordViewModel.this.timer.set((int) (millisUntilFinished / 1000));
                    Log.d("GROOTAN_TIMER", "TIMER ONTICK FOREGROUND - " + String.valueOf(timer.get()));
                    // Copies the seconds into the application-wide timer so that other components
                    // can read the remaining time.
                    SmartLoginApplication.getInstance(context).timer.set(timer.get());
                    ConfirmPasswordViewModel.this.binding.progressBar.setProgress(ConfirmPasswordViewModel.this.binding.progressBar.getProgress() - 1);
                    Log.d("GROOTAN_TIMER", "TIMER ONTICK FOREGROUND PROGRESS BAR - " + String.valueOf(binding.progressBar.getProgress()));
                }                //Time remaining is getting displayed in seconds from the miliseconds.

                @Override
                public void onFinish() {
                    Log.d("GROOTAN_TIMER", "COUNTDOWN TIME ONFINISH CALLED");
                    // When time runs out, a SelriraOneTouchMessage for the same tenant is posted.
                    EventBus.getDefault().post(new SelriraOneTouchMessage(message.getTenantModel()));
                }
            };
            this.countDownTimer.start();
        } else {
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    public void reload() {
        // Takes the remaining seconds from TransactionTimerUtil and writes them into the message,
        // so the load() below restarts the countdown from there. It also clears any typed
        // password.
        this.timer.set(TransactionTimerUtil.getInstance().timer.get());
        this.message.setProgressTimer(this.timer.get());
        this.binding.passwordET.setText("");
        this.load();

    }

    public void onPause() {
        // The password is cleared only when a countdown exists, that is, after load() has run.
        if (countDownTimer != null) {
            Log.d("GROOTAN_TIMER", "COUNTDOWN TIME CANCELLED");
            binding.passwordET.setText("");
            countDownTimer.cancel();
        }
    }

    public ConfirmPasswordMessage getMessage() {
        return message;
    }

    /**
     * Whether the fingerprint button is shown comes straight from the message's fingerprint access
     * flag.
     */
    public boolean isUseFpButtonVisible() {
        return message.isFpAccessAvailable();
    }

    public void onUseFp(View view) {
        // The new message carries the seconds left, so the screen that handles it can continue the
        // same countdown instead of starting over.
        ConfirmPasswordMessage msg = new ConfirmPasswordMessage(this.message.getTenantModel().getPasswordPolicy(), this.message.getMaxTimer(), this.timer.get(), this.message.getTenantModel()); //Timer saved in the message itself
        EventBus.getDefault().post(msg);
    }

    public void onCancel(View view) {
        Log.d("Transaction", "onCancelClicked");
        // Stopping the countdown first keeps onFinish from posting the one-touch message after the
        // user has cancelled.
        this.countDownTimer.cancel();

        // An empty character array is sent with CANCEL because no password applies.
        this.listener.onTransactionPin(AstConfirmation.CANCEL, new char[0], this.timer.get());
    }

    public void onNext(View view) {
        validator.validate(); //While clicking the next button, validation is fire from here with red error if it is empty.
    }

    @Override
    public void onValidationSucceeded() {
        Log.d("Transaction", "onNextClicked");
        // Stopped before reporting, so the countdown cannot post the one-touch message after the
        // password has been submitted.
        countDownTimer.cancel();
        int length = binding.passwordET.length();
        char chars[] = new char[length];
        // The text is copied into a char array, not a String, and the same array is passed to
        // ArrayUtils.fillRandom only after the listener call returns.
        binding.passwordET.getText().getChars(0, length, chars, 0);
        this.listener.onTransactionPin(AstConfirmation.OK, chars, this.timer.get());
        ArrayUtils.fillRandom(chars);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // EditText fields get an inline error on the field itself; errors from any other view type
        // appear as a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(context);
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDestroy() {

    }

}
