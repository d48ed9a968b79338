/*
 * Shows the sign-up step where a protection policy is chosen. onCreateView inflates the layout
 * through data binding, builds a ProtectionPolicyViewModel from the host activity, the binding and
 * the listener given to newInstance, and binds that model into the layout. The lifecycle methods
 * then drive the model. onPause dismisses its fingerprint dialog and calls setShouldReset,
 * onResume calls resetFields, and onDestroy forwards the teardown to it.
 */
package ch.ixdaro.smartlogin.test.fragments.signUp;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentSelectProtectionPolicyBinding;
import ch.ixdaro.smartlogin.test.fragments.BaseFragment;
import ch.ixdaro.smartlogin.test.messages.signUp.ProtectionPolicyMessage;
import ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel;
import ch.ixdaro.smartlogin.test.viewModels.signUp.ProtectionPolicyViewModel;

public class ProtectionPolicyFragment extends BaseFragment {

    ProtectionPolicyViewModel viewModel;
    /**
     * The binding is kept in a field here, unlike in the identity step, and it is also handed to
     * the view model.
     */
    FragmentSelectProtectionPolicyBinding binding;
    ProtectionPolicyMessage message;
    SignUpViewModel.SignUpViewListener listener;

    public static ProtectionPolicyFragment newInstance(ProtectionPolicyMessage message, SignUpViewModel.SignUpViewListener listener) {
        ProtectionPolicyFragment result = new ProtectionPolicyFragment();
        result.message = message;
        result.listener = listener;

        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public ProtectionPolicyViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_protection_policy, container, false);
        // The activity is passed twice, once as a plain context and once cast to MainActivity, so
        // a host of any other type throws ClassCastException here.
        viewModel = new ProtectionPolicyViewModel(getActivity(), (MainActivity) getActivity(), binding, listener);
        View v = binding.getRoot();
        // binding variable id of the view model
        binding.setVariable(1, viewModel);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) viewModel.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) viewModel.resetFields();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This dereferences viewModel with no null check, so it relies on onCreateView having run.
        // The dialog is dismissed first, then setShouldReset is called, which comes before the
        // resetFields call in the next onResume.
        viewModel.dismissFpDialog();
        viewModel.setShouldReset();
    }

}
