/*
 * Runs the fingerprint login of one tenant. onCreateView builds a TenantFingerprintViewModel from
 * the newInstance fields and the host cast to MainActivity, binds it, and hooks the info button up
 * by hand. This screen has no onViewCreated step, so the model's first call after it is built is
 * onResume. onPause and onDestroy follow the model's matching calls.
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
import ch.ixdaro.smartlogin.test.databinding.FragmentTenantFingerprintBinding;
import ch.ixdaro.smartlogin.test.messages.TenantFingerprintMessage;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;
import ch.ixdaro.smartlogin.test.viewModels.TenantFingerprintViewModel;

/**
 * Fingerprint login screen of one tenant. The sensor listens only while the screen is resumed.
 */
public class TenantFingerPrintFragment extends BaseFragment {

    MainViewModel.MainBaseListener listener;
    FragmentTenantFingerprintBinding binding;
    TenantFingerprintViewModel viewModel;
    TenantFingerprintMessage message;

    public TenantFingerPrintFragment() {
        super();
    }

    /**
     * The message and listener reach the instance only through these fields, not through saved
     * arguments.
     */
    public static TenantFingerPrintFragment newInstance(TenantFingerprintMessage message, MainViewModel.MainBaseListener listener) {
        TenantFingerPrintFragment fragment = new TenantFingerPrintFragment();
        fragment.message = message;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public TenantFingerprintViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tenant_fingerprint, container, false);
        // The activity is passed both as a context and as MainActivity, and the cast throws for
        // any other host.
        viewModel = new TenantFingerprintViewModel(getActivity(), (MainActivity) getActivity(), binding, message, listener);
        // Variable id 1 carries the model to the layout. The boolean result is unused.
        binding.setVariable(1, viewModel);
        // The info button is not bound in the layout; it opens the tenant info dialog.
        binding.pinkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewModel is read when the click happens, so the click reaches the model from
                // the latest onCreateView.
                viewModel.onInfo(v);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume is matched by the onPause forwarding below, so the model's start and stop
        // calls stay paired.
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
        if (viewModel != null) {
            // Called only if onCreateView ran and built a model.
            viewModel.onDestroy();
        }
    }
}
