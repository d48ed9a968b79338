/*
 * Holds the view references of the activity_main layout and the bindable MainViewModel. The static
 * inflate and bind methods return an instance of whichever concrete subclass DataBindingUtil picks
 * for the layout. Overloads without a DataBindingComponent pass on the default component. Each
 * view field is set once in the constructor, while the view model is kept in mViewModel.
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;

import com.pnikosis.materialishprogress.ProgressWheel;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Abstract binding for activity_main and its large and xlarge variants; each variant has its own
 * Impl, and all of them fill these fields.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout activitySignUp;

  @NonNull
  public final RelativeLayout activitySplash;

  @NonNull
  public final TextView appName;

  @NonNull
  public final FancyButton btnSpotify;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final View lineLayer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final TextView termsTextView;

  @NonNull
  public final TextView termsVersion;

  /**
   * Null until a view model is set; getViewModel returns it as stored.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The component, root and local field count go to ViewDataBinding; the remaining arguments are
   * the layout's views, in the same order as the fields.
   */
  protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , LinearLayout activitySignUp
      , RelativeLayout activitySplash
      , TextView appName
      , FancyButton btnSpotify
      , FrameLayout frameContainer
      , View lineLayer
      , ImageView logo
      , FrameLayout mainContainer
      , ProgressWheel progressWheel
      , CheckBox termsCheckbox
      , LinearLayout termsLayout
      , TextView termsTextView
      , TextView termsVersion
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySignUp = activitySignUp;
    this.activitySplash = activitySplash;
    this.appName = appName;
    this.btnSpotify = btnSpotify;
    this.frameContainer = frameContainer;
    this.lineLayer = lineLayer;
    this.logo = logo;
    this.mainContainer = mainContainer;
    this.progressWheel = progressWheel;
    this.termsCheckbox = termsCheckbox;
    this.termsLayout = termsLayout;
    this.termsTextView = termsTextView;
    this.termsVersion = termsVersion;
  }

  /**
   * Implemented by each concrete binding for its layout variant; the parameter may be null.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies the layout params, and attachToRoot adds the inflated view to it, as with
   * LayoutInflater.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The resource id is the same for every variant; which file is inflated depends on the device
    // configuration.
    return (ActivityMainBinding)DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMainBinding)DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, null, false, bindingComponent);
  }
  /**
   * For a view already inflated from activity_main, such as a content view set without a binding.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Passes the layout id so that the binding for activity_main is built for this view.
    return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
  }
}
