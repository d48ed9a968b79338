/*
 * Drives the change-PIN screen. The constructor asks for a restart when no tenant model is
 * present. Otherwise it sets up three hidden-text PIN fields with no selection menus, focus-driven
 * error colours and live text watchers, plus a Saripaar Validator that holds the submit-time
 * rules. Each edit of the new PIN re-runs validateNewPin, which shows every failing rule at once
 * and unlocks the confirm field only on a pass. onContinue, or Done on the confirm field, runs the
 * validator: success hands both PINs to the fingerprint dialog or to the listener, and failure
 * paints the fields red. onResume registers for EventBus messages and clears the fields, and
 * onPause unregisters and dismisses any open fingerprint dialog.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.core.HiddenPassTransformationMethod;
import ch.ixdaro.smartlogin.test.databinding.FragmentPolicyPasswordBinding;
import ch.ixdaro.smartlogin.test.fragments.FingerprintAuthenticationDialogFragment;
import ch.ixdaro.smartlogin.test.messages.NetworkMessage;
import ch.ixdaro.smartlogin.test.messages.PolicyPasswordMessage;
import ch.ixdaro.smartlogin.test.messages.ResetMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.utils.ArrayUtils;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.NetworkUtil;
import ch.ixdaro.smartlogin.test.utils.SysUtils;

import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mtramin.rxfingerprint.RxFingerprint;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as the validator's listener, so every validator.validate() call ends in
 * onValidationSucceeded or onValidationFailed.
 */
public class PolicyPasswordViewModel extends BaseViewModel implements Validator.ValidationListener {

    /**
     * Starts as true, but the constructor overwrites it with the real device check before anything
     * reads it; it picks the margin and the submit path.
     */
    public ObservableBoolean                   hasFingerPrint   = new ObservableBoolean(true);
    public ObservableField<String>             tenantName       = new ObservableField<>("");
    public ObservableField<String>             userId           = new ObservableField<>("");
    public ObservableBoolean                   fingerPrintEnabled = new ObservableBoolean(false);
    /**
     * The constructor sets it to 60 when fingerprint is usable and to 0 otherwise.
     */
    public ObservableInt                       margin           = new ObservableInt(60);
    /**
     * Set only in the fingerprint branch of onValidationSucceeded; onPause stops and dismisses it
     * when it is non-null.
     */
    FingerprintAuthenticationDialogFragment    fingerprintAuthenticationDialogFragment;
    Context                                    context;
    ObservableInt                              counter          = new ObservableInt(0);
    PolicyPasswordMessage                      message;
    MainActivity                               mainActivity;
    Validator                                  validator;
    MainViewModel.MainBaseListener             listener;
    FragmentPolicyPasswordBinding              binding;

    public PolicyPasswordViewModel(Context context, MainActivity activity, FragmentPolicyPasswordBinding binding, PolicyPasswordMessage message, MainViewModel.MainBaseListener listener) {
        this.context = context;
        this.listener = listener;
        this.message = message;
        this.binding = binding;
        this.mainActivity = activity;
        // With no message or tenant model there is no tenant or user to show, so the constructor
        // asks the listener to restart the SDK, or posts a SplashMessage when there is no
        // listener. The early return skips all setup below, so validator and the field listeners
        // stay unset.
        if (message == null || message.getTenantModel() == null) {
            if (listener != null)
                listener.restartSDK();
            else
                EventBus.getDefault().post(new SplashMessage());
            return;
        }
        // Fingerprint needs both a sensor that RxFingerprint reports as available and Android N
        // (API 24) or newer; either one missing gives false.
        hasFingerPrint.set(RxFingerprint.isAvailable(context) && Build.VERSION.SDK_INT >= Build
                .VERSION_CODES.N);

        // The confirm field starts locked and is unlocked only once the new PIN passes
        // validateNewPin.
        binding.confirmpasswordET.setClickable(false);
        binding.confirmpasswordET.setFocusable(false);

        // The text comes from the HandlerFactory locale context rather than the constructor's
        // context, so it follows that context's language.
        binding.btnSpotify.setText(HandlerFactory.getInstance().getLocaleContext().getResources()
                .getString(R.string.change_pin).toUpperCase());

        binding.currentPasswordET.setFloatingLabelText(HandlerFactory.getInstance().getLocaleContext().getString(R.string.current_password));
        binding.currentPasswordET.setTransformationMethod(new HiddenPassTransformationMethod());
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy, cut or paste menu appears; the same callback is repeated for the other two
        // fields.
        binding.currentPasswordET.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        binding.confirmpasswordET.setTransformationMethod(new HiddenPassTransformationMethod());
        binding.confirmpasswordET.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        binding.passwordET.setTransformationMethod(new HiddenPassTransformationMethod());
        binding.passwordET.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });


        tenantName.set(message.getTenantModel().getTenantId());
        userId.set(message.getTenantModel().getUserId());

        // Fingerprint sets a margin of 60 and no fingerprint sets 0; hasFingerPrint was already
        // set above.
        if (hasFingerPrint.get()) {
            margin.set(60);
        } else {
            margin.set(0);
        }

        // Focus on the new PIN clears the confirm field and its error, because any confirmation
        // typed earlier has to be entered again for the PIN being edited. Losing focus turns the
        // error colour back to red.
        binding.passwordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.passwordET.setErrorColor(context.getResources().getColor(R.color.black));
                    binding.confirmpasswordET.setText("");
                    binding.confirmpasswordET.setError(null);
                } else {
                    binding.passwordET.setErrorColor(context.getResources().getColor(R.color.red));
                }
            }
        });

        binding.currentPasswordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.currentPasswordET.setErrorColor(context.getResources().getColor(R.color
                            .black));
                } else {
                    binding.currentPasswordET.setErrorColor(context.getResources().getColor(R.color
                            .red));
                }
            }
        });
        binding.confirmpasswordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.confirmpasswordET.setErrorColor(context.getResources().getColor(R.color
                            .black));
                } else {
                    binding.confirmpasswordET.setErrorColor(context.getResources().getColor(R.color
                            .red));
                }
            }
        });

        // The rules below run only when validate() is called; while the user types, only the
        // watchers and validateNewPin give feedback.
        validator = new Validator(context);
        validator.setValidationListener(this);

        validator.put(binding.currentPasswordET, new QuickRule<EditText>() {
            @Override
            public boolean isValid(EditText view) {
                return view.length() > 0;
            }

            @Override
            public String getMessage(Context context) {
                return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_empty);
            }
        });
        validator.put(binding.passwordET, new QuickRule<EditText>() {
            @Override
            public boolean isValid(EditText view) {
                return view.length() > 0;
            }

            @Override
            public String getMessage(Context context) {
                return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_empty);
            }
        });

        // Together with the rule below this keeps the length in 8..32 inclusive: 7 characters
        // fail, while 8 and 32 pass, and 33 fails the maximum rule.
        validator.put(binding.passwordET, new QuickRule<EditText>() {
            @Override
            public boolean isValid(EditText view) {
                return view.length() >= 8;
            }

            @Override
            public String getMessage(Context context) {
                return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_length);
            }
        });

        validator.put(binding.passwordET, new QuickRule<EditText>() {
            @Override
            public boolean isValid(EditText view) {
                return view.length() <= 32;
            }

            @Override
            public String getMessage(Context context) {
                return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_length_max);
            }
        });

        validator.put(binding.passwordET, new QuickRule<EditText>() {
            @Override
            public boolean isValid(EditText view) {
                // Counts distinct digits through a set: "11223" gives {1,2,3}, size 3, so it
                // passes, while "1112" gives {1,2}, size 2, so it fails.
                int n = view.length();
                char[] chars = new char[n];
                view.getText().getChars(0, n, chars, 0);
                Set<Integer> set = new LinkedHashSet<>();
                for (char c : chars) {
                    set.add(Integer.parseInt(String.valueOf(c)));
                }
                int uniquesCount = set.size();
                // The char copy is handed to ArrayUtils.fillRandom once counting is done, so the
                // PIN is not left in this array.
                ArrayUtils.fillRandom(chars);
                return (uniquesCount >= 3); // Has atleast 3 uniques digit
            }

            @Override
            public String getMessage(Context context) {
                return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_sequence);
            }
        });

        validator.put(binding.passwordET, new QuickRule<EditText>() {
            @Override
            public boolean isValid(EditText view) {
                // The blacklist is checked against the trimmed text, so surrounding spaces don't
                // let a listed PIN through.
                return !SysUtils.getBlackListPins(activity).contains(view.getText().toString().trim());
            }

            @Override
            public String getMessage(Context context) {
                return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.blacklist_pin);
            }
        });

        validator.put(binding.confirmpasswordET, new QuickRule<EditText>() {
            @Override
            public boolean isValid(EditText view) {
                // Exact string comparison with no trimming, so "12345678" and "12345678 " count as
                // a mismatch.
                return binding.passwordET.getText().toString().equals(binding.confirmpasswordET.getText().toString());
            }

            @Override
            public String getMessage(Context context) {
                return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_mismatch);
            }
        });


        binding.passwordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the match on every new-PIN edit. A confirmation that matched turns
                // into a mismatch error as soon as the new PIN changes, and an empty confirm field
                // shows no error.
                binding.passwordET.setErrorColor(context.getResources().getColor(R.color.black));
                if (binding.confirmpasswordET.length() > 0) {
                    if (binding.passwordET.getText().toString().equals(binding.confirmpasswordET
                            .getText().toString())) {
                        binding.confirmpasswordET.setError(null);
                    } else {
                        binding.confirmpasswordET.setError(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R
                                .string.err_password_mismatch));
                    }
                } else {
                    binding.confirmpasswordET.setError(null);
                }

                // Unlocks the confirm field only when the new PIN passes every check in
                // validateNewPin, and locks it again as soon as an edit makes it fail.
                if (validateNewPin(s)) {
                    binding.confirmpasswordET.setFocusable(true);
                    binding.confirmpasswordET.setFocusableInTouchMode(true);
                    binding.confirmpasswordET.setClickable(true);
                } else {
                    binding.confirmpasswordET.setFocusable(false);
                    binding.confirmpasswordET.setClickable(false);
                }
            }
        });


        binding.confirmpasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.confirmpasswordET.setErrorColor(context.getResources().getColor(R.color
                        .black));
                // The match check runs on every confirm keystroke: a match calls clearValidators
                // on the field, and anything else shows the mismatch message at once.
                if (binding.passwordET.getText().toString().equals(binding.confirmpasswordET
                        .getText().toString())) {
                    binding.confirmpasswordET.clearValidators();
                } else {
                    binding.confirmpasswordET.setError(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R
                            .string
                            .err_password_mismatch));
                }
            }
        });

        binding.currentPasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.currentPasswordET.setErrorColor(context.getResources().getColor(R.color
                        .black));
                // An empty current PIN shows the empty-password message straight away instead of
                // waiting for submit.
                if(s.toString().length() == 0){
                    binding.currentPasswordET.setError(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_empty));
                }else{
                    binding.currentPasswordET.clearValidators();
                }
            }
        });

        binding.confirmpasswordET.setOnEditorActionListener(new TextView
                .OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this reads (non-null event AND Enter key) OR IME
                // Done. Returning false leaves the event unconsumed, so the keyboard's default
                // action still runs.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId ==
                        EditorInfo.IME_ACTION_DONE)
                    PolicyPasswordViewModel.this.validator.validate();
                return false;
            }
        });
        // The constructor ends by locking the confirm field again and running the check on empty
        // text, so the new-PIN field shows its requirements before the user types.
        binding.confirmpasswordET.setFocusable(false);
        binding.confirmpasswordET.setClickable(false);
        validateNewPin(new SpannableStringBuilder(""));
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and drops the message reference.
        EventBus.getDefault().unregister(this);
        message = null;
    }

    /**
     * Collects every failing message, each followed by a newline, instead of stopping at the first
     * failure. Empty text adds the empty message and also the under-8 message. A 33-character
     * input adds only the maximum-length line, plus any uniques or blacklist lines. On a pass it
     * calls clearValidators, and on a fail it sets the combined text as the field's error.
     */
    private boolean validateNewPin(Editable editable) {
        int n = editable.length();
        boolean isValid = true;
        StringBuilder errMsg = new StringBuilder();
        if (editable.toString().length() == 0) {
            errMsg.append(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string
                    .err_password_empty));
            errMsg.append("\n");
            isValid = false;
        }
        if (editable.toString().length() < 8) {
            errMsg.append(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string
                    .err_password_length));
            errMsg.append("\n");
            isValid = false;
        }
        if (editable.toString().length() > 32) {
            errMsg.append(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string
                    .err_password_length_max));
            errMsg.append("\n");
            isValid = false;
        }

        // Uniques check
        char[] chars = new char[n];
        editable.getChars(0, n, chars, 0);
        // A true result from validateUniquesChar counts as a failure and adds the sequence
        // message.
        if (validateUniquesChar(chars)) {
            errMsg.append(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string
                    .err_password_sequence));
            errMsg.append("\n");
            isValid = false;
        }
        // The copied chars go to ArrayUtils.fillRandom as soon as the uniques check no longer
        // needs them.
        ArrayUtils.fillRandom(chars);

        // Blacklist check
        if (SysUtils.getBlackListPins(mainActivity).contains(editable.toString().trim())) {
            errMsg.append(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string
                    .blacklist_pin));
            errMsg.append("\n");
            isValid = false;
        }

        if (isValid)
            binding.passwordET.clearValidators();
        else
            binding.passwordET.setError(errMsg.toString());
        return isValid;
    }


    /**
     * Clearing the new-PIN field last fires its watcher with empty text, so the confirm field ends
     * up locked again.
     */
    public void reset() {
        binding.confirmpasswordET.setText("");
        binding.currentPasswordET.setText("");
        binding.passwordET.setText("");
    }

    /**
     * Hands the original message back through the listener; it needs a listener to have been
     * supplied.
     */
    public void onBack(View view) {
        listener.onCancelPin(message);
    }

    public void onContinue(View view) {
        validator.validate();
    }

    /**
     * Reads both PINs into char arrays, not Strings, so the copies can be handed to
     * ArrayUtils.fillRandom once they have been passed on.
     */
    @Override
    public void onValidationSucceeded() {

        int newPinLength = binding.passwordET.length();
        final char[] newPin = new char[newPinLength];
        binding.passwordET.getText().getChars(0, newPinLength, newPin, 0);

        int currentPinLength = binding.currentPasswordET.length();
        char[] currentPin = new char[currentPinLength];
        binding.currentPasswordET.getText().getChars(0, currentPinLength, currentPin, 0);

        // The fingerprint dialog is used only when the device supports fingerprint and the tenant
        // has it enabled. The dialog then gets both encoded PINs, the listener, the tenant and the
        // PASSWORDCHANGE stage.
        if (hasFingerPrint.get() && message.getTenantModel().isFingerprintEnabled()) {
            fingerprintAuthenticationDialogFragment = new FingerprintAuthenticationDialogFragment();
            fingerprintAuthenticationDialogFragment.setCryptoObject(SysUtils.encode(newPin), SysUtils.encode(currentPin));
            fingerprintAuthenticationDialogFragment.setListener(listener);
            fingerprintAuthenticationDialogFragment.setTenantModel(message.getTenantModel());
            fingerprintAuthenticationDialogFragment.setStage(FingerprintAuthenticationDialogFragment.Stage.PASSWORDCHANGE);
            fingerprintAuthenticationDialogFragment.show(mainActivity.getFragmentManager(),
                    "FingerprintDialog");
        } else {
            // Without fingerprint, the encoded old and new PINs and the "password" policy go on
            // the tenant model, which is sent to the listener as a change request.
            message.getTenantModel().setOldPassword(SysUtils.encode(currentPin));
            message.getTenantModel().setPassword(SysUtils.encode(newPin));
            message.getTenantModel().setPasswordPolicy("password");
            listener.onChangePinRequest(message.getTenantModel());
        }
        // The order matters here. reset() clears the new-PIN field, and its watcher then runs
        // validateNewPin on empty text and sets errors. The final setError(null) removes that
        // error so the fields come back clean after a submit.
        ArrayUtils.fillRandom(newPin);
        ArrayUtils.fillRandom(currentPin);
        reset();
        binding.passwordET.setError(null);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        binding.currentPasswordET.setErrorColor(context.getResources().getColor(R.color.red));
        binding.passwordET.setErrorColor(context.getResources().getColor(R.color.red));
        binding.confirmpasswordET.setErrorColor(context.getResources().getColor(R.color.red));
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

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unregisters first so no events arrive while paused, then stops and dismisses the fingerprint
     * dialog if one was shown.
     */
    public void onPause() {
        unRegisterEventBus();
        if (fingerprintAuthenticationDialogFragment != null) {
            fingerprintAuthenticationDialogFragment.stopListening();
            fingerprintAuthenticationDialogFragment.dismiss();
        }

    }

    /**
     * Registers before clearing the fields. Each setText(null) fires that field's watcher, which
     * re-locks the confirm field and shows the empty-PIN errors.
     */
    public void onResume() {
        registerEventBus();
        binding.passwordET.setText(null);
        binding.currentPasswordET.setText(null);
        binding.confirmpasswordET.setText(null);

    }

    /**
     * A ResetMessage clears all three fields.
     */
    @Subscribe
    public void onWrongPin(ResetMessage message) {
        reset();
    }

    @Subscribe
    public void onNetwork(NetworkMessage message) {
        // Logs out when the current status shows a network switch, or when the message reports the
        // network off or a disconnect. It unregisters first so no further events arrive, and it
        // resets the two static NetworkUtil flags so later checks start from false.
        if (NetworkUtil.getInstance().getConnectivityStatus(context).isSwitched() || !message.isNetworkOn() || message.isDisconnectedOnce()) {
            unRegisterEventBus();
            listener.onStopProgress();
            listener.onLogout();
            NetworkUtil.IS_DISCONNECTED_ONCE = false;
            NetworkUtil.IS_SWITCHED = false;
        }
    }

    @Override
    public void load() {
    }
}
