/*
 * Shows the password login of one tenant: newInstance keeps the tenant message and the main
 * listener, onCreateView builds a TenantPasswordViewModel from them and the inflated binding, and
 * the lifecycle callbacks then forward to that view model. onDestroy checks the view model for
 * null because a fragment can be destroyed without its view ever having been created.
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
import ch.ixdaro.smartlogin.test.databinding.FragmentTenantPasswordBinding;
import ch.ixdaro.smartlogin.test.messages.TenantPasswordMessage;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;
import ch.ixdaro.smartlogin.test.viewModels.TenantPasswordViewModel;

/**
 * Password login screen of one tenant.
 */
public class TenantPasswordFragment extends BaseFragment {

    MainViewModel.MainBaseListener listener;
    FragmentTenantPasswordBinding binding;
    TenantPasswordViewModel viewModel;
    TenantPasswordMessage message;

    public TenantPasswordFragment() {
        super();
    }

    /**
     * Create the fragment through this factory; the bare constructor leaves message and listener
     * null, and onCreateView passes both on unchecked.
     */
    public static TenantPasswordFragment newInstance(TenantPasswordMessage message, MainViewModel.MainBaseListener listener) {
        TenantPasswordFragment fragment = new TenantPasswordFragment();
        fragment.message = message;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public TenantPasswordViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The view model's load() validates the field at once, so it is not called here; validation
     * runs on login.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tenant_password, container, false);
        // The host activity goes in twice, once as a context and once cast to MainActivity, so any
        // other host activity throws ClassCastException here.
        viewModel = new TenantPasswordViewModel(getActivity(), (MainActivity) getActivity(), binding, message, listener);
        binding.setVariable(1, viewModel);
        // The info button is not bound in the layout; it opens the tenant info dialog.
        binding.pinkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onInfo(v);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every return to the foreground, not only the first, so the view model is reset
        // each time the screen is shown again.
        viewModel.reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
