/*
 * Shows the terms of use through a TermsOfUseViewModel that onCreateView builds from the activity,
 * the inflated binding and the message and listener kept by newInstance. Only onDestroy forwards a
 * lifecycle event, checking for null since the view may never have been created.
 */
package ch.ixdaro.smartlogin.test.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentTermsOfUseBinding;
import ch.ixdaro.smartlogin.test.messages.TermsOfUseMessage;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;
import ch.ixdaro.smartlogin.test.viewModels.TermsOfUseViewModel;

/**
 * Shows the terms of use.
 */
public class TermsOfUseFragment extends BaseFragment {

    MainViewModel.MainBaseListener listener;
    FragmentTermsOfUseBinding binding;
    TermsOfUseViewModel viewModel;
    TermsOfUseMessage message;

    public TermsOfUseFragment() {
        super();
    }

    /**
     * Use this factory; the bare constructor leaves message and listener null for onCreateView.
     */
    public static TermsOfUseFragment newInstance(TermsOfUseMessage message, MainViewModel.MainBaseListener listener) {
        TermsOfUseFragment fragment = new TermsOfUseFragment();
        fragment.message = message;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public TermsOfUseViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root; the
        // binding comes first since the view model takes it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_terms_of_use, container, false);
        viewModel = new TermsOfUseViewModel(getActivity(), binding, message, listener);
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
