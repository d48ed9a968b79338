/*
 * Shows one sign-up step. newInstance stores the message and the sign-up listener on a new
 * fragment, and onCreateView inflates the layout through data binding. It then builds an
 * IdentityActivationViewModel from the activity, that listener and the binding, and binds the
 * model into the layout. The model is kept in a field for getViewModel, onResume and onDestroy.
 * Because it exists only after onCreateView has run, onResume and onDestroy check it for null.
 */
package ch.ixdaro.smartlogin.test.fragments.signUp;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentIdentityActivationBinding;
import ch.ixdaro.smartlogin.test.fragments.BaseFragment;
import ch.ixdaro.smartlogin.test.messages.signUp.IdentityActivationMessage;
import ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel;
import ch.ixdaro.smartlogin.test.viewModels.signUp.IdentityActivationViewModel;

public class IdentityActivationFragment extends BaseFragment {

    IdentityActivationViewModel viewModel;
    IdentityActivationMessage message;
    SignUpViewModel.SignUpViewListener listener;

    /**
     * The values go on plain fields instead of the arguments Bundle. onCreateView passes listener
     * to the view model.
     */
    public static IdentityActivationFragment newInstance(IdentityActivationMessage message, SignUpViewModel.SignUpViewListener listener) {
        IdentityActivationFragment result = new IdentityActivationFragment();
        result.message = message;
        result.listener = listener;
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public IdentityActivationViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, including the first one after onCreateView, so the fields are
        // cleared each time the step comes back to the foreground.
        if (viewModel!= null) viewModel.resetFields();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentIdentityActivationBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_identity_activation, container, false);
        // The view model is created anew each time the view is inflated, and it replaces any
        // earlier instance held in the field.
        viewModel = new IdentityActivationViewModel(getActivity(), listener, binding);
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
}
