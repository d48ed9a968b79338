/*
 * Typed holder for the fragment_identity_activation layout: it keeps the two text fields, the
 * button and the info image as public final references and carries the bound
 * IdentityActivationViewModel. Callers get an instance from the static inflate or bind factories,
 * which find the concrete subclass for this layout id through DataBindingUtil. They then hand a
 * model to setViewModel so the subclass can wire listeners and text watchers onto these views.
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

import ch.ixdaro.smartlogin.test.viewModels.signUp.IdentityActivationViewModel;

public abstract class FragmentIdentityActivationBinding extends ViewDataBinding {
    @NonNull
    public final com.rengwuxian.materialedittext.MaterialEditText activationCodeEditText;
    @NonNull
    public final mehdi.sakout.fancybuttons.FancyButton btnSpotify;
    @NonNull
    public final com.rengwuxian.materialedittext.MaterialEditText emailEditText;
    @NonNull
    public final android.widget.ImageView info;
    // variables;
    @Bindable
    protected IdentityActivationViewModel mViewModel;

    /**
     * Receives views the subclass has already located; localFieldCount tells the base class how
     * many observable slots to track, and the identity subclass passes one.
     */
    protected FragmentIdentityActivationBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , com.rengwuxian.materialedittext.MaterialEditText activationCodeEditText
        , mehdi.sakout.fancybuttons.FancyButton btnSpotify
        , com.rengwuxian.materialedittext.MaterialEditText emailEditText
        , android.widget.ImageView info
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.activationCodeEditText = activationCodeEditText;
        this.btnSpotify = btnSpotify;
        this.emailEditText = emailEditText;
        this.info = info;
    }
    /**
     * Implementations store the model in mViewModel, the only field getViewModel reads, and
     * schedule a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable IdentityActivationViewModel viewModel);

    /**
     * Returns whatever setViewModel last stored, or null before the first call.
     */
    @Nullable
    public IdentityActivationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentIdentityActivationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default DataBindingComponent, which may be null when the application
        // never set one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIdentityActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no container layout parameters are
        // applied; the cast holds because DataBindingUtil picks the binding class that matches
        // this layout id.
        return (FragmentIdentityActivationBinding)DataBindingUtil.<FragmentIdentityActivationBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_identity_activation, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentIdentityActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIdentityActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated hierarchy is added to root; the binding is
        // returned in both cases.
        return (FragmentIdentityActivationBinding)DataBindingUtil.<FragmentIdentityActivationBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_identity_activation, root, attachToRoot, bindingComponent);
    }

    public static FragmentIdentityActivationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from fragment_identity_activation, since the lookup uses that layout id
     * and the result is cast to this type.
     */
    public static FragmentIdentityActivationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentIdentityActivationBinding)bind(bindingComponent, view, ch.ixdaro.smartlogin.test.R.layout.fragment_identity_activation);
    }

}
