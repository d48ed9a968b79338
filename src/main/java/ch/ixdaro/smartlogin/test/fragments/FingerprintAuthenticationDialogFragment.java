/*
 * Shows a non-cancelable dialog that waits for a fingerprint and reports the outcome to whichever
 * listener the caller set. Before showing it, the caller sets the tenant model, the passwords, the
 * listener, the stage and an optional dismiss listener through the setters. FingerprintUiHelper
 * does the sensor work and calls back into this class: success and error callbacks toggle the
 * Cancel button, and onAuthenticated hands the result on by listener type and then dismisses.
 * Cancel instead sends a plain "password" fallback to the same listener. A pause flag set in
 * onPause and cleared in onResume holds back one main-screen callback while the dialog is paused.
 */
package ch.ixdaro.smartlogin.test.fragments;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.listeners.BaseListener;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.FingerprintUiHelper;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;
import ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel;
import ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel;
import ch.ixdaro.smartlogin.test.viewModels.signUp.ProtectionPolicyViewModel;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class FingerprintAuthenticationDialogFragment extends DialogFragment
        implements FingerprintUiHelper.Callback {

    private Button mCancelButton;
    private View mFingerprintContent;

    BaseListener listener;
    private ProtectionPolicyViewModel.ProtectionPolicyListener policyListener;

    /**
     * Only read by updateStage during onCreateView, so setStage must be called before the view is
     * created to change the button label.
     */
    private Stage mStage = Stage.FINGERPRINT;

    private FingerprintUiHelper mFingerprintUiHelper;

    private TenantModel tenantModel;
    private char[] password;
    private char[] oldPassword;
    /**
     * True between onPause and the next onResume; onAuthenticated reads it to skip
     * onChangePinRequest while the dialog is in the background.
     */
    private boolean isShouldOnResumeState = false;

    public enum Stage {
        FINGERPRINT,
        PASSWORDCHANGE
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so the passwords, listener and
        // tenant set through the setters are still there when the view is rebuilt.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The title text comes from the locale context supplied by HandlerFactory rather than from
        // the fragment's own resources.
        getDialog().setTitle(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.add_fingerprint));
        TextView title = (TextView) getDialog().findViewById(android.R.id.title);
        // Lets a long localized title wrap onto several lines instead of being cut off.
        title.setSingleLine(false);

        // With both flags off, Back and outside touches do nothing, so only the Cancel button or a
        // successful authentication closes the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);

        mCancelButton = (Button) v.findViewById(R.id.cancel_button);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener types are tested in order and only the first match is served, so a
                // listener implementing several interfaces gets the pin-authentication callback.
                if (listener instanceof SubMenuViewModel.PinAuthenticationListener)
                    ((SubMenuViewModel.PinAuthenticationListener)listener).onCancelFingeprint();
                else if (listener instanceof SignUpViewModel.SignUpViewListener)
                    ((SignUpViewModel.SignUpViewListener)listener).onPasswordPolicy(password, "password");
                else if (listener instanceof MainViewModel.MainBaseListener) {
                    // A null or empty old password falls back to the tenant's current password;
                    // with no old password given, the current one is recorded as old before it is
                    // replaced.
                    if (oldPassword == null || oldPassword.length == 0) {
                        tenantModel.setOldPassword(tenantModel.getPassword());
                    } else {
                        tenantModel.setOldPassword(oldPassword);
                    }
                    tenantModel.setPassword(password);
                    tenantModel.setPasswordPolicy("password");
                    ((MainViewModel.MainBaseListener) listener).onChangePinRequest(tenantModel);
                }

            }
        });
        mFingerprintContent = v.findViewById(R.id.fingerprint_container);

        TextView mFingerPrintStatus= (TextView) v.findViewById(R.id.fingerprint_status);
        mFingerPrintStatus.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.fingerprint_hint));

        // The helper drives the icon and status views itself and reports back through this
        // fragment's Callback methods.
        mFingerprintUiHelper = new FingerprintUiHelper(
                getActivity(),
                (ImageView) v.findViewById(R.id.fingerprint_icon),
                (TextView) v.findViewById(R.id.fingerprint_status),
                this);
        // Must come after the cancel button and content container are looked up, because
        // updateStage writes to both.
        updateStage();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShouldOnResumeState = false;
        if (mFingerprintUiHelper != null) {
            // Listening restarts on every resume because onPause always stops it; the password is
            // passed along for the helper to use when authentication succeeds.
            mFingerprintUiHelper.startListening(password);
        } else {
            // Without a helper there is no usable dialog content, so a SplashMessage is posted on
            // the event bus instead.
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    public void setStage(Stage stage) {
        mStage = stage;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sensor is released while the dialog is not in the foreground; the flag set next
        // keeps a late authentication from reaching the main listener.
        stopListening();
        isShouldOnResumeState = true;
    }

    public void stopListening() {
        if (mFingerprintUiHelper != null) {
            mFingerprintUiHelper.setSelfCancelled(true);
            mFingerprintUiHelper.stopListening();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setTenantModel(TenantModel tenantModel) {
        this.tenantModel = tenantModel;
    }

    public void setCryptoObject(char[] pwd, char[] oldPwd) {
        // Copies are taken so later changes to the caller's arrays do not reach this dialog; a
        // null argument leaves the earlier value in place.
        if (pwd != null)
            password = Arrays.copyOf(pwd, pwd.length);
        if (oldPwd != null)
            oldPassword = Arrays.copyOf(oldPwd, oldPwd.length);
    }

    public void setListener(BaseListener listener) {
        this.listener = listener;
    }

    /**
     * Checks whether the entered password is not empty.
     *
     * @param password the password to check
     */
    private boolean checkPassword(char[] password) {
        // A null array throws NullPointerException here; only a length of zero counts as empty.
        return password.length > 0;
    }

    private void updateStage() {
        // Both stages show the fingerprint content; they differ only in the Cancel button's label.
        switch (mStage) {
            case FINGERPRINT:
                mCancelButton.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.skip_activate));
                mFingerprintContent.setVisibility(View.VISIBLE);
                break;
            case PASSWORDCHANGE:
                mCancelButton.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.skip_change_password));
                mFingerprintContent.setVisibility(View.VISIBLE);
                break;
        }
    }

// ====================================== Callbacks

    @Override
    public void onSuccess() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the dialog does
        // not resize.
        mCancelButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFingerprintHelp() {
        mCancelButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onFingerprintError() {
        mCancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAuthenticated(char[] enpwd) {
        // Callback from FingerprintUiHelper. Let the listener know that authentication
        // was successful.
        if (listener instanceof SignUpViewModel.SignUpViewListener) {
            ((SignUpViewModel.SignUpViewListener) listener).onFingerprintPolicy(password, enpwd);
        } else if (listener instanceof MainViewModel.MainBaseListener) {
            // Only null triggers the fallback here, so an empty old-password array is stored as
            // is, unlike the cancel path, which also treats empty as missing.
            if (oldPassword == null) {
                tenantModel.setOldPassword(tenantModel.getPassword());
            } else {
                tenantModel.setOldPassword(oldPassword);
            }
            tenantModel.setPassword(password);
            tenantModel.setEncryptedPassword(enpwd);
            tenantModel.setPasswordPolicy("fingerprint");
            // If authentication completes while paused, the tenant is still updated but the
            // listener is not told to change the pin.
            if (!isShouldOnResumeState) {
                ((MainViewModel.MainBaseListener) listener).onChangePinRequest(tenantModel);
            }
        } else if (listener instanceof SubMenuViewModel.PinAuthenticationListener){
            ((SubMenuViewModel.PinAuthenticationListener) listener).onAuthenticated(enpwd);
        }

        // Dismissing after every branch also runs onDismiss, which stops the helper and notifies
        // the dismiss listener.
        dismiss();
    }


    @Override
    public void onError(boolean isError) {
        mCancelButton.setVisibility(View.VISIBLE);
        // Listening stays off after an error until onErrorClear or the next onResume starts it
        // again.
        mFingerprintUiHelper.stopListening();
    }

    public 	void setDismissListener(ProtectionPolicyViewModel.ProtectionPolicyListener listener) {
        this.policyListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mFingerprintUiHelper.setSelfCancelled(true);
        mFingerprintUiHelper.stopListening();

        // The dismiss listener is optional; when it is set, it is told about every dismissal,
        // including the one after a successful authentication.
        if (policyListener != null) {
            policyListener.onFingerprintDismiss();
        }
    }

    @Override
    public void onKeyInvalidated() {
    }

    @Override public void onErrorClear() {
        // Stopping before starting avoids a second listening session on top of the first.
        mFingerprintUiHelper.stopListening();
        mFingerprintUiHelper.startListening(password);
    }

}
