/*
 * Shows the fingerprint step of a transaction confirmation. onCreateView builds a view model from
 * the message and listener given to newInstance and binds it to
 * fragment_confirm_fingerprint_step1. onViewCreated loads the model, the resume and pause calls
 * pass straight through to it, and onDestroy releases it. The message and listener live only in
 * fields set by newInstance, so an instance created by the no-argument constructor has both null.
 */
package ch.ixdaro.smartlogin.test.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentConfirmFingerprintStep1Binding;
import ch.ixdaro.smartlogin.test.messages.ConfirmPasswordMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.viewModels.ConfirmFingerPrintViewModel;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Fingerprint step of a transaction confirmation, with its countdown.
 */
public class ConfirmFingerPrintFragment extends BaseFragment {

    MainViewModel.MainBaseListener listener;
    FragmentConfirmFingerprintStep1Binding binding;
    ConfirmFingerPrintViewModel viewModel;
    ConfirmPasswordMessage message;

    public ConfirmFingerPrintFragment() {
        super();
    }

    /**
     * The values are kept in fields, not in an arguments bundle, so they exist only on instances
     * made here.
     */
    public static ConfirmFingerPrintFragment newInstance(ConfirmPasswordMessage message, MainViewModel.MainBaseListener listener) {
        ConfirmFingerPrintFragment fragment = new ConfirmFingerPrintFragment();
        fragment.message = message;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ConfirmFingerPrintViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel != null) {
            // Runs once for each created view. The load goes after the layout is inflated and
            // bound, so the model has views to work on.
            viewModel.load();
        } else {
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_confirm_fingerprint_step1, container, false);
        // The model gets the activity as its context, the binding, and the confirmation message
        // and listener.
        viewModel = new ConfirmFingerPrintViewModel(getActivity(), binding, message, listener);
        // setVariable returns false for an id the binding does not know, and that result is
        // ignored here.
        binding.setVariable(1, viewModel);
        return binding.getRoot();
    }

    /**
     * The view model registers on the event bus and starts the sensor on resume, and undoes both
     * on pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // viewModel is not null-checked here because onCreateView runs before the first onResume.
        viewModel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before any view was created.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
