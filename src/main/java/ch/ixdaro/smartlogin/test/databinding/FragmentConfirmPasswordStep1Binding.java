/*
 * Declares the typed view holder for the password confirmation layout: seven view fields, among
 * them the password input and the next button, a bindable ConfirmPasswordViewModel slot, and
 * static factories. Each inflate overload reaches DataBindingUtil.inflate with the
 * fragment_confirm_password_step1 layout. Each bind overload reaches the inherited bind with that
 * layout. Overloads without a component use DataBindingUtil.getDefaultComponent(). A subclass
 * implements setViewModel to store the model and schedule a rebind, and getViewModel reads that
 * field back.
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

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public abstract class FragmentConfirmPasswordStep1Binding extends ViewDataBinding {
    @NonNull
    public final FancyButton btnUseFp;
    @NonNull
    public final FancyButton cancel;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final FancyButton next;
    @NonNull
    public final MaterialEditText passwordET;
    @NonNull
    public final FloatingActionButton pinkIcon;
    @NonNull
    public final RoundCornerProgressBar progressBar;
    @Bindable
    protected ConfirmPasswordViewModel mViewModel;

    /**
     * localFieldCount comes from the subclass and sets how many observables it may register with
     * the base class.
     */
    protected FragmentConfirmPasswordStep1Binding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount, final FancyButton btnUseFp, final FancyButton cancel, final ImageView logo, final FancyButton next, final MaterialEditText passwordET, final FloatingActionButton pinkIcon, final RoundCornerProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.btnUseFp = btnUseFp;
        this.cancel = cancel;
        this.logo = logo;
        this.next = next;
        this.passwordET = passwordET;
        this.pinkIcon = pinkIcon;
        this.progressBar = progressBar;
    }

    @Nullable
    public ConfirmPasswordViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations must assign mViewModel, since getViewModel returns only that field.
     */
    public abstract void setViewModel(@Nullable final ConfirmPasswordViewModel viewModel);

    @NonNull
    public static FragmentConfirmPasswordStep1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConfirmPasswordStep1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (FragmentConfirmPasswordStep1Binding)DataBindingUtil.<FragmentConfirmPasswordStep1Binding>inflate(inflater, R.layout.fragment_confirm_password_step1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentConfirmPasswordStep1Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConfirmPasswordStep1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // A null parent with false returns the root detached, so the caller must add it to a
        // container.
        return (FragmentConfirmPasswordStep1Binding)DataBindingUtil.<FragmentConfirmPasswordStep1Binding>inflate(inflater, R.layout.fragment_confirm_password_step1, null, false, bindingComponent);
    }

    public static FragmentConfirmPasswordStep1Binding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentConfirmPasswordStep1Binding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The cast relies on the view having been inflated from the password step1 layout.
        return (FragmentConfirmPasswordStep1Binding)bind(bindingComponent, view, R.layout.fragment_confirm_password_step1);
    }
}
