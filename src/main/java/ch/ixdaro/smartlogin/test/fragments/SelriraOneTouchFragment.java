/*
 * Shows a one-touch waiting screen driven by SelriraOneTouchViewModel. The message and main
 * listener from newInstance are used to build the view model in onCreateView, and it loads once
 * the view exists, with a spoken announcement for accessibility services. The view model is on the
 * event bus only between onResume and onPause, so events reach it only while the screen is in the
 * foreground. Without a view model, a SplashMessage is posted instead.
 */
package ch.ixdaro.smartlogin.test.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentSelriraOneTouchBinding;
import ch.ixdaro.smartlogin.test.messages.SelriraOneTouchMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.SelriraOneTouchViewModel;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;

import org.greenrobot.eventbus.EventBus;

public class SelriraOneTouchFragment extends BaseFragment {

    MainViewModel.MainBaseListener listener;
    FragmentSelriraOneTouchBinding binding;
    SelriraOneTouchViewModel viewModel;
    SelriraOneTouchMessage message;

    public SelriraOneTouchFragment() {
        super();
    }

    /**
     * Message and listener live on fields, not in arguments, so only the instance built here
     * carries them.
     */
    public static SelriraOneTouchFragment newInstance(SelriraOneTouchMessage message, MainViewModel.MainBaseListener listener) {
        SelriraOneTouchFragment fragment = new SelriraOneTouchFragment();
        fragment.message = message;
        fragment.listener = listener;
        return  fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public SelriraOneTouchViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel != null) {
            viewModel.load();

            // The announcement text comes from the locale context supplied by HandlerFactory, so
            // it follows the app's chosen language rather than the fragment's resources.
            String text = HandlerFactory.getInstance().getLocaleContext().
                    getResources().getString(R.string.access_waiting_screen);
            // Screen readers speak this text when the view appears, telling the user the screen is
            // waiting.
            view.announceForAccessibility(text);

        } else {
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so each resume adds exactly one
        // subscription.
        viewModel.registerEventBus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the bus on pause stops background events from reaching the view model while the
        // screen is hidden.
        viewModel.unregisterEventBus();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_selrira_one_touch, container, false);
        viewModel = new SelriraOneTouchViewModel(getActivity(), binding, message, listener);
        binding.setVariable(1, viewModel);
        return binding.getRoot();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
