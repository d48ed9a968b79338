/*
 * Shows the transaction text of a confirmation. onCreateView builds a ConfirmMessageViewModel from
 * the message and listener set by newInstance, binds it, and then onViewCreated loads it. Only
 * pause and destroy are forwarded to the model; nothing is forwarded on resume. The host must be
 * MainActivity, because the activity is also passed as that type.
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
import ch.ixdaro.smartlogin.test.databinding.FragmentConfirmStep2Binding;
import ch.ixdaro.smartlogin.test.messages.ConfirmMsgMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.viewModels.ConfirmMessageViewModel;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the transaction text to accept or cancel, with its countdown.
 */
public class ConfirmMessageFragment extends BaseFragment {

    MainViewModel.MainBaseListener listener;
    FragmentConfirmStep2Binding binding;
    ConfirmMessageViewModel viewModel;
    ConfirmMsgMessage message;

    public ConfirmMessageFragment() {
        super();
    }

    /**
     * The message and listener exist only on instances built here; the no-argument constructor
     * leaves them null.
     */
    public static ConfirmMessageFragment newInstance(ConfirmMsgMessage message, MainViewModel.MainBaseListener listener) {
        ConfirmMessageFragment fragment = new ConfirmMessageFragment();
        fragment.message = message;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ConfirmMessageViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel != null) {
            // The load happens after the binding variable is set in onCreateView, so the model
            // acts on bound views.
            viewModel.load();
        } else {
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_confirm_step2, container, false);
        // The same activity goes in twice: as a context, and cast to MainActivity. The cast throws
        // for any other host.
        viewModel = new ConfirmMessageViewModel(getActivity(), (MainActivity) getActivity(), binding, message, listener);
        // Id 1 is the variable through which the layout reads the model. The boolean result is not
        // checked.
        binding.setVariable(1, viewModel);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // No resume counterpart exists, so whatever onPause stops stays stopped on this instance.
        viewModel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against destruction before onCreateView built the model.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
