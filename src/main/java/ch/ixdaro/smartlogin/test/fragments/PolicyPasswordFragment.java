/*
 * Hosts the password-policy screen backed by PolicyPasswordViewModel. newInstance keeps the
 * message and main listener on plain fields; onCreateView builds the view model from them, with
 * the binding and the host cast to MainActivity. Once the view exists, the model loads, or a
 * SplashMessage is posted when there is none. Pause and resume are passed straight to the view
 * model, and destroy releases it.
 */
package ch.ixdaro.smartlogin.test.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentPolicyPasswordBinding;
import ch.ixdaro.smartlogin.test.messages.PolicyPasswordMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;
import ch.ixdaro.smartlogin.test.viewModels.PolicyPasswordViewModel;

import org.greenrobot.eventbus.EventBus;

public class PolicyPasswordFragment extends BaseFragment {

    MainViewModel.MainBaseListener listener;
    FragmentPolicyPasswordBinding binding;
    PolicyPasswordViewModel viewModel;
    PolicyPasswordMessage message;

    public PolicyPasswordFragment() {
        super();
    }

    /**
     * Values are kept on fields rather than in arguments, so only this instance carries them.
     */
    public static PolicyPasswordFragment newInstance(PolicyPasswordMessage message, MainViewModel.MainBaseListener listener) {
        PolicyPasswordFragment fragment = new PolicyPasswordFragment();
        fragment.message = message;
        fragment.listener = listener;
        return  fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public PolicyPasswordViewModel getViewModel() {
        return viewModel;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView runs before this method and creates the view model; the SplashMessage
        // branch covers the case where none was made.
        if (viewModel != null) {
            viewModel.load();
        } else {
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_policy_password, container, false);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        viewModel = new PolicyPasswordViewModel(getActivity(), (MainActivity)getActivity(), binding, message, listener);
        binding.setVariable(1, viewModel);
        return binding.getRoot();
    }

    @Override public void onPause() {
        super.onPause();
        // Unlike onDestroy, onPause and onResume call the view model without a null check and rely
        // on onCreateView having run.
        viewModel.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
