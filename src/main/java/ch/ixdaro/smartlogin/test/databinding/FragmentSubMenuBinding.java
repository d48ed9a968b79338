/*
 * Declares the binding for the sub-menu layout. It holds sixteen final view references (eight
 * image views, six relative layouts, a SwitchView and a TextView) plus the @Bindable
 * SubMenuViewModel slot. The constructor only stores the views a subclass has located, and the
 * view model is attached through the abstract setViewModel. Every static inflate and bind overload
 * ends in DataBindingUtil with the fragment_sub_menu layout id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * The view fields are final, so each keeps the instance passed to the constructor for the lifetime
 * of the binding.
 */
public abstract class FragmentSubMenuBinding extends ViewDataBinding {

  @NonNull
  public final ImageView addAccount;

  @NonNull
  public final ImageView adduser;

  @NonNull
  public final RelativeLayout adduserLayout;

  @NonNull
  public final RelativeLayout contactLayout;

  @NonNull
  public final ImageView contactUs;

  @NonNull
  public final ImageView fingerprint;

  @NonNull
  public final ImageView info;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final RelativeLayout selriraLogoLayout;

  @NonNull
  public final ImageView legal;

  @NonNull
  public final RelativeLayout legalLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logout;

  @NonNull
  public final RelativeLayout logoutLayout;

  @NonNull
  public final SwitchView switchview;

  @NonNull
  public final TextView trusted;

  /**
   * Null until a model is set; getViewModel returns it unchanged, so callers must handle null.
   */
  @Bindable
  protected SubMenuViewModel mViewModel;

  /**
   * Arguments arrive in field declaration order and are stored one to one; _localFieldCount goes
   * unchanged to ViewDataBinding as the number of observable slots the subclass uses.
   */
  protected FragmentSubMenuBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView addAccount, ImageView adduser,
      RelativeLayout adduserLayout, RelativeLayout contactLayout, ImageView contactUs,
      ImageView fingerprint, ImageView info, RelativeLayout infoLayout,
      RelativeLayout selriraLogoLayout, ImageView legal, RelativeLayout legalLayout, ImageView logo,
      ImageView logout, RelativeLayout logoutLayout, SwitchView switchview, TextView trusted) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAccount = addAccount;
    this.adduser = adduser;
    this.adduserLayout = adduserLayout;
    this.contactLayout = contactLayout;
    this.contactUs = contactUs;
    this.fingerprint = fingerprint;
    this.info = info;
    this.infoLayout = infoLayout;
    this.selriraLogoLayout = selriraLogoLayout;
    this.legal = legal;
    this.legalLayout = legalLayout;
    this.logo = logo;
    this.logout = logout;
    this.logoutLayout = logoutLayout;
    this.switchview = switchview;
    this.trusted = trusted;
  }

  /**
   * The inherited getViewModel only reads mViewModel, so an implementation must assign that field
   * for getViewModel to reflect the new model.
   */
  public abstract void setViewModel(@Nullable SubMenuViewModel viewModel);

  @Nullable
  public SubMenuViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Default-component variant; attachToRoot true adds the inflated layout to root, while false
   * uses root only for layout parameters.
   */
  @NonNull
  public static FragmentSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSubMenuBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_sub_menu, root, attachToRoot, component);
  }
  /**
   * Parentless variant, the same as passing a null root and attachToRoot false.
   */
  @NonNull
  public static FragmentSubMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSubMenuBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_sub_menu, null, false, component);
  }
  public static FragmentSubMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds an existing view instead of inflating; the fragment_sub_menu layout id selects the
   * binding the library creates, and the result is cast to this type.
   */
  public static FragmentSubMenuBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentSubMenuBinding)bind(component, view, ch.ixdaro.smartlogin.test.R.layout.fragment_sub_menu);
  }
}
