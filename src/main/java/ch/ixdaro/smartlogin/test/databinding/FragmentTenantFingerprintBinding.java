/*
 * Declares the typed binding for the fragment_tenant_fingerprint layout: four public view
 * references set once by the constructor, a bindable TenantFingerprintViewModel slot and static
 * factories. Every inflate overload ends in DataBindingUtil.inflate with that layout id, and the
 * overloads without a component pass the default component. Both bind overloads return the base
 * bind result cast to this type. setViewModel is abstract, so registering the model and updating
 * views falls to an implementing subclass.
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

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.viewModels.TenantFingerprintViewModel;

/**
 * Holds view references and the view model reference; this class observes nothing itself.
 */
public abstract class FragmentTenantFingerprintBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView errorText;
    @NonNull
    public final android.widget.ImageView fingerprintIcon;
    @NonNull
    public final mehdi.sakout.fancybuttons.FancyButton loginBTN;
    @NonNull
    public final com.getbase.floatingactionbutton.FloatingActionButton pinkIcon;
    /**
     * Read by getViewModel; this class never assigns it, so it is null until a subclass does.
     */
    @Bindable
    protected TenantFingerprintViewModel mViewModel;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observable slots the subclass
     * will register.
     */
    protected FragmentTenantFingerprintBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView errorText
        , android.widget.ImageView fingerprintIcon
        , mehdi.sakout.fancybuttons.FancyButton loginBTN
        , com.getbase.floatingactionbutton.FloatingActionButton pinkIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorText = errorText;
        this.fingerprintIcon = fingerprintIcon;
        this.loginBTN = loginBTN;
        this.pinkIcon = pinkIcon;
    }
    public abstract void setViewModel(@Nullable TenantFingerprintViewModel viewModel);
    @Nullable
    public TenantFingerprintViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * When attachToRoot is true the inflated layout is added to root; when it is false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static FragmentTenantFingerprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTenantFingerprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentTenantFingerprintBinding>inflate(inflater, R.layout.fragment_tenant_fingerprint, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTenantFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add the binding's root view to
     * a view tree itself.
     */
    @NonNull
    public static FragmentTenantFingerprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentTenantFingerprintBinding>inflate(inflater, R.layout.fragment_tenant_fingerprint, null, false, bindingComponent);
    }
    public static FragmentTenantFingerprintBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the existing view under the fragment_tenant_fingerprint layout id and casts the
     * ViewDataBinding result to this type.
     */
    public static FragmentTenantFingerprintBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentTenantFingerprintBinding)bind(bindingComponent, view, R.layout.fragment_tenant_fingerprint);
    }
}
