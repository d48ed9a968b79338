/*
 * Gives the promotion screen a typed binding that holds a PromotionViewModel and exposes no views.
 * A subclass implements setViewModel. Each static inflate and bind overload resolves to
 * R.layout.fragment_promotion and casts the result, with the overloads that lack a component using
 * DataBindingUtil.getDefaultComponent().
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.viewModels.PromotionViewModel;

/**
 * Abstract binding for the promotion screen, which has no views of its own to expose.
 */
public abstract class FragmentPromotionBinding extends ViewDataBinding {

  /**
   * Null until the subclass's setViewModel stores a model; getViewModel reads it directly.
   */
  @Bindable
  protected PromotionViewModel mViewModel;

  /**
   * There are no view parameters, and the slot count is passed to ViewDataBinding as given.
   */
  protected FragmentPromotionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass decides whether storing a model triggers any view update.
   */
  public abstract void setViewModel(@Nullable PromotionViewModel viewModel);

  @Nullable
  public PromotionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, a non-null root supplies only layout parameters.
    return (FragmentPromotionBinding)DataBindingUtil.<FragmentPromotionBinding>inflate(inflater, R.layout.fragment_promotion, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller attaches the returned root.
    return (FragmentPromotionBinding)DataBindingUtil.<FragmentPromotionBinding>inflate(inflater, R.layout.fragment_promotion, null, false, bindingComponent);
  }
  public static FragmentPromotionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentPromotionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Finds the binding for an existing view by the promotion layout id and casts it.
    return (FragmentPromotionBinding)bind(bindingComponent, view, R.layout.fragment_promotion);
  }
}
