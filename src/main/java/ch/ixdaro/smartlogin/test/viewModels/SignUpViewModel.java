/*
 * Holds sign-up wizard state for data binding and routes its navigation through EventBus. With no
 * SignUpMessage the constructor asks the listener to restart the sign-up SDK, or posts a
 * SplashMessage when there is no listener; otherwise it copies the message's back-button flag.
 * onPause marks the state as stale, and the next reset asks the listener for that restart. onBack
 * picks its target from the wizard position, and onMenuClick posts a menu with three
 * user-management items. The two nested interfaces declare the callbacks the host code implements.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import ch.ixdaro.smartlogin.test.enums.BEKBMenuItem;
import ch.ixdaro.smartlogin.test.listeners.BaseListener;
import ch.ixdaro.smartlogin.test.messages.MenuMessage;
import ch.ixdaro.smartlogin.test.messages.SignUpMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.signUp.IdentityActivationMessage;
import ch.ixdaro.smartlogin.test.models.SignUpModel;

import org.greenrobot.eventbus.EventBus;

public class SignUpViewModel extends BaseViewModel {

    /**
     * The wizard starts at position 0 with a count of 2; onBack handles only positions 0 and 1.
     */
    public ObservableField<Integer> wizardCount = new ObservableField<>(2);
    public ObservableField<Integer> position    = new ObservableField<>(0);
    public ObservableBoolean        isQRCode    = new ObservableBoolean(true);
    private SignUpActivationListener listener;
    private Context                  context;
    /**
     * Set by onPause and used up by reset, so a restart is requested only after the screen has
     * been paused.
     */
    private boolean shouldResumeState = false;

    @SuppressWarnings("WeakerAccess")
    public ObservableBoolean showBack          = new ObservableBoolean(true);
    public           SignUpModel     signUpModel;
    private          SignUpMessage   signUpMessage;

    public SignUpViewModel(Context context, SignUpMessage signUpMessage, SignUpActivationListener listener) {
        this.context = context;
        this.signUpModel = new SignUpModel();
        this.signUpMessage = signUpMessage;
        this.listener = listener;
        if (this.signUpMessage == null) {
            if (listener != null)
                listener.restartSDKFromSignUp();
            else
                EventBus.getDefault().post(new SplashMessage());
        } else {
            // Only a non-null message reaches this branch, so the back-button flag is never read
            // from null here.
            this.showBack.set(signUpMessage.getShowBack());
        }

    }

    @Override
    public void load() {
    }

    @Override
    public void onDestroy() {
    }

    public void reset() {
        // The flag is cleared even when there is no listener, so each pause leads to at most one
        // restart request.
        if(shouldResumeState) {
            if (listener != null) {
                listener.restartSDKFromSignUp();
            }
            shouldResumeState = false;
        }
    }

    public void onPause() {
        shouldResumeState = true;
    }

    public void onMenuClick(View view) {
        // The menu is built from the current sign-up message with three items: add user, delete
        // user and factory reset.
        BEKBMenuItem[] menuItems = {BEKBMenuItem.ADD_USER, BEKBMenuItem.DELETE_USER, BEKBMenuItem.FACTORY_RESET};
        MenuMessage menuMessage = new MenuMessage(signUpMessage, menuItems);
        EventBus.getDefault().post(menuMessage);

    }

    public void onBack(View view) {
        // At position 0 with no origin message it posts a SplashMessage and hides back; with an
        // origin message it posts that message again. Position 1 posts an
        // IdentityActivationMessage built from the model's user id and activation code. Any other
        // position does nothing.
        if (position.get() == 0) {
            if (signUpMessage.getFromMessage() == null) {
                SplashMessage splashMessage = new SplashMessage();
                EventBus.getDefault().post(splashMessage);
                showBack.set(false);
            } else {
                EventBus.getDefault().post(signUpMessage.getFromMessage());
            }
        } else if (position.get() == 1) {
            IdentityActivationMessage identityActivationMessage = new IdentityActivationMessage
                    (signUpModel.getUserId(), signUpModel.getActivationCode());
            EventBus.getDefault().post(identityActivationMessage);
        }
    }

    public interface SignUpViewListener extends BaseListener {
        void onTenant(String tenantId);

        void onPasswordPolicy(char[] password, String policy);

        void onFingerprintPolicy(char[] password, char[] encryptedPassword);

        void onActivation(String tenantId, String userId, String activationCode);

        /**
         * An overload without the tenant id, for callers that already know the tenant.
         */
        void onActivation(String userId, String activationCode);

        void onWizardUpdate();
    }

    public interface SignUpActivationListener extends BaseListener {
        void onSignUpCompleted(SignUpModel signUpModel);

        void restartSDKFromSignUp();
    }
}
