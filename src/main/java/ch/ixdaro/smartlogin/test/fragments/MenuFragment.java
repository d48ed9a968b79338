/*
 * Shows the main menu as a RecyclerView with item dividers, driven by MenuViewModel. The message
 * and main listener come in through newInstance on plain fields and go to the view model in
 * onCreateView, which also casts the host activity to MainActivity, so any other host fails with
 * ClassCastException. On pause, the view model closes any dialogs it has open and is taken off the
 * event bus; on destroy, it is released.
 */
package ch.ixdaro.smartlogin.test.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.decorators.SimpleDividerItemDecoration;
import ch.ixdaro.smartlogin.test.databinding.FragmentMainMenuBinding;
import ch.ixdaro.smartlogin.test.messages.MenuMessage;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;
import ch.ixdaro.smartlogin.test.viewModels.MenuViewModel;

public class MenuFragment extends BaseFragment {

    MainViewModel.MainBaseListener listener;
    FragmentMainMenuBinding binding;
    MenuViewModel viewModel;
    MenuMessage message;

    public MenuFragment() { super();}

    /**
     * The fields set here are not saved in arguments, so they exist only on this instance.
     */
    public static MenuFragment newInstance(MenuMessage message, MainViewModel.MainBaseListener listener){
        MenuFragment fragment = new MenuFragment();
        fragment.message = message;
        fragment.listener = listener;
        return  fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public MenuViewModel getViewModel() {
        return viewModel;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_menu, container, false);
        // The host activity is passed twice, once as a plain activity and once cast to
        // MainActivity.
        viewModel = new MenuViewModel(getActivity(), (MainActivity)getActivity(), message, listener);
        binding.setVariable(1, viewModel);
        binding.menuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a divider between menu rows.
        binding.menuRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        return binding.getRoot();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Dialogs are closed before the event bus is left, so no open dialog outlives the paused
        // screen; both calls assume onCreateView has already set the view model.
        viewModel.dismissOpenDialogs();
        viewModel.unRegisterEventBus();
    }
}
