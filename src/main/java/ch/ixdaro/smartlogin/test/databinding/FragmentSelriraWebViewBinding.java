/*
 * Typed holder for the fragment_selrira_web_view layout: it keeps its floating action button and
 * web view and carries the bound SelriraWebViewModel. The static inflate and bind factories find
 * the concrete subclass for that layout id through DataBindingUtil, and that subclass then handles
 * the model passed to setViewModel.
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

import ch.ixdaro.smartlogin.test.viewModels.SelriraWebViewModel;

/**
 * Typed view holder for R.layout.fragment_selrira_web_view. It exposes the FloatingActionButton and
 * the WebView from that layout.
 */
public abstract class FragmentSelriraWebViewBinding extends ViewDataBinding {
    /**
     * Set once by the constructor and never reassigned; callers can use it directly after
     * inflating.
     */
    @NonNull
    public final com.getbase.floatingactionbutton.FloatingActionButton pinkIcon;
    @NonNull
    public final android.webkit.WebView webView;
    // variables;
    @Bindable
    protected SelriraWebViewModel mViewModel;

    /**
     * The views are stored as passed, and localFieldCount goes to the base class as the number of
     * observable slots to track.
     */
    protected FragmentSelriraWebViewBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , com.getbase.floatingactionbutton.FloatingActionButton pinkIcon
        , android.webkit.WebView webView
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.pinkIcon = pinkIcon;
        this.webView = webView;
    }
    /**
     * Implementations are expected to store the model in mViewModel, the field getViewModel
     * returns; null is accepted.
     */
    public abstract void setViewModel(@Nullable SelriraWebViewModel viewModel);

    /**
     * Null until a model has been set.
     */
    @Nullable
    public SelriraWebViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSelriraWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent, which may be null when the application never set
        // one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSelriraWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no container layout parameters apply
        // to the root.
        return (FragmentSelriraWebViewBinding)DataBindingUtil.<FragmentSelriraWebViewBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_selrira_web_view, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentSelriraWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSelriraWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the hierarchy is added to root; the same binding is returned
        // in both cases.
        return (FragmentSelriraWebViewBinding)DataBindingUtil.<FragmentSelriraWebViewBinding>inflate(inflater, ch.ixdaro.smartlogin.test.R.layout.fragment_selrira_web_view, root, attachToRoot, bindingComponent);
    }

    public static FragmentSelriraWebViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must have been inflated from fragment_selrira_web_view, because the result is cast to
     * this binding type.
     */
    public static FragmentSelriraWebViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSelriraWebViewBinding)bind(bindingComponent, view, ch.ixdaro.smartlogin.test.R.layout.fragment_selrira_web_view);
    }

}
