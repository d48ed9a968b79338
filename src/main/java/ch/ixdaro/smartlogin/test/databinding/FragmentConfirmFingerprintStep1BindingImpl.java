/*
 * Connects a ConfirmFingerPrintViewModel to the fingerprint confirmation views and keeps them in
 * step with it. The view model, its timer ObservableInt and its userId ObservableField are
 * observed in slots 2, 0 and 1. A change in any of them sets a bit in mDirtyFlags and leads the
 * base class to request a rebind. executeBindings then takes and clears those bits under the lock
 * and updates only the views whose inputs changed: the countdown text, the user id text, the two
 * click listeners, and the error text, which is set only on a full rebind. Reusable listener
 * objects forward clicks to the model's onUsePin and onCancel.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.ConfirmFingerPrintViewModel;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.getbase.floatingactionbutton.FloatingActionButton;

import me.grantland.widget.AutofitTextView;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentConfirmFingerprintStep1BindingImpl extends FragmentConfirmFingerprintStep1Binding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts; only the four views with ids need lookup by id, placed at
        // array indices 6 to 9 after the bound views at 0 to 5.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.logo, 6);
        FragmentConfirmFingerprintStep1BindingImpl.sViewsWithIds.put(R.id.fingerprint_icon, 7);
        FragmentConfirmFingerprintStep1BindingImpl.sViewsWithIds.put(R.id.progress_bar, 8);
        FragmentConfirmFingerprintStep1BindingImpl.sViewsWithIds.put(R.id.pink_icon, 9);
    }

    /**
     * Views with no id: index 0 is the root layout, 1 shows the user id and 3 shows the countdown
     * text.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AutofitTextView mboundView1;
    @NonNull
    private final TextView mboundView3;
    /**
     * Both listener objects are created once and then reused, with setValue pointing them at the
     * current model on each rebind.
     */
    private OnClickListenerImpl mViewModelOnUsePinAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnCancelAndroidViewViewOnClickListener;
    // Dirty bits: 0x1 timer, 0x2 userId, 0x4 view model, 0x8 full rebind
    private long mDirtyFlags;

    public FragmentConfirmFingerprintStep1BindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Resolves all 10 view slots in one pass over the hierarchy before handing the array to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, FragmentConfirmFingerprintStep1BindingImpl.sIncludes, FragmentConfirmFingerprintStep1BindingImpl.sViewsWithIds));
    }

    private FragmentConfirmFingerprintStep1BindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Declares 3 observer slots and picks the typed views out of the array by index: 5 and 4
        // are the buttons, 2 the error text, 6 to 9 the id-mapped views.
        super(bindingComponent, root, 3, (FancyButton) array[5], (FancyButton) array[4], (TextView) array[2], (ImageView) array[7], (ImageView) array[6], (FloatingActionButton) array[9], (RoundCornerProgressBar) array[8]);
        // Marks every bit dirty until invalidateAll below narrows the flags to the full-rebind
        // bit.
        this.mDirtyFlags = -1L;
        // Clears the tags used to locate these views during mapping, so the views no longer carry
        // them.
        this.btnUsePin.setTag((Object) null);
        this.cancel.setTag((Object) null);
        this.errorText.setTag((Object) null);
        (this.mboundView0 = (LinearLayout) array[0]).setTag((Object) null);
        (this.mboundView1 = (AutofitTextView) array[1]).setTag((Object) null);
        (this.mboundView3 = (TextView) array[3]).setTag((Object) null);
        this.setRootTag(root);
        // Schedules the first binding pass so every view gets its initial value.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x8 suffices because each branch in executeBindings tests a mask that
            // includes 0x8.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    /**
     * True from a change notification until the next executeBindings resets the flags to zero.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only variable id 1 is accepted and routed to setViewModel; any other id returns false and
     * leaves the binding unchanged.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean b = true;
        if (1 == variableId) {
            this.setViewModel((ConfirmFingerPrintViewModel) variable);
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public void setViewModel(@Nullable final ConfirmFingerPrintViewModel viewModel) {
        // Moves slot 2 observation to the new model and drops the listener on any previous one.
        this.updateRegistration(2, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that its property 1 changed, then requests a rebind that
        // will pick up the 0x4 bit.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Returning true signals that a rebind is needed; the base class requests one in that case.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelTimer((ObservableInt) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelUserId((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return this.onChangeViewModel((ConfirmFingerPrintViewModel) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModelTimer(final ObservableInt observableInt, final int n) {
        // Only a notification with field id 0, the whole-object change, counts; any other id is
        // ignored and requests nothing.
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onChangeViewModelUserId(final ObservableField<String> observableField, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }

    /**
     * Slot 2 observes the model itself; its change sets 0x4, which rebuilds all three inputs.
     */
    private boolean onChangeViewModel(final ConfirmFingerPrintViewModel confirmFingerPrintViewModel, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }

    protected void executeBindings() {
        long mDirtyFlags;
        // Reads and clears the flags atomically, so a notification arriving while views are
        // updated sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ConfirmFingerPrintViewModel mViewModel = this.mViewModel;
        OnClickListenerImpl value = null;
        OnClickListenerImpl1 value2 = null;
        String string = null;
        String s3 = null;
        // 0xF covers all four bits; when none is set, the model is not read at all.
        if ((0xFL & mDirtyFlags) != 0x0L) {
            // 0xD means timer, model or full rebind. A timer tick sets 0x1 alone, so only this
            // branch and the final countdown update run, and the listeners and user id stay as
            // they were.
            if ((mDirtyFlags & 0xDL) != 0x0L) {
                ObservableInt timer = null;
                if (mViewModel != null) {
                    timer = mViewModel.timer;
                }
                // Re-registers slot 0 on the current timer, so the timer of a replaced model is
                // observed; a null timer is shown as 0.
                this.updateRegistration(0, timer);
                // With timer 30 the text becomes "30 " followed by the accept_sec string from the
                // locale context's resources.
                String string2 = ((timer != null) ? timer.get() : 0) + " ";
                s3 = string2 + HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.accept_sec);
            }
            // 0xC means model or full rebind; with a null model, value and value2 stay null and
            // the buttons lose their click handlers below.
            if ((mDirtyFlags & 0xCL) != 0x0L && mViewModel != null) {
                if (this.mViewModelOnUsePinAndroidViewViewOnClickListener == null) {
                    value = new OnClickListenerImpl();
                    this.mViewModelOnUsePinAndroidViewViewOnClickListener = value;
                } else {
                    value = this.mViewModelOnUsePinAndroidViewViewOnClickListener;
                }
                // setValue returns the listener itself here because the model is non-null.
                value = value.setValue(mViewModel);
                if (this.mViewModelOnCancelAndroidViewViewOnClickListener == null) {
                    value2 = new OnClickListenerImpl1();
                    this.mViewModelOnCancelAndroidViewViewOnClickListener = value2;
                } else {
                    value2 = this.mViewModelOnCancelAndroidViewViewOnClickListener;
                }
                value2 = value2.setValue(mViewModel);
            }
            // 0xE means user id, model or full rebind; a null model or a null field leaves the
            // text null.
            if ((mDirtyFlags & 0xEL) != 0x0L) {
                ObservableField<String> observableField = null;
                if (mViewModel != null) {
                    observableField = mViewModel.userId;
                }
                this.updateRegistration(1, observableField);
                if (observableField != null) {
                    string = observableField.get();
                }
            }
        }
        if ((0xCL & mDirtyFlags) != 0x0L) {
            this.btnUsePin.setOnClickListener(value);
            this.cancel.setOnClickListener(value2);
        }
        // The error text is a fixed localized string, so it is written only on a full rebind.
        if ((0x8L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.errorText, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.use_fingerprint_to_authenticate));
        }
        if ((mDirtyFlags & 0xEL) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView1, string);
        }
        if ((mDirtyFlags & 0xDL) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView3, s3);
        }
    }

    /**
     * Forwards clicks to onUsePin on whichever model setValue last stored; returning null for a
     * null model lets the caller clear the button's listener.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ConfirmFingerPrintViewModel value;

        public OnClickListenerImpl setValue(final ConfirmFingerPrintViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(final View view) {
            this.value.onUsePin(view);
        }
    }

    /**
     * Follows the same pattern as OnClickListenerImpl but forwards clicks to onCancel.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ConfirmFingerPrintViewModel value;

        public OnClickListenerImpl1 setValue(final ConfirmFingerPrintViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(final View view) {
            this.value.onCancel(view);
        }
    }
}
