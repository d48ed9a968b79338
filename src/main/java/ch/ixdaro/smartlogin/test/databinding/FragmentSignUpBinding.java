/*
 * Declares the typed binding for fragment_sign_up: the three container views found in that layout,
 * the SignUpViewModel variable, and static factories that inflate or bind the layout. A generated
 * subclass passes the views through the constructor and implements setViewModel. getViewModel only
 * returns what that subclass stored. Each factory that takes no binding component falls back to
 * DataBindingUtil's default component.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel;

/**
 * Abstract binding for the sign-up shell that holds the wizard steps.
 */
public abstract class FragmentSignUpBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout activitySignUp;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final FrameLayout mainContainer;

  @Bindable
  protected SignUpViewModel mViewModel;

  protected FragmentSignUpBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , LinearLayout activitySignUp
      , FrameLayout frameContainer
      , FrameLayout mainContainer
  ) {
    // _localFieldCount is the number of observable slots that the subclass will register through
    // updateRegistration.
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySignUp = activitySignUp;
    this.frameContainer = frameContainer;
    this.mainContainer = mainContainer;
  }

  public abstract void setViewModel(@Nullable SignUpViewModel viewModel);

  @Nullable
  public SignUpViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentSignUpBinding)DataBindingUtil.<FragmentSignUpBinding>inflate(inflater, R.layout.fragment_sign_up, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (FragmentSignUpBinding)DataBindingUtil.<FragmentSignUpBinding>inflate(inflater, R.layout.fragment_sign_up, null, false, bindingComponent);
  }
  public static FragmentSignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentSignUpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The view must come from fragment_sign_up, or the cast to this binding type cannot hold.
    return (FragmentSignUpBinding)bind(bindingComponent, view, R.layout.fragment_sign_up);
  }
}
