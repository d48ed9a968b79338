/*
 * Shows the menu of a logged-in tenant. onCreateView builds a SubMenuViewModel from the
 * newInstance fields, the binding and the host cast to MainActivity, and onViewCreated loads it.
 * Resume hands control to the model. Pause closes the model's dialogs and takes it off the event
 * bus but does not call its onPause. onDestroy releases the model.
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
import ch.ixdaro.smartlogin.test.databinding.FragmentSubMenuBinding;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.SubMenuMessage;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;
import ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Menu of a logged-in tenant.
 */
public class SubMenuFragment extends BaseFragment {

    MainViewModel.MainBaseListener listener;
    FragmentSubMenuBinding binding;
    SubMenuViewModel viewModel;
    SubMenuMessage message;

    public SubMenuFragment() {
        super();
    }

    /**
     * The message and listener are set only here and are not saved in an arguments bundle.
     */
    public static SubMenuFragment newInstance(SubMenuMessage message, MainViewModel.MainBaseListener listener) {
        SubMenuFragment fragment = new SubMenuFragment();
        fragment.message = message;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public SubMenuViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel != null) {
            // Loads once per created view, after the binding holds the model.
            viewModel.load();
        } else {
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sub_menu, container, false);
        // The host must be MainActivity, or this cast throws.
        viewModel = new SubMenuViewModel(getActivity(), (MainActivity) getActivity(), binding, message, listener);
        binding.setVariable(1, viewModel);
        return binding.getRoot();
    }

    /**
     * The view model registers on the event bus on resume; the pause undoes it and closes the
     * menu's dialogs.
     */
    @Override
    public void onResume() {
        super.onResume();
        // No null check: onCreateView has always set viewModel before the first resume.
        viewModel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dialogs are closed before the model leaves the bus.
        viewModel.dismissOpenDialogs();
        viewModel.unRegisterEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            // Guards against destruction before the view, and so the model, was created.
            viewModel.onDestroy();
        }
    }
}
