/*
 * Declares the binding for the update layout: it holds the bound UpdateViewModel and three
 * already-located views, cancel, logo and next. It also provides static factories that inflate
 * fragment_update or bind an existing view to it. Overloads without a DataBindingComponent use the
 * default component, and a subclass supplies setViewModel.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ch.ixdaro.smartlogin.test.viewModels.UpdateViewModel;

import mehdi.sakout.fancybuttons.FancyButton;

public abstract class FragmentUpdateBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and read back by getViewModel.
     */
    @Bindable
    protected UpdateViewModel mViewModel;
    @NonNull
    public final FancyButton cancel;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final FancyButton next;

    /**
     * The three views arrive already located by the subclass; localFieldCount tells the base class
     * how many observable slots to track.
     */
    protected FragmentUpdateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FancyButton cancel
        , ImageView logo
        , FancyButton next) {
        super(bindingComponent, root, localFieldCount);
        this.cancel = cancel;
        this.logo = logo;
        this.next = next;
    }

    public abstract void setViewModel(@Nullable UpdateViewModel viewModel);

    @Nullable
    public UpdateViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot through to layout inflation unchanged.
        return android.databinding.DataBindingUtil.<FragmentUpdateBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_update, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching.
        return android.databinding.DataBindingUtil.<FragmentUpdateBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_update, null, false, bindingComponent);
    }
    public static FragmentUpdateBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUpdateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Casts the base binding found for this view and fragment_update to this type.
        return (FragmentUpdateBinding)bind(bindingComponent, view, ch.ixdaro.smartlogin.test.R.layout.fragment_update);
    }
}
