/*
 * Shows a web-view screen through SelriraWebViewModel, keeping the message, main listener and SDK
 * from newInstance on plain fields. onCreateView builds the view model from the binding, the host
 * activity and those three values, and onViewCreated loads it, or posts a SplashMessage when none
 * exists. onDestroy releases the view model if one was created.
 */
package ch.ixdaro.smartlogin.test.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentSelriraWebViewBinding;
import ch.ixdaro.smartlogin.test.messages.SelriraWebViewMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.viewModels.SelriraWebViewModel;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;

import com.selrira.midapp.ast.api.AstSdk;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen that shows a web view through SelriraWebViewModel, using the SDK handed to newInstance.
 */
public class SelriraWebViewFragment extends BaseFragment {

    MainViewModel.MainBaseListener listener;
    FragmentSelriraWebViewBinding binding;
    SelriraWebViewModel viewModel;
    SelriraWebViewMessage message;
    AstSdk sdk;

    public SelriraWebViewFragment() {
        super();
    }

    /**
     * All three values are stored on fields rather than in arguments, so they exist only on the
     * instance returned here.
     */
    public static SelriraWebViewFragment newInstance(SelriraWebViewMessage message,
                                                   MainViewModel.MainBaseListener listener,
                                                   AstSdk sdk) {
        SelriraWebViewFragment fragment = new SelriraWebViewFragment();
        fragment.message = message;
        fragment.listener = listener;
        fragment.sdk = sdk;
        return  fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public SelriraWebViewModel getViewModel() {
        return viewModel;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model comes from onCreateView, which runs earlier; loading waits until the view
        // exists.
        if (viewModel != null) {
            viewModel.load();
        } else {
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_selrira_web_view, container, false);
        // The activity is passed for two parameters, and the SDK object goes to the view model
        // unchanged.
        viewModel = new SelriraWebViewModel(getActivity(), getActivity(), binding, message, listener, sdk);
        binding.setVariable(1, viewModel);
        return binding.getRoot();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that was destroyed before its view was ever created.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
