/*
 * Runs the sign-up step where the user enters a username and an activation code, then hands both
 * on. Typing in either field updates a stored length, which decides whether the continue button is
 * enabled. The continue button, or Enter or Done in the code field, runs a Saripaar validator
 * whose only rule requires a nine-character code. On success, the encoded username and the
 * whitespace-stripped code go to the sign-up listener, and a ProtectionPolicyMessage is posted. On
 * failure, each error is shown on its field.
 */
package ch.ixdaro.smartlogin.test.viewModels.signUp;

import android.content.Context;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.core.ActivationCodeTransformationMethod;
import ch.ixdaro.smartlogin.test.core.GroupedInputFormatWatcher;
import ch.ixdaro.smartlogin.test.core.TextWatcherAdapter;
import ch.ixdaro.smartlogin.test.databinding.FragmentIdentityActivationBinding;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.signUp.ProtectionPolicyMessage;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.SysUtils;
import ch.ixdaro.smartlogin.test.viewModels.BaseViewModel;
import ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the view model for the activation form and its own validation listener, so
 * validate() calls return into onValidationSucceeded or onValidationFailed here.
 */
public class IdentityActivationViewModel extends BaseViewModel implements Validator.ValidationListener {

    public ObservableField<String> emailId;
    public TextWatcherAdapter emailIdAdapter;
    public ObservableField<String> activationCode;
    public TextWatcherAdapter activationCodeAdapter;
    Context context;
    SignUpViewModel.SignUpViewListener listener;
    FragmentIdentityActivationBinding binding;
    Validator validator;
    /**
     * These lengths are kept up to date by the text watchers and are the only input to
     * validateMinimumRequirement.
     */
    private int emailEditTextCount;
    private int activationCodeTextCount;
    /**
     * Stays false until the first continue press, so no length error is shown while the user is
     * still typing; a successful validation sets it back to false.
     */
    private boolean shouldShowActivationError;

    public IdentityActivationViewModel(Context context, SignUpViewModel.SignUpViewListener listener, FragmentIdentityActivationBinding binding) {
        this.emailId = new ObservableField<>("");
        this.emailIdAdapter = new TextWatcherAdapter(this.emailId);
        this.activationCode = new ObservableField<>("");
        this.activationCodeAdapter = new TextWatcherAdapter(this.activationCode);
        this.shouldShowActivationError = false;
        this.context = context;
        this.listener = listener;
        this.binding = binding;
        // Without a listener the view model only posts a SplashMessage and wires nothing: no
        // labels, watchers, button state or validator.
        if (listener == null) {
            EventBus.getDefault().post(new SplashMessage());
        } else {
            binding.activationCodeEditText.setFloatingLabelText(HandlerFactory.getInstance().getLocaleContext().getString(R.string.activation_code));
            binding.emailEditText.setFloatingLabelText(HandlerFactory.getInstance().getLocaleContext().getString(R.string.username));
            binding.btnSpotify.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.continue_txt));

            // Both stored lengths start at 0, so the button starts disabled until each field gets
            // at least one character.
            this.setButtonDisabled();

            this.validator = new Validator(context);
            this.validator.setValidationListener(this);

            // The length counts every character in the field, including any whitespace; whitespace
            // is removed only when the code is passed on in onValidationSucceeded.
            this.validator.put(binding.activationCodeEditText, new QuickRule<EditText>() {
                @Override
                public boolean isValid(EditText editText) {
                    return editText.length() == 9;
                }

                @Override
                public String getMessage(Context context) {
                    return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_activation_length_max);
                }
            });

            binding.emailEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int i2) {
                    // Storing the new length before the check lets validateMinimumRequirement
                    // compare both fields without reading the views.
                    IdentityActivationViewModel.this.emailEditTextCount = sequence.length();
                    validateMinimumRequirement();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            binding.activationCodeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int i2) {
                    // onTextChanged runs before afterTextChanged, so the check below already sees
                    // the new length.
                    IdentityActivationViewModel.this.activationCodeTextCount = sequence.length();
                    validateMinimumRequirement();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Once continue has been pressed, every edit that leaves the code at a length
                    // other than nine shows the error again. For example, deleting one character
                    // from a nine-character code gives a length of 8 and shows the error at once.
                    if (IdentityActivationViewModel.this.activationCodeTextCount != 9 && IdentityActivationViewModel.this.shouldShowActivationError) {
                        binding.activationCodeEditText.setError(HandlerFactory.getInstance().getLocaleContext().getString(R.string.err_activation_length_max));
                    }
                }
            });

            binding.activationCodeEditText.setTransformationMethod(new ActivationCodeTransformationMethod());
            binding.activationCodeEditText.addTextChangedListener(new GroupedInputFormatWatcher(binding.activationCodeEditText));
            binding.activationCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Either Enter or the keyboard's Done action starts validation, and returning
                    // false leaves the default editor handling in place.
                    if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || i == EditorInfo.IME_ACTION_DONE)
                        validator.validate();
                    return false;
                }
            });
        }

    }

    /**
     * Clearing both fields fires the text watchers, which set both lengths to 0 and so disable the
     * button again.
     */
    public void resetFields() {
        this.binding.emailEditText.setText("");
        this.binding.activationCodeEditText.setText("");
    }

    @Override
    public void load() {

    }

    /**
     * Setting the flag first means that later edits to the code show the length error live.
     */
    public void onContinue(View view) {
        this.shouldShowActivationError = true;
        this.validator.validate();
    }

    /**
     * The button is enabled only while both fields hold text. For example, with username "a" and
     * an empty code, the lengths are 1 and 0, so the button is disabled.
     */
    private void validateMinimumRequirement() {
        if (this.emailEditTextCount <= 0 || this.activationCodeTextCount <= 0) {
            this.setButtonDisabled();
        } else {
            this.setButtonEnabled();
        }
    }

    /**
     * Setting the colours by hand as well as the enabled state keeps the look of the button in
     * step with whether it can be pressed.
     */
    private void setButtonDisabled() {
        binding.btnSpotify.setEnabled(false);
        binding.btnSpotify.setBackgroundColor(this.context.getResources().getColor(R.color.lightGrayColor));
        binding.btnSpotify.setTextColor(this.context.getResources().getColor(R.color.button_disable_text));
    }

    private void setButtonEnabled() {
        binding.btnSpotify.setEnabled(true);
        binding.btnSpotify.setBackgroundColor(this.context.getResources().getColor(R.color.colorPrimary));
        binding.btnSpotify.setTextColor(this.context.getResources().getColor(R.color.whiteColor));
    }

    /**
     * Builds an information dialog that cannot be cancelled by back or an outside touch, so it
     * closes only through its OK button.
     */
    public void onPinInfo(View view) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_info_activationcode))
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
        // The title and custom views exist only after build(), so these changes must come between
        // build() and show().
        dialog.getTitleView().setTextSize(16);
        TextView contentTitle = (TextView) dialog.getCustomView().findViewById(R.id.pin_info_content);
        // The string resource is parsed as HTML, so any markup in it is rendered instead of shown
        // as text.
        contentTitle.setText(Html.fromHtml(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.text_info_activationcode)));
        dialog.show();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The listener receives the username passed through SysUtils.encode and the code with all
     * whitespace removed. The ProtectionPolicyMessage is posted only after that call returns.
     */
    public void onValidationSucceeded() {
        this.shouldShowActivationError = false;
        this.listener.onActivation(String.valueOf(SysUtils.encode(emailId.get().toCharArray())), activationCode.get().replaceAll("\\s", ""));
        ProtectionPolicyMessage message = new ProtectionPolicyMessage();
        EventBus.getDefault().post(message);
    }

    /**
     * Errors for an EditText appear inline on that field. Errors for any other view fall back to a
     * long Toast.
     */
    public void onValidationFailed(List<ValidationError> errors) {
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
}
