/*
 * Declares the binding for the terms-of-use layout: it holds the bound TermsOfUseViewModel and the
 * termTextView view, and offers static factories that inflate fragment_terms_of_use or bind an
 * existing view to it. Each factory without a DataBindingComponent argument delegates to its
 * overload with the default component, and a subclass supplies setViewModel.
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
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.viewModels.TermsOfUseViewModel;

public abstract class FragmentTermsOfUseBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and read back by getViewModel.
     */
    @Bindable
    protected TermsOfUseViewModel mViewModel;
    @NonNull
    public final TextView termTextView;

    /**
     * localFieldCount is how many observable slots the subclass tracks; termTextView comes already
     * located.
     */
    protected FragmentTermsOfUseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView termTextView) {
        super(bindingComponent, root, localFieldCount);
        this.termTextView = termTextView;
    }

    public abstract void setViewModel(@Nullable TermsOfUseViewModel viewModel);

    @Nullable
    public TermsOfUseViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through to layout inflation unchanged.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentTermsOfUseBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_terms_of_use, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching.
        return android.databinding.DataBindingUtil.<FragmentTermsOfUseBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_terms_of_use, null, false, bindingComponent);
    }
    public static FragmentTermsOfUseBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTermsOfUseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Casts the base binding found for this view and fragment_terms_of_use to this type.
        return (FragmentTermsOfUseBinding)bind(bindingComponent, view, ch.ixdaro.smartlogin.test.R.layout.fragment_terms_of_use);
    }
}
