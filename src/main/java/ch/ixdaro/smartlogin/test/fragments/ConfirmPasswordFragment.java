/*
 * Shows PIN entry for a transaction confirmation. The view model is built in onCreateView from the
 * fields set by newInstance, and load is called in onViewCreated. On resume the fragment itself
 * registers the model on the event bus. On pause it first pauses the model and then unregisters
 * it. onDestroy releases the model if one was built.
 */
package ch.ixdaro.smartlogin.test.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentConfirmPasswordStep1Binding;
import ch.ixdaro.smartlogin.test.messages.ConfirmPasswordMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * PIN entry of a transaction confirmation, with its countdown.
 */
public class ConfirmPasswordFragment extends BaseFragment {

    MainViewModel.MainBaseListener listener;
    FragmentConfirmPasswordStep1Binding binding;
    ConfirmPasswordViewModel viewModel;
    ConfirmPasswordMessage message;

    public ConfirmPasswordFragment() {
        super();
    }

    /**
     * The message and listener are plain fields, so only instances from this factory carry them.
     */
    public static ConfirmPasswordFragment newInstance(ConfirmPasswordMessage message, MainViewModel.MainBaseListener listener) {
        ConfirmPasswordFragment fragment = new ConfirmPasswordFragment();
        fragment.message = message;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ConfirmPasswordViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The countdown starts here only. After a pause the activity restarts it with the time left.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel != null) {
            viewModel.load();
        } else {
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_confirm_password_step1, container, false);
        // The activity serves as the model's context; unlike the message and tenant screens, no
        // MainActivity cast is made.
        viewModel = new ConfirmPasswordViewModel(getActivity(), binding, message, listener);
        // Variable id 1 carries the model into the layout. The result of setVariable is ignored.
        binding.setVariable(1, viewModel);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume registers once, and each pause unregisters once, which keeps the two calls
        // paired.
        viewModel.registerEventBus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The model is paused while it is still registered; it leaves the bus only afterwards.
        viewModel.onPause();
        viewModel.unRegisterEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            // The null check covers destruction before a view, and so a model, was created.
            viewModel.onDestroy();
        }
    }
}
