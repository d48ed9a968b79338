/*
 * Holds the fragment_tenant_password layout's four views and its TenantPasswordViewModel for a
 * concrete binding subclass. The static inflate and bind factories all resolve through
 * DataBindingUtil or ViewDataBinding.bind with that layout id. They cast the result to this type.
 * The variants without a component use DataBindingUtil.getDefaultComponent(). Subclasses must
 * implement setViewModel, while getViewModel simply returns the protected field.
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
import ch.ixdaro.smartlogin.test.viewModels.TenantPasswordViewModel;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public abstract class FragmentTenantPasswordBinding extends ViewDataBinding {

  @NonNull
    public final FancyButton accessFingerprint;
  @NonNull
    public final FancyButton loginBTN;
  @NonNull
    public final MaterialEditText passwordET;
  @NonNull
    public final FloatingActionButton pinkIcon;
  @Bindable
  protected TenantPasswordViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and sizes the set of observed fields
   * the subclass can register.
   */
  protected FragmentTenantPasswordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , FancyButton accessFingerprint
      , FancyButton loginBTN
      , MaterialEditText passwordET
      , FloatingActionButton pinkIcon
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessFingerprint = accessFingerprint;
    this.loginBTN = loginBTN;
    this.passwordET = passwordET;
    this.pinkIcon = pinkIcon;
  }

  /**
   * Implementations are expected to store the model in mViewModel, since getViewModel reads only
   * that field.
   */
  public abstract void setViewModel(@Nullable TenantPasswordViewModel viewModel);

  @Nullable
  public TenantPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTenantPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentTenantPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentTenantPasswordBinding)DataBindingUtil.<FragmentTenantPasswordBinding>inflate(inflater, R.layout.fragment_tenant_password, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentTenantPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentTenantPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container itself.
    return (FragmentTenantPasswordBinding)DataBindingUtil.<FragmentTenantPasswordBinding>inflate(inflater, R.layout.fragment_tenant_password, null, false, bindingComponent);
  }
  public static FragmentTenantPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentTenantPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Binds an already-inflated view by passing this layout's id, then casts the result to this
    // binding type.
    return (FragmentTenantPasswordBinding)bind(bindingComponent, view, R.layout.fragment_tenant_password);
  }
}
