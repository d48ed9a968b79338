/*
 * Declares the typed view holder for the fingerprint confirmation layout: seven view fields fixed
 * at construction, a bindable view model slot, and static factories. Every inflate overload ends
 * in DataBindingUtil.inflate with the fragment_confirm_fingerprint_step1 layout resource. Each
 * bind overload ends in the inherited bind with that same resource. Overloads that take no
 * component pass DataBindingUtil.getDefaultComponent() instead. The abstract setViewModel leaves
 * storing the model and scheduling a rebind to a subclass, while getViewModel only reads the
 * protected field.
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
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.viewModels.ConfirmFingerPrintViewModel;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.getbase.floatingactionbutton.FloatingActionButton;

import mehdi.sakout.fancybuttons.FancyButton;

public abstract class FragmentConfirmFingerprintStep1Binding extends ViewDataBinding {
    @NonNull
    public final FancyButton btnUsePin;
    @NonNull
    public final FancyButton cancel;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final ImageView fingerprintIcon;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final FloatingActionButton pinkIcon;
    @NonNull
    public final RoundCornerProgressBar progressBar;
    @Bindable
    protected ConfirmFingerPrintViewModel mViewModel;

    /**
     * localFieldCount tells the base class how many observable slots the subclass will register;
     * the view references arrive already resolved from the inflated hierarchy.
     */
    protected FragmentConfirmFingerprintStep1Binding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount, final FancyButton btnUsePin, final FancyButton cancel, final TextView errorText, final ImageView fingerprintIcon, final ImageView logo, final FloatingActionButton pinkIcon, final RoundCornerProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.btnUsePin = btnUsePin;
        this.cancel = cancel;
        this.errorText = errorText;
        this.fingerprintIcon = fingerprintIcon;
        this.logo = logo;
        this.pinkIcon = pinkIcon;
        this.progressBar = progressBar;
    }

    @Nullable
    public ConfirmFingerPrintViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations must assign mViewModel and mark the binding dirty, because getViewModel only
     * returns that field.
     */
    public abstract void setViewModel(@Nullable final ConfirmFingerPrintViewModel viewModel);

    @NonNull
    public static FragmentConfirmFingerprintStep1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConfirmFingerprintStep1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (FragmentConfirmFingerprintStep1Binding)DataBindingUtil.<FragmentConfirmFingerprintStep1Binding>inflate(inflater, R.layout.fragment_confirm_fingerprint_step1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentConfirmFingerprintStep1Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConfirmFingerprintStep1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // A null parent with false returns the inflated root detached, so the caller attaches it,
        // and no parent layout params are applied during inflation.
        return (FragmentConfirmFingerprintStep1Binding)DataBindingUtil.<FragmentConfirmFingerprintStep1Binding>inflate(inflater, R.layout.fragment_confirm_fingerprint_step1, null, false, bindingComponent);
    }

    public static FragmentConfirmFingerprintStep1Binding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentConfirmFingerprintStep1Binding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Wraps an already inflated view; the cast assumes the view came from the fingerprint
        // step1 layout.
        return (FragmentConfirmFingerprintStep1Binding)bind(bindingComponent, view, R.layout.fragment_confirm_fingerprint_step1);
    }
}
