/*
 * Shows the prompt to update the app through an UpdateViewModel built in onCreateView from the
 * activity and the message and listener that newInstance keeps. Only onDestroy forwards a
 * lifecycle event, with a null check since the view may never have been created.
 */
package ch.ixdaro.smartlogin.test.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentUpdateBinding;
import ch.ixdaro.smartlogin.test.messages.UpdateMessage;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;
import ch.ixdaro.smartlogin.test.viewModels.UpdateViewModel;

/**
 * Prompt to update the app.
 */
public class UpdateFragment extends BaseFragment {

    MainViewModel.MainBaseListener listener;
    FragmentUpdateBinding binding;
    UpdateViewModel viewModel;
    UpdateMessage message;

    public UpdateFragment() {
        super();
    }

    /**
     * Use this factory; the bare constructor leaves message and listener null for the view model.
     */
    public static UpdateFragment newInstance(UpdateMessage message, MainViewModel.MainBaseListener listener) {
        UpdateFragment fragment = new UpdateFragment();
        fragment.message = message;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public UpdateViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_update, container, false);
        // Unlike the other screens, this view model is not given the binding; the layout gets the
        // view model through the variable set next.
        viewModel = new UpdateViewModel(getActivity(), message, listener);
        binding.setVariable(1, viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
