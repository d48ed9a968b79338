/*
 * Declares the typed binding for the fragment_confirm_step2 layout. It exposes the layout's views
 * as final fields and holds the ConfirmMessageViewModel, while a subclass supplies setViewModel
 * and the update logic. The static inflate and bind methods go through DataBindingUtil, which
 * builds the concrete binding for this layout id, and they cast the result to this type.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.viewModels.ConfirmMessageViewModel;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.getbase.floatingactionbutton.FloatingActionButton;

import me.grantland.widget.AutofitTextView;

public abstract class FragmentConfirmStep2Binding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton button2;
    @NonNull
    public final FloatingActionButton button3;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView displayTextView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RoundCornerProgressBar progressBar;
    @NonNull
    public final AutofitTextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final View view;
    @Bindable
    protected ConfirmMessageViewModel mViewModel;

    /**
     * The subclass passes its number of observation slots and the views it found; the fields are
     * assigned once here and never change.
     */
    protected FragmentConfirmStep2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            FloatingActionButton button2, FloatingActionButton button3, CardView cardView, TextView displayTextView,
            ImageView imageView, RoundCornerProgressBar progressBar, AutofitTextView textView, TextView textView2,
            View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button2 = button2;
        this.button3 = button3;
        this.cardView = cardView;
        this.displayTextView = displayTextView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.textView = textView;
        this.textView2 = textView2;
        this.view = view;
    }

    /**
     * The implementation stores the model, registers it for change callbacks and schedules a
     * rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable ConfirmMessageViewModel viewModel);

    @Nullable
    public ConfirmMessageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component; when attachToRoot is true, the inflated tree is added to
     * root.
     */
    @NonNull
    public static FragmentConfirmStep2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConfirmStep2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {

        return (FragmentConfirmStep2Binding) DataBindingUtil
                .<ViewDataBinding>inflate(inflater, R.layout.fragment_confirm_step2, root,
                        attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the caller must add the root view to a hierarchy itself.
     */
    @NonNull
    public static FragmentConfirmStep2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConfirmStep2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {

        return (FragmentConfirmStep2Binding) DataBindingUtil
                .<ViewDataBinding>inflate(inflater, R.layout.fragment_confirm_step2,
                        null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from fragment_confirm_step2.
     */
    public static FragmentConfirmStep2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binding goes by the layout id, so the cast holds only when the view comes from that layout.
     */
    public static FragmentConfirmStep2Binding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {

        return (FragmentConfirmStep2Binding) bind(bindingComponent, view, R.layout.fragment_confirm_step2);
    }
}
