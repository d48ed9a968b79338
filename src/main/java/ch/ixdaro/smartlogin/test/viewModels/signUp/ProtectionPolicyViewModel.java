/*
 * Runs the sign-up step where the user picks a PIN, enters it again to confirm, and then either
 * protects it with a fingerprint dialog or hands it straight to the sign-up listener. A Saripaar
 * validator holds five rules on the first field and a match rule on the second. It runs on the
 * continue button, or on Enter or Done in the confirmation field. Separately, every edit to the
 * first field runs validatePin, which shows the combined errors and unlocks the confirmation field
 * only when all checks pass. Char arrays copied from the fields are overwritten with
 * ArrayUtils.fillRandom once they have been used.
 */
package ch.ixdaro.smartlogin.test.viewModels.signUp;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.core.HiddenPassTransformationMethod;
import ch.ixdaro.smartlogin.test.databinding.FragmentSelectProtectionPolicyBinding;
import ch.ixdaro.smartlogin.test.fragments.FingerprintAuthenticationDialogFragment;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.signUp.IdentityActivationMessage;
import ch.ixdaro.smartlogin.test.utils.ArrayUtils;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.SysUtils;
import ch.ixdaro.smartlogin.test.viewModels.BaseViewModel;
import ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mtramin.rxfingerprint.RxFingerprint;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Both the view model and its own validation listener, so onValidationSucceeded and
 * onValidationFailed are reached through validator.validate().
 */
public class ProtectionPolicyViewModel extends BaseViewModel implements Validator.ValidationListener {
    /**
     * Starts true and is recomputed in the constructor when a listener is present. It decides
     * between the fingerprint and the plain path in onValidationSucceeded.
     */
    public ObservableBoolean hasFingerPrint;
    /**
     * Bound through the layoutMargin adapter below; it holds 60 when fingerprint is used and 0
     * otherwise.
     */
    public ObservableInt margin;
    ObservableInt counter;
    Context context;
    MainActivity activity;
    SignUpViewModel.SignUpViewListener listener;
    FragmentSelectProtectionPolicyBinding binding;
    Validator validator;
    /**
     * Kept so that dismissFpDialog can close the fingerprint dialog shown by
     * onValidationSucceeded.
     */
    private FingerprintAuthenticationDialogFragment fpAuthDialog;
    /**
     * Set only through setShouldReset; once true, resetFields also posts an
     * IdentityActivationMessage with two empty strings.
     */
    private boolean shouldReset;

    public ProtectionPolicyViewModel(Context context, MainActivity activity, FragmentSelectProtectionPolicyBinding binding, SignUpViewModel.SignUpViewListener listener) {
        this.hasFingerPrint = new ObservableBoolean(true);
        this.margin = new ObservableInt(60);
        this.counter = new ObservableInt(0);
        this.shouldReset = false;
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.binding = binding;

        // Without a listener only a SplashMessage is posted, and no views, rules or watchers are
        // set up.
        if (listener == null) {
            EventBus.getDefault().post(new SplashMessage());
        } else {
            // Fingerprint is used only when RxFingerprint reports it as available and the device
            // runs API level N or later. If either test fails, the margin becomes 0.
            this.hasFingerPrint.set(RxFingerprint.isAvailable(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
            if (hasFingerPrint.get())
                this.margin.set(60);
            else
                this.margin.set(0);
            // The confirmation field starts locked; the watcher on the first field unlocks it once
            // validatePin passes.
            binding.confirmpasswordET.setFocusable(false);
            binding.confirmpasswordET.setClickable(false);

            binding.btnSpotify.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.activate));

            binding.passwordET.setTransformationMethod(new HiddenPassTransformationMethod());
            // Returning false from onCreateActionMode stops the text-selection action mode from
            // starting, so no copy or paste menu appears on the PIN field.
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
            binding.confirmpasswordET.setTransformationMethod(new HiddenPassTransformationMethod());
            // Same block as for the first field, so the confirmation field cannot be filled by
            // pasting either.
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
            // Focusing the first field clears the confirmation text and its error, so any change
            // to the PIN forces it to be entered again. The error colour is black while editing
            // and red after leaving the field.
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

            binding.confirmpasswordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        binding.confirmpasswordET.setErrorColor(context.getResources().getColor(R.color.black));
                    } else {
                        binding.confirmpasswordET.setErrorColor(context.getResources().getColor(R.color.red));
                    }
                }
            });

            this.validator = new Validator(context);
            this.validator.setValidationListener(this);

            // Rules on one view are all checked, and the failures are collated into one message.
            // The order is: not empty, at least 8, at most 32, at least three different digits,
            // not on the blacklist.
            this.validator.put(binding.passwordET, new QuickRule<EditText>() {
                @Override
                public boolean isValid(EditText editText) {
                    return editText.length() > 0;
                }

                @Override
                public String getMessage(Context context) {
                    return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_empty);
                }
            });

            this.validator.put(binding.passwordET, new QuickRule<EditText>() {
                @Override
                public boolean isValid(EditText editText) {
                    return editText.length() >= 8;
                }

                @Override
                public String getMessage(Context context) {
                    return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_length);
                }
            });

            this.validator.put(binding.passwordET, new QuickRule<EditText>() {
                @Override
                public boolean isValid(EditText editText) {
                    return editText.length() <= 32;
                }

                @Override
                public String getMessage(Context context) {
                    return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_length_max);
                }
            });

            // Requires at least three distinct digits; the copied chars are wiped afterwards
            this.validator.put(binding.passwordET, new QuickRule<EditText>() {
                @Override
                public boolean isValid(EditText editText) {
                    // Each character is read as one digit, and the set keeps only distinct values.
                    // For example, "11223344" gives {1,2,3,4} and passes, while "11111122" gives
                    // {1,2} and fails.
                    int editTextLength = editText.length();

                    char[] chars = new char[editTextLength];
                    editText.getText().getChars(0, editTextLength, chars, 0);

                    boolean valid = false;
                    Set<Integer> pwdSet = new LinkedHashSet<>();
                    for (char c : chars) {
                        pwdSet.add(Integer.parseInt(String.valueOf(c)));
                    }

                    if (pwdSet.size() >= 3) {
                        valid = true;
                    }

                    ArrayUtils.fillRandom(chars);

                    return valid;
                }

                @Override
                public String getMessage(Context context) {
                    return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_sequence);
                }
            });
            // Compares the trimmed text against the list returned by SysUtils.getBlackListPins for
            // the activity.
            this.validator.put(binding.passwordET, new QuickRule<EditText>() {
                @Override
                public boolean isValid(EditText editText) {

                    List<String> blacklistPins = SysUtils.getBlackListPins(activity);
                    String pin = editText.getText().toString().trim();
                    boolean contains = blacklistPins.contains(pin);

                    return !contains;
                }

                @Override
                public String getMessage(Context context) {
                    return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.blacklist_pin);
                }
            });


            // Exact string equality, so the same digits with different whitespace still count as a
            // mismatch.
            this.validator.put(binding.confirmpasswordET, new QuickRule<EditText>() {
                @Override
                public boolean isValid(EditText editText) {
                    return binding.passwordET.getText().toString().equals(binding.confirmpasswordET.getText().toString());
                }

                @Override
                public String getMessage(Context context) {
                    return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_mismatch);
                }
            });

            binding.passwordET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Errors shown while typing use black; red is kept for failed submits and for
                    // leaving the field.
                    binding.passwordET.setErrorColor(context.getResources().getColor(R.color.black));
                    // The confirmation field becomes focusable, including by touch, only while the
                    // current text passes every check in validatePin. Any edit that fails locks it
                    // again.
                    if (validatePin(s)) {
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
                    // Checked on every keystroke: equal text calls clearValidators, and anything
                    // else shows the mismatch error. This means a partly typed confirmation shows
                    // the error until it matches.
                    boolean matched = binding.passwordET.getText().toString().equals(binding.confirmpasswordET.getText().toString());

                    if (matched)
                        binding.confirmpasswordET.clearValidators();
                    else
                        binding.confirmpasswordET.setError(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_mismatch));
                }
            });
            binding.confirmpasswordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Enter or the Done action on the confirmation field runs the same validation
                    // as the continue button.
                    if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || i == EditorInfo.IME_ACTION_DONE)
                        validator.validate();
                    return false;
                }
            });
        }

    }

    /**
     * Runs the same checks as the submit rules, but adds each failed message on its own line and
     * shows them together as one error. An empty PIN fails both the empty check and the minimum
     * length check, because 0 < 8, so both messages appear. For example, "1234" fails only the
     * length check, unless validateUniquesChar or the blacklist also rejects it. The result
     * unlocks or locks the confirmation field.
     */
    private boolean validatePin(Editable pin) {
        boolean isValid = true;
        StringBuilder errorMessage = new StringBuilder();
        int editTextLength = 0;

        if (pin.toString().length() == 0) {
            isValid = false;
            errorMessage.append(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_empty));
            errorMessage.append("\n");
        }
        if (pin.toString().length() < 8) {
            isValid = false;
            errorMessage.append(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_length));
            errorMessage.append("\n");
        }
        if (pin.toString().length() > 32) {
            isValid = false;
            errorMessage.append(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_length_max));
            errorMessage.append("\n");
        }

        editTextLength = pin.length();
        char[] chars = new char[editTextLength];
        pin.getChars(0, editTextLength, chars, 0);

        // A true result from validateUniquesChar counts as a failure and adds the sequence
        // message.
        if (validateUniquesChar(chars)) {
            isValid = false;
            errorMessage.append(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_sequence));
            errorMessage.append("\n");
        }

        // The copied chars are wiped right after the distinct-character check, before the
        // blacklist check, which works on a String instead.
        ArrayUtils.fillRandom(chars);

        List<String> blacklistPins = SysUtils.getBlackListPins(activity);
        String pinStr = pin.toString().trim();
        boolean contains = blacklistPins.contains(pinStr);

        if (contains) {
            isValid = false;
            errorMessage.append(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.blacklist_pin));
            errorMessage.append("\n");
        }

        if (isValid) {
            binding.passwordET.clearValidators();

        } else {
            // trim() removes the newline that follows the last message.
            binding.passwordET.setError(errorMessage.toString().trim());
        }

        return isValid;
    }


    /**
     * Sets equal left and right margins in pixels, with zero top and bottom. For example, 60 gives
     * 60 on each side. The cast means the view must sit inside a LinearLayout.
     */
    @BindingAdapter({"bind:layoutMargin"})
    public static void setLayoutMargin(View view, int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(margin, 0, margin, 0);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void load() {

    }

    /**
     * Clearing both fields also fires their watchers, so validatePin runs on the empty PIN and
     * locks the confirmation field again.
     */
    public void resetFields() {
        this.binding.confirmpasswordET.setText("");
        this.binding.passwordET.setText("");
        // Any fingerprint dialog still open is closed, so it cannot complete after the fields have
        // been reset.
        this.dismissFpDialog();
        if (shouldReset) {
            IdentityActivationMessage message = new IdentityActivationMessage("", "");
            EventBus.getDefault().post(message);
        }
    }

    public void dismissFpDialog() {
        if (this.fpAuthDialog != null) {
            this.fpAuthDialog.dismiss();
        }
    }

    public void setShouldReset() {
        this.shouldReset = true;
    }

    public void onContinue(View view) {
        validator.validate();
    }

    /**
     * Like the activation-code info dialog, it closes only through OK, and its content is set
     * after build(). Here the text is plain, not parsed as HTML.
     */
    public void onPinInfo(View view) {

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_info_pin))
                .cancelable(false)
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_pin_info, true)
                .positiveText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_ok))
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimaryDark))
                .onPositive(
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }
                ).build();

        dialog.getTitleView().setTextSize(16);
        TextView contentTitle = (TextView) dialog.getCustomView().findViewById(R.id.pin_info_content);
        contentTitle.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.text_info_pin));
        dialog.show();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The PIN is copied into a char array and passed through SysUtils.encode. With fingerprint,
     * the result becomes the dialog's crypto object, and the dialog gets the sign-up listener and
     * starts at the FINGERPRINT stage. Otherwise the listener gets the encoded PIN with the type
     * "password".
     */
    @Override
    public void onValidationSucceeded() {
        int pinLength = binding.passwordET.length();
        char[] chars = new char[pinLength];
        binding.passwordET.getText().getChars(0, pinLength, chars, 0);

        if (this.hasFingerPrint.get()) {
            this.fpAuthDialog = new FingerprintAuthenticationDialogFragment();
            this.fpAuthDialog.setCryptoObject(SysUtils.encode(chars), null);
            this.fpAuthDialog.setListener(listener);
            this.fpAuthDialog.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT);
            this.fpAuthDialog.show(activity.getFragmentManager(), "FingerprintDialog");
        } else {
            this.listener.onPasswordPolicy(SysUtils.encode(chars), "password");
        }

        // The copy is wiped only after encode has returned on both paths.
        ArrayUtils.fillRandom(chars);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Both fields switch to red first, so any error set below is shown in the failure colour.
        this.binding.passwordET.setErrorColor(this.context.getResources().getColor(R.color.red));
        this.binding.confirmpasswordET.setErrorColor(this.context.getResources().getColor(R.color.red));
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(context);

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Declares one callback for the fingerprint dialog being dismissed.
     */
    public interface ProtectionPolicyListener {
        void onFingerprintDismiss();
    }
}
