/*
 * Typed holder for the fragment_selrira_one_touch layout that keeps the animation and logo images
 * and carries the bound SelriraOneTouchViewModel, leaving the other views to the subclass. The
 * static factories inflate or bind through DataBindingUtil using that layout id, and callers then
 * pass a model to setViewModel so the subclass can observe it and update its views.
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

import ch.ixdaro.smartlogin.test.viewModels.SelriraOneTouchViewModel;

/**
 * Typed view holder for R.layout.fragment_selrira_one_touch. It exposes only the two views that
 * carry ids and no expressions.
 */
public abstract class FragmentSelriraOneTouchBinding extends ViewDataBinding {
    /**
     * Located by id rather than by binding tag; the subclass fills it from slot 6 and logo from
     * slot 5.
     */
    @NonNull
    public final android.widget.ImageView animationView;
    @NonNull
    public final android.widget.ImageView logo;
    // variables;
    @Bindable
    protected SelriraOneTouchViewModel mViewModel;

    /**
     * localFieldCount is the number of observable slots the base class tracks; the one-touch
     * subclass passes two, one for the model and one for its user name field.
     */
    protected FragmentSelriraOneTouchBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.ImageView animationView
        , android.widget.ImageView logo
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.animationView = animationView;
        this.logo = logo;
    }
    /**
     * Implementations record the model in mViewModel, register it for change callbacks and request
     * a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable SelriraOneTouchViewModel viewModel);

    /**
     * Returns whatever setViewModel last stored, or null before the first call.
     */
    @Nullable
    public SelriraOneTouchViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSelriraOneTouchBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent, which may be null when the application never set
        // one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSelriraOneTouchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so no container layout parameters are applied to the
        // root.
        return (FragmentSelriraOneTouchBinding)DataBindingUtil.<FragmentSelriraOneTouchBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_selrira_one_touch, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentSelriraOneTouchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSelriraOneTouchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the hierarchy is added to root; the returned binding is the same
        // in both cases.
        return (FragmentSelriraOneTouchBinding)DataBindingUtil.<FragmentSelriraOneTouchBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_selrira_one_touch, root, attachToRoot, bindingComponent);
    }

    public static FragmentSelriraOneTouchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must have been inflated from fragment_selrira_one_touch, because the result is cast
     * to this binding type.
     */
    public static FragmentSelriraOneTouchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSelriraOneTouchBinding)bind(bindingComponent, view, ch.ixdaro.smartlogin.test.R.layout.fragment_selrira_one_touch);
    }

}
