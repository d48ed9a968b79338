/*
 * Exposes the menu's RecyclerView and holds a MenuViewModel for the screen inflated from
 * R.layout.fragment_main_menu, while a subclass implements setViewModel and the binding logic.
 * Each inflate and bind overload ends in a call that uses that layout id and casts the result. The
 * forms without a component use DataBindingUtil.getDefaultComponent().
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.viewModels.MenuViewModel;

/**
 * Abstract binding for the main menu with its list of entries.
 */
public abstract class FragmentMainMenuBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView menuRecyclerView;

  /**
   * Set only through the subclass's setViewModel, so it is null until then; getViewModel returns
   * it as is.
   */
  @Bindable
  protected MenuViewModel mViewModel;

  /**
   * The slot count passes straight to ViewDataBinding and limits the observable registrations the
   * subclass can use.
   */
  protected FragmentMainMenuBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , RecyclerView menuRecyclerView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuRecyclerView = menuRecyclerView;
  }

  public abstract void setViewModel(@Nullable MenuViewModel viewModel);

  @Nullable
  public MenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, a non-null root still supplies layout parameters but does not
    // receive the view.
    return (FragmentMainMenuBinding)DataBindingUtil.<FragmentMainMenuBinding>inflate(inflater, R.layout.fragment_main_menu, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the view comes back detached and the caller must add it.
    return (FragmentMainMenuBinding)DataBindingUtil.<FragmentMainMenuBinding>inflate(inflater, R.layout.fragment_main_menu, null, false, bindingComponent);
  }
  public static FragmentMainMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentMainMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Reuses an already inflated view and looks up its binding by the menu layout id.
    return (FragmentMainMenuBinding)bind(bindingComponent, view, R.layout.fragment_main_menu);
  }
}
