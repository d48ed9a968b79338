/*
 * Each step is a child fragment put into frame_container by one of two event-bus subscribers. Each
 * subscriber first records the step index, 0 or 1, in viewModel.position. The steps report back
 * through the SignUpViewListener callbacks, which write into viewModel.signUpModel. Each policy
 * callback then passes that model to listener.onSignUpCompleted. The first step is shown by a
 * direct call from onViewCreated, because the fragment registers on the bus only later, in
 * onResume.
 */
package ch.ixdaro.smartlogin.test.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentSignUpBinding;
import ch.ixdaro.smartlogin.test.fragments.signUp.IdentityActivationFragment;
import ch.ixdaro.smartlogin.test.fragments.signUp.ProtectionPolicyFragment;
import ch.ixdaro.smartlogin.test.messages.SignUpMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.signUp.IdentityActivationMessage;
import ch.ixdaro.smartlogin.test.messages.signUp.ProtectionPolicyMessage;
import ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sign-up wizard. It shows the identity activation step and then the protection policy step in
 * its frame container, collects what both steps deliver in the view model's sign-up model and
 * hands that model to the activity.
 */
public class SignUpFragment extends BaseFragment implements SignUpViewModel.SignUpViewListener {

    SignUpViewModel.SignUpActivationListener listener;
    FragmentSignUpBinding binding;
    SignUpViewModel viewModel;
    SignUpMessage message;

    public SignUpFragment() {
        super();
    }

    /**
     * The message and listener are kept only in fields, so a fragment made by the no-argument
     * constructor has neither.
     */
    public static SignUpFragment newInstance(SignUpMessage message, SignUpViewModel.SignUpActivationListener listener) {
        SignUpFragment fragment = new SignUpFragment();
        fragment.message = message;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public SignUpViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel != null) {
            viewModel.load();
            // This is a direct call, not a posted event: the bus registration in onResume has not
            // happened yet. The message carries two empty strings.
            onIdentityActivation(new IdentityActivationMessage("", ""));
        } else {
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_up, container, false);
        // Unlike the confirm screens, the model gets no binding. The step fragments are created
        // from this fragment instead.
        viewModel = new SignUpViewModel(getActivity(), message, listener);
        binding.setVariable(1, viewModel);
        return binding.getRoot();
    }

    /**
     * The step messages are received only while the wizard is resumed. A resume after a pause
     * restarts the SDK through the view model.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registration and unregistration stay paired, because greenrobot EventBus throws if the
        // same subscriber registers twice.
        EventBus.getDefault().register(this);
        // This runs on the first resume as well, not only after a pause.
        viewModel.reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        viewModel.onPause();
    }

    @Subscribe
    public void onIdentityActivation(IdentityActivationMessage message) {
        // The index is set before the transaction. replace removes whichever step currently fills
        // the container.
        viewModel.position.set(0);
        // commit only schedules the swap, so the new step appears when the child manager runs its
        // pending transactions.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_container, IdentityActivationFragment.newInstance(message, this)).commit();
    }

    @Subscribe
    public void onProtectionPolicy(ProtectionPolicyMessage message) {
        viewModel.position.set(1);
        // Posting IdentityActivationMessage later goes back to step 0 the same way, with the index
        // reset first.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_container, ProtectionPolicyFragment.newInstance(message, this)).commit();
    }

    @Override
    public void onTenant(String tenantId) {
        // A later call overwrites the tenant id stored earlier.
        viewModel.signUpModel.setTenantId(tenantId);
    }

    /**
     * The identity step calls this with the user id and the activation code.
     */
    @Override
    public void onActivation(String userId, String activationCode) {
        viewModel.signUpModel.setUserId(userId);
        viewModel.signUpModel.setActivationCode(activationCode);
    }

    @Override
    public void onActivation(String tenantId, String userId, String activationCode) {
        // The tenant is stored first; then the two-argument overload stores the user id and
        // activation code.
        onTenant(tenantId);
        onActivation(userId, activationCode);
    }

    /**
     * The second argument is the policy name "password".
     */
    @Override
    public void onPasswordPolicy(char[] password, String policy) {
        viewModel.signUpModel.setPassword(password);
        viewModel.signUpModel.setPasswordPolicy(policy);
        // This ends the wizard at once, so each call hands the same signUpModel to the activity
        // again.
        listener.onSignUpCompleted(viewModel.signUpModel);
    }

    /**
     * The second argument is the PIN encrypted with the fingerprint key.
     */
    @Override
    public void onFingerprintPolicy(char[] password, char[] encryptedPassword) {
        viewModel.signUpModel.setPassword(password);
        viewModel.signUpModel.setEncryptedPassword(encryptedPassword);
        // Here the policy is the literal "fingerprint", while the password variant takes its
        // policy from the caller.
        viewModel.signUpModel.setPasswordPolicy("fingerprint");
        listener.onSignUpCompleted(viewModel.signUpModel);
    }

    @Override
    public void onWizardUpdate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            // onDestroy is the model's last call. The null check covers a fragment that never
            // built its view.
            viewModel.onDestroy();
        }
    }
}
