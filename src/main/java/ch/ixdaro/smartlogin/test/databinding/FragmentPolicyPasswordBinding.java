/*
 * Exposes the change-PIN screen's button and three text fields and holds a
 * PolicyPasswordViewModel, while a subclass implements setViewModel and the bindings. Each static
 * inflate and bind overload ends in a call that uses R.layout.fragment_policy_password and casts
 * the result. The overloads without a component substitute DataBindingUtil.getDefaultComponent().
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
import ch.ixdaro.smartlogin.test.viewModels.PolicyPasswordViewModel;

import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Abstract binding for the change-PIN screen.
 */
public abstract class FragmentPolicyPasswordBinding extends ViewDataBinding {

  /**
   * The subclass attaches the model's onContinue handler to this button.
   */
  @NonNull
  public final FancyButton btnSpotify;

  /**
   * The subclass sets the hints of this field and the next two from localized strings, and it
   * binds no text to any of them.
   */
  @NonNull
  public final MaterialEditText confirmpasswordET;

  @NonNull
  public final MaterialEditText currentPasswordET;

  @NonNull
  public final MaterialEditText passwordET;

  /**
   * Null until the subclass's setViewModel stores a model; getViewModel returns the field
   * directly.
   */
  @Bindable
  protected PolicyPasswordViewModel mViewModel;

  /**
   * The slot count goes to ViewDataBinding unchanged, and the four views are kept final for the
   * life of the binding.
   */
  protected FragmentPolicyPasswordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , FancyButton btnSpotify
      , MaterialEditText confirmpasswordET
      , MaterialEditText currentPasswordET
      , MaterialEditText passwordET
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSpotify = btnSpotify;
    this.confirmpasswordET = confirmpasswordET;
    this.currentPasswordET = currentPasswordET;
    this.passwordET = passwordET;
  }

  public abstract void setViewModel(@Nullable PolicyPasswordViewModel viewModel);

  @Nullable
  public PolicyPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPolicyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentPolicyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // A non-null root with attachToRoot false only lends layout parameters and does not adopt the
    // view.
    return (FragmentPolicyPasswordBinding)DataBindingUtil.<FragmentPolicyPasswordBinding>inflate(inflater, R.layout.fragment_policy_password, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentPolicyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentPolicyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Returns a detached view that has no parent layout parameters.
    return (FragmentPolicyPasswordBinding)DataBindingUtil.<FragmentPolicyPasswordBinding>inflate(inflater, R.layout.fragment_policy_password, null, false, bindingComponent);
  }
  public static FragmentPolicyPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentPolicyPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Looks up the binding for an existing view through the policy-password layout id.
    return (FragmentPolicyPasswordBinding)bind(bindingComponent, view, R.layout.fragment_policy_password);
  }
}
