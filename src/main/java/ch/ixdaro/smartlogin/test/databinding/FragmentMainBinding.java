/*
 * Exposes the home screen's ten views as fields and holds its HomeViewModel, while a subclass
 * supplies setViewModel and the actual binding work. Every static inflate and bind overload ends
 * in a call that uses R.layout.fragment_main and casts the result to this type. The overloads
 * without a DataBindingComponent fill in DataBindingUtil.getDefaultComponent() and delegate to the
 * fuller form.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.viewModels.HomeViewModel;

/**
 * Abstract binding for the home screen with the user list.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {

  /**
   * Each view field is final and assigned once in the constructor, so it refers to the same view
   * for the whole life of the binding.
   */
  @NonNull
  public final ImageView closecard;

  @NonNull
  public final ImageView deleteUser;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CardView onlineCard;

  @NonNull
  public final ImageView onlineImg;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RecyclerView tenantRecyclerView;

  /**
   * Written by the subclass's setViewModel and only read by getViewModel, so it stays null until a
   * model is set.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged and sets how many observable slots a
   * subclass can register.
   */
  protected FragmentMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , ImageView closecard
      , ImageView deleteUser
      , LinearLayout infoLayout
      , TextView infoText
      , ImageView logo
      , CardView onlineCard
      , ImageView onlineImg
      , LinearLayout progressLayout
      , TextView progressText
      , RecyclerView tenantRecyclerView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closecard = closecard;
    this.deleteUser = deleteUser;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
    this.logo = logo;
    this.onlineCard = onlineCard;
    this.onlineImg = onlineImg;
    this.progressLayout = progressLayout;
    this.progressText = progressText;
    this.tenantRecyclerView = tenantRecyclerView;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false and a non-null root, the root only supplies layout parameters and
    // the inflated view is not added to it.
    return (FragmentMainBinding)DataBindingUtil.<FragmentMainBinding>inflate(inflater, R.layout.fragment_main, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns the inflated view detached and without parent
    // layout parameters.
    return (FragmentMainBinding)DataBindingUtil.<FragmentMainBinding>inflate(inflater, R.layout.fragment_main, null, false, bindingComponent);
  }
  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view that is already inflated by looking up the binding for the fragment_main layout
    // id, then casts it to this type.
    return (FragmentMainBinding)bind(bindingComponent, view, R.layout.fragment_main);
  }
}
