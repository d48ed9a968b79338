/*
 * Concrete binding for the sign-up layout that drives the visibility, content descriptions and
 * click listeners of two image views from a SignUpViewModel. Three observation slots feed dirty
 * bits: 0x1 for position, 0x2 for showBack and 0x4 for the view model, with 0x8 for a full
 * invalidate. executeBindings reads showBack first and derives local bits from it; position is
 * read only when showBack is false, and the two results decide which image is visible. Listeners
 * forwarding to onBack and onMenuClick are rebuilt only on 0x4 or 0x8.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel;

public class FragmentSignUpBindingImpl extends FragmentSignUpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions are found through this table and put in the given
        // slots: activity_sign_up at 3, frame_container at 4 and mainContainer at 5, which the
        // private constructor passes to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_sign_up, 3);
        sViewsWithIds.put(R.id.frame_container, 4);
        sViewsWithIds.put(R.id.mainContainer, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // variables
    private ch.ixdaro.smartlogin.test.databinding.FragmentSignUpBindingImpl.OnClickListenerImpl mViewModelOnMenuClickAndroidViewViewOnClickListener;
    /**
     * Stubs are created on the first pass with a non-null view model, then reused with whatever
     * model the latest pass supplies.
     */
    private ch.ixdaro.smartlogin.test.databinding.FragmentSignUpBindingImpl.OnClickListenerImpl1 mViewModelOnBackAndroidViewViewOnClickListener;

    public FragmentSignUpBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots in total: 0 is the root FrameLayout, 1 and 2 are the two image views bound
        // here, and 3 to 5 are the id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observation slots: 0 for position, 1 for showBack and 2 for the view model,
        // matching the cases in onFieldChange; renumbering one requires changing the other.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Ensures the first pass runs even without a view model; position then counts as 0 and
        // showBack as false, so the back image is GONE, the menu image is VISIBLE and neither has
        // a listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x8; masks 0xf and 0xc both include it, so a full
                // invalidate recomputes descriptions, visibility and listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 1, routing it through setViewModel; any other id returns false and the
        // value is ignored.
        if (1 == variableId) {
            setViewModel((ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel ViewModel) {
        // Watches the model in slot 2, and null drops that registration; the nested position and
        // showBack slots are re-registered during the next pass.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 alone redoes both listeners and visibility, since the 0xf and 0xc masks both
            // include it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPosition((ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelShowBack((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPosition(ObservableField<java.lang.Integer> ViewModelPosition, int fieldId) {
        // Only field id 0 on the position field sets bit 0x1; any other id returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowBack(ObservableBoolean ViewModelShowBack, int fieldId) {
        // Same rule for showBack with bit 0x2; any change to it recomputes both visibilities,
        // because 0xf includes 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel ViewModel, int fieldId) {
        // A whole-object change of the model sets 0x4, which also rebuilds the listeners;
        // property-specific notifications are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock; mDirtyFlags only ever holds bits up to 0x8 here,
            // and the higher bits exist only in this local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowBackGet = false;
        boolean viewModelPositionInt0 = false;
        int viewModelPositionInt0ViewGONEViewVISIBLE = 0;
        int viewModelPositionInt0ViewVISIBLEViewGONE = 0;
        ch.ixdaro.smartlogin.test.viewModels.SignUpViewModel viewModel = mViewModel;
        ObservableField<java.lang.Integer> viewModelPosition = null;
        ObservableBoolean viewModelShowBack = null;
        View.OnClickListener viewModelOnMenuClickAndroidViewViewOnClickListener = null;
        int viewModelShowBackViewVISIBLEViewVISIBLEViewGONE = 0;
        View.OnClickListener viewModelOnBackAndroidViewViewOnClickListener = null;
        int viewModelShowBackInt0Int1 = 0;

        if ((dirtyFlags & 0xfL) != 0) {

                // Listeners are rebuilt only for a new model or a full invalidate; a change to
                // position or showBack alone leaves the attached listeners in place.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    // read viewModel::onMenuClick
                    viewModelOnMenuClickAndroidViewViewOnClickListener = (((mViewModelOnMenuClickAndroidViewViewOnClickListener == null) ? (mViewModelOnMenuClickAndroidViewViewOnClickListener = new ch.ixdaro.smartlogin.test.databinding.FragmentSignUpBindingImpl.OnClickListenerImpl()) : mViewModelOnMenuClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onBack
                    viewModelOnBackAndroidViewViewOnClickListener = (((mViewModelOnBackAndroidViewViewOnClickListener == null) ? (mViewModelOnBackAndroidViewViewOnClickListener = new ch.ixdaro.smartlogin.test.databinding.FragmentSignUpBindingImpl.OnClickListenerImpl1()) : mViewModelOnBackAndroidViewViewOnClickListener).setValue(viewModel));
                }

                if (viewModel != null) {
                    // read viewModel.showBack
                    viewModelShowBack = viewModel.showBack;
                }
                // Called even when showBack is null, so slot 1 always tracks the current model's
                // field, or nothing when there is no model.
                updateRegistration(1, viewModelShowBack);

                if (viewModelShowBack != null) {
                    // read viewModel.showBack.get()
                    viewModelShowBackGet = viewModelShowBack.get();
                }
            // Records the showBack outcome as local bits: true sets 0x20 and 0x80, and false sets
            // 0x10 and 0x40. Only the false bits enable the position block below.
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelShowBackGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // 0x50 holds when 0x10 or 0x40 is set, that is, when showBack was false on this pass;
        // otherwise position is neither read nor registered here.
        if ((dirtyFlags & 0x50L) != 0) {

                if (viewModel != null) {
                    // read viewModel.position
                    viewModelPosition = viewModel.position;
                }
                // After position is registered in slot 0, safeUnbox turns a null field or null
                // value into 0, so a missing position counts as the first one. For example,
                // position 2 gives false, so the back image ends up VISIBLE and the menu image
                // GONE.
                updateRegistration(0, viewModelPosition);

                // read viewModel.position.get() == 0
                viewModelPositionInt0 = ViewDataBinding.safeUnbox((viewModelPosition != null) ? (viewModelPosition.get()) : (null)) == 0;
            // These bits mirror the position result (0x200 or 0x100, and 0x800 or 0x400) in the
            // local copy only; the visibility choices below test 0x10 and 0x40 directly.
            if((dirtyFlags & 0x10L) != 0) {
                if(viewModelPositionInt0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x40L) != 0) {
                if(viewModelPositionInt0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read viewModel.position.get() == 0 ? View.GONE : View.VISIBLE
                viewModelPositionInt0ViewGONEViewVISIBLE = ((dirtyFlags & 0x10L) != 0 && viewModelPositionInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read viewModel.position.get() == 0 ? View.VISIBLE : View.GONE
                viewModelPositionInt0ViewVISIBLEViewGONE = ((dirtyFlags & 0x40L) != 0 && !viewModelPositionInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {
                // back button: shown when showBack is set, otherwise hidden on the first position
                viewModelShowBackInt0Int1 = (viewModelShowBackGet) ? (android.view.View.VISIBLE) : (viewModelPositionInt0ViewGONEViewVISIBLE);
                // menu button: hidden when showBack is set, otherwise shown only on the first position
                viewModelShowBackViewVISIBLEViewVISIBLEViewGONE = (viewModelShowBackGet) ? (android.view.View.GONE) : (viewModelPositionInt0ViewVISIBLEViewGONE);
        }
        // Descriptions depend only on the full-invalidate bit 0x8 and are resolved through
        // HandlerFactory's locale context; they are skipped when the build SDK level is below 4.
        if ((dirtyFlags & 0x8L) != 0 && getBuildSdkInt() >= 4) {

            this.mboundView1.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_back));
            this.mboundView2.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_menu));
        }

        // Both visibilities are applied together on any of the four bits, so a change to position
        // alone still resets both images.
        if((dirtyFlags & 0xfL) != 0) {
            this.mboundView1.setVisibility(viewModelShowBackInt0Int1);
            this.mboundView2.setVisibility(viewModelShowBackViewVISIBLEViewVISIBLEViewGONE);
        }
        // When the model is null, both listener locals stay null, so on 0x4 or 0x8 the images lose
        // their click listeners.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnBackAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnMenuClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SignUpViewModel value;
        /**
         * Returning null for a null model lets executeBindings pass the result straight to
         * setOnClickListener, which then removes the listener.
         */
        public OnClickListenerImpl setValue(SignUpViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards a click on the menu image to onMenuClick with the clicked view.
            value.onMenuClick(arg0);
        }
    }
    /**
     * Same stub shape, forwarding clicks on the back image to onBack.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private SignUpViewModel value;
        public OnClickListenerImpl1 setValue(SignUpViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onBack(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
