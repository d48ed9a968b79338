/*
 * Binds an UpdateViewModel to the update fragment's views: two click handlers, five visibility
 * switches driven by the model's showCancel flag, and one text view that shows updateDuration.
 * Setters and change callbacks only record what changed as bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, then pushes fresh values only to the
 * view groups whose masks match. Bit 0x1 means showCancel changed, 0x2 updateDuration changed, 0x4
 * the view model was replaced and 0x8 a full invalidation. The view model, showCancel and
 * updateDuration are observed as local fields 2, 0 and 1.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.viewModels.UpdateViewModel;

public class FragmentUpdateBindingImpl extends FragmentUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.logo, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final mehdi.sakout.fancybuttons.FancyButton mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    // variables
    private OnClickListenerImpl mViewModelOnUpdateAndroidViewViewOnClickListener;
    /**
     * Both listener wrappers are created on the first pass with a non-null model and then reused;
     * later passes only retarget them through setValue.
     */
    private OnClickListenerImpl1 mViewModelOnCancelAndroidViewViewOnClickListener;

    public FragmentUpdateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 9 views, which the private
        // constructor unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentUpdateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields (ids 0 to 2 in onFieldChange); slots 6, 8
        // and 7 go to the base class as cancel, logo and next.
        super(bindingComponent, root, 3
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[7]
            );
        // Once mapBindings has used a view's binding tag, it is cleared so the tag is free for
        // other code; logo keeps its tag because it was found by id.
        this.cancel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (mehdi.sakout.fancybuttons.FancyButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.next.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from the field initializer with 0x8 and schedules the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because 0x8 lies inside every mask executeBindings
                // tests (0xc, 0xd and 0xe), so any earlier bits are covered.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass clears the flags, and again after any
            // setter call or observed change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and a null value is passed through so it clears the
        // model; any other id changes nothing and returns false.
        if (1 == variableId) {
            setViewModel((UpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UpdateViewModel ViewModel) {
        // Registering as local field 2 moves change tracking from the previous model to the new
        // one; with null the old registration is dropped and nothing is observed.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside all three masks, so a new model refreshes the listeners (0xc),
            // the visibilities (0xd) and the text (0xe).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id first passed to updateRegistration; returning true makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowCancel((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateDuration((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((ch.ixdaro.smartlogin.test.viewModels.UpdateViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowCancel(android.databinding.ObservableBoolean ViewModelShowCancel, int fieldId) {
        // Only fieldId 0 marks showCancel dirty; any other field id returns false and schedules
        // nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelUpdateDuration(android.databinding.ObservableField<java.lang.String> ViewModelUpdateDuration, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A fieldId 0 notification on the model itself sets the same bit as setModel, so every group
     * is refreshed.
     */
    private boolean onChangeViewModel(UpdateViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowCancelViewGONEViewVISIBLE = 0;
        int viewModelShowCancelViewVISIBLEViewGONE = 0;
        ch.ixdaro.smartlogin.test.viewModels.UpdateViewModel viewModel = mViewModel;
        java.lang.String viewModelUpdateDuration = null;
        android.databinding.ObservableBoolean viewModelShowCancel = null;
        ch.ixdaro.smartlogin.test.viewModels.UpdateViewModel viewModelOnUpdateAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> viewModelUpdateDuration1 = null;
        ch.ixdaro.smartlogin.test.viewModels.UpdateViewModel viewModelOnCancelAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnCancelAndroidViewViewOnClickListenerOnClick1AndroidViewViewOnClickListener = null;
        boolean viewModelShowCancelGet = false;
        OnClickListenerImpl viewModelOnUpdateAndroidViewViewOnClickListenerOnClick1AndroidViewViewOnClickListener = null;

        // Mask 0xe runs for an updateDuration change, a new model or an invalidation, but not for
        // a change to showCancel alone.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateDuration
                    viewModelUpdateDuration1 = viewModel.updateDuration;
                }
                // Registering again on each pass tracks the model's current ObservableField; with
                // a null model, null is registered and the text stays null, so the view is
                // cleared.
                updateRegistration(1, viewModelUpdateDuration1);


                if (viewModelUpdateDuration1 != null) {
                    // read viewModel.updateDuration.get()
                    viewModelUpdateDuration = viewModelUpdateDuration1.get();
                }
        }
        // Mask 0xd covers a showCancel change, a new model or an invalidation; a null model or
        // null showCancel reads as false.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.showCancel
                    viewModelShowCancel = viewModel.showCancel;
                }
                updateRegistration(0, viewModelShowCancel);


                if (viewModelShowCancel != null) {
                    // read viewModel.showCancel.get()
                    viewModelShowCancelGet = viewModelShowCancel.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelShowCancelGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // read viewModel.showCancel.get() ? View.GONE : View.VISIBLE
                viewModelShowCancelViewGONEViewVISIBLE = ((viewModelShowCancelGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.showCancel.get() ? View.VISIBLE : View.GONE
                viewModelShowCancelViewVISIBLEViewGONE = ((viewModelShowCancelGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With a null model both targets stay null, so the views below receive null listeners and
        // clicks do nothing.
        if ((dirtyFlags & 0xcL) != 0) {



                // read (viewModel) != null ? (viewModel::onUpdate) : null
                viewModelOnUpdateAndroidViewViewOnClickListener = ((viewModel) != null) ? (viewModel) : null;
                // read (viewModel) != null ? (viewModel::onCancel) : null
                viewModelOnCancelAndroidViewViewOnClickListener = ((viewModel) != null) ? (viewModel) : null;


            if (viewModelOnUpdateAndroidViewViewOnClickListener != null) {
                // read (viewModel) != null ? (viewModel::onUpdate) : null
                if (mViewModelOnUpdateAndroidViewViewOnClickListener == null) {
                    mViewModelOnUpdateAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the wrapper itself for a non-null model, and that wrapper is
                // what the views below receive.
                viewModelOnUpdateAndroidViewViewOnClickListenerOnClick1AndroidViewViewOnClickListener = mViewModelOnUpdateAndroidViewViewOnClickListener.setValue(viewModelOnUpdateAndroidViewViewOnClickListener);
            }
            if (viewModelOnCancelAndroidViewViewOnClickListener != null) {
                // read (viewModel) != null ? (viewModel::onCancel) : null
                if (mViewModelOnCancelAndroidViewViewOnClickListener == null) {
                    mViewModelOnCancelAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                viewModelOnCancelAndroidViewViewOnClickListenerOnClick1AndroidViewViewOnClickListener = mViewModelOnCancelAndroidViewViewOnClickListener.setValue(viewModelOnCancelAndroidViewViewOnClickListener);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // next and mboundView4 share the same update listener, so either button reaches
            // onUpdate; only cancel reaches onCancel.
            this.cancel.setOnClickListener(viewModelOnCancelAndroidViewViewOnClickListenerOnClick1AndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewModelOnUpdateAndroidViewViewOnClickListenerOnClick1AndroidViewViewOnClickListener);
            this.next.setOnClickListener(viewModelOnUpdateAndroidViewViewOnClickListenerOnClick1AndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: showCancel true makes mboundView1 and mboundView4 GONE and mboundView2,
            // mboundView3 and mboundView5 VISIBLE; false flips every one, so only one of the two
            // groups is shown at a time.
            this.mboundView1.setVisibility(viewModelShowCancelViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(viewModelShowCancelViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(viewModelShowCancelViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelShowCancelViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(viewModelShowCancelViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The duration text goes to mboundView3, which is visible only while showCancel is
            // true.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelUpdateDuration);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ch.ixdaro.smartlogin.test.viewModels.UpdateViewModel value;
        public OnClickListenerImpl setValue(ch.ixdaro.smartlogin.test.viewModels.UpdateViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller give the view no listener at all,
            // rather than one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the current model's onUpdate.
            this.value.onUpdate(arg0); 
        }
    }    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ch.ixdaro.smartlogin.test.viewModels.UpdateViewModel value;
        public OnClickListenerImpl1 setValue(ch.ixdaro.smartlogin.test.viewModels.UpdateViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the current model's onCancel.
            this.value.onCancel(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
