/*
 * Shows the tenant list through HomeViewModel in a vertical RecyclerView and routes a tenant tap
 * to either fingerprint or password login. newInstance keeps the message and main listener on
 * plain fields, and onCreateView hands them to the view model, which then loads once the view
 * exists. A tap posts an EventBus message: fingerprint login is offered only when the tenant's
 * policy is "fingerprint" and its failed-attempt count is under the threshold; otherwise password
 * login is requested.
 */
package ch.ixdaro.smartlogin.test.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentMainBinding;
import ch.ixdaro.smartlogin.test.messages.HomeMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.TenantFingerprintMessage;
import ch.ixdaro.smartlogin.test.messages.TenantPasswordMessage;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.Constants;
import ch.ixdaro.smartlogin.test.utils.TenantDatabaseHelper;
import ch.ixdaro.smartlogin.test.viewModels.HomeViewModel;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment implements HomeViewModel.MainViewListener {

    MainViewModel.MainBaseListener listener;
    FragmentMainBinding binding;
    HomeMessage message;
    HomeViewModel viewModel;

    public HomeFragment() {
        super();
    }

    /**
     * The message and listener are stored on fields, not in fragment arguments, so they exist only
     * on the instance built here.
     */
    public static HomeFragment newInstance(HomeMessage message, MainViewModel.MainBaseListener listener) {
        HomeFragment fragment = new HomeFragment();
        fragment.message = message;
        fragment.listener = listener;
        return  fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is created in onCreateView; if none exists, a SplashMessage is posted
        // instead of loading.
        if (viewModel != null) {
            viewModel.load();
        } else {
            EventBus.getDefault().post(new SplashMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        // The fragment passes itself as the view listener, so tenant taps in the view model arrive
        // at onTenantClick.
        viewModel = new HomeViewModel(getActivity(), binding, message, this, listener);
        binding.setVariable(1, viewModel);
        binding.tenantRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return binding.getRoot();
    }

    @Override
    public void onTenantClick(TenantModel tenantModel) {
        boolean isFingerPrintNotLocked = false;
        // Policy comparison is exact and case-sensitive, and a null policy would throw here; the
        // failed-attempt lookup runs only for fingerprint tenants.
        if (tenantModel.getPasswordPolicy().equals("fingerprint")) {
            isFingerPrintNotLocked = isFingerPrintNotLocked(tenantModel.getUserId());
        }
        // Example: policy "fingerprint" with fewer failed attempts than the threshold posts a
        // fingerprint message; once the count reaches the threshold, or for any other policy, a
        // password message is posted.
        if (tenantModel.getPasswordPolicy().equals("fingerprint") && isFingerPrintNotLocked) {
            TenantFingerprintMessage message = new TenantFingerprintMessage(tenantModel, true);
            EventBus.getDefault().post(message);
        } else {
            TenantPasswordMessage message = new TenantPasswordMessage(tenantModel, true, false);
            EventBus.getDefault().post(message);
        }
    }

    private boolean isFingerPrintNotLocked(String userId) {
        boolean isFingerPrintNotLocked = true;
        int failedAttempts = TenantDatabaseHelper.getInstance().getFailedAttempts(userId);
        // The comparison is at-or-above, so reaching the threshold exactly already locks
        // fingerprint login.
        if (failedAttempts >= Constants.FP_FAILED_ATTEMPTS_THRESHOLD) {
            isFingerPrintNotLocked = false;
        }
        return isFingerPrintNotLocked;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }

    @Override public HomeViewModel getViewModel() {
        return viewModel;
    }
}
