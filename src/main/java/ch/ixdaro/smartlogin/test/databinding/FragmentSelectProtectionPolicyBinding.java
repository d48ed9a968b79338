/*
 * Declares the binding for the protection-policy layout. It holds final references to the banner
 * text, btnSpotify, the info image and the two password fields, plus the @Bindable view model
 * slot. Every static inflate and bind overload ends in DataBindingUtil with the
 * fragment_select_protection_policy layout id, which returns the concrete subclass that fills
 * these fields. The view model is attached afterwards through the abstract setViewModel.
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
import android.widget.ImageView;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.viewModels.signUp.ProtectionPolicyViewModel;

import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * The view fields are final, so each keeps the instance passed to the constructor for the lifetime
 * of the binding; only the view model changes over time.
 */
public abstract class FragmentSelectProtectionPolicyBinding extends ViewDataBinding {

  @NonNull
  public final TextView bannerTxt;

  @NonNull
  public final FancyButton btnSpotify;

  @NonNull
  public final MaterialEditText confirmpasswordET;

  @NonNull
  public final ImageView info;

  @NonNull
  public final MaterialEditText passwordET;

  /**
   * Null until a view model is set; the subclass's setViewModel writes it, and getViewModel
   * returns it as is, null included.
   */
  @Bindable
  protected ProtectionPolicyViewModel mViewModel;

  /**
   * Receives views already located in the inflated hierarchy; _localFieldCount is the number of
   * observable slots the subclass watches, passed as 1 by the Impl for its single view model slot.
   */
  protected FragmentSelectProtectionPolicyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView bannerTxt, FancyButton btnSpotify, MaterialEditText confirmpasswordET, ImageView info,
      MaterialEditText passwordET) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerTxt = bannerTxt;
    this.btnSpotify = btnSpotify;
    this.confirmpasswordET = confirmpasswordET;
    this.info = info;
    this.passwordET = passwordET;
  }

  /**
   * Passing null is allowed: the implementation then drops its registration, and the next binding
   * pass removes both click listeners.
   */
  public abstract void setViewModel(@Nullable ProtectionPolicyViewModel viewModel);

  @Nullable
  public ProtectionPolicyViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the inflated layout is added to
   * root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentSelectProtectionPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The overloads that take a root end here, and DataBindingUtil inflates the layout and returns
   * the binding it creates for that layout id.
   */
  @NonNull
  public static FragmentSelectProtectionPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSelectProtectionPolicyBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_select_protection_policy, root, attachToRoot, component);
  }
  /**
   * Parentless variant, equivalent to a null root with attachToRoot false.
   */
  @NonNull
  public static FragmentSelectProtectionPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentSelectProtectionPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSelectProtectionPolicyBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_select_protection_policy, null, false, component);
  }
  public static FragmentSelectProtectionPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds an already inflated view instead of inflating; the layout id tells the library which
   * binding to create for that view, and the result is cast to this type.
   */
  public static FragmentSelectProtectionPolicyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentSelectProtectionPolicyBinding)bind(component, view, ch.ixdaro.smartlogin.test.R.layout.fragment_select_protection_policy);
  }
}
