/*
 * Connects the terms-of-use views to a TermsOfUseViewModel. The back image mboundView1 forwards
 * clicks to the model's onBack and gets a localized back description. setViewModel and whole-model
 * changes set bit 0x1 in mDirtyFlags, and invalidateAll sets 0x2. executeBindings takes and clears
 * those bits, reapplies the click listener for either bit, and sets the description only for 0x2.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.TermsOfUseViewModel;

public class FragmentTermsOfUseBindingImpl extends FragmentTermsOfUseBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // termTextView is found by id and placed in slot 2 of the three-entry bindings array,
        // which the constructor hands to the superclass.
        sViewsWithIds.put(R.id.termTextView, 2);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    // variables
    private OnClickListenerImpl mViewModelOnBackAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentTermsOfUseBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three entries: 0 the FrameLayout root, 1 the back image, 2 termTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentTermsOfUseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the view model itself.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Ensures the first pass runs even when no view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside both masks executeBindings tests, so every update runs.
                mDirtyFlags = 0x2L;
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
        // Id 1 is the view model; any other id returns false.
        if (1 == variableId) {
            setViewModel((TermsOfUseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TermsOfUseViewModel ViewModel) {
        // Slot 0 observes the view model, replacing any earlier registration or dropping it for
        // null.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TermsOfUseViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TermsOfUseViewModel ViewModel, int fieldId) {
        // Only whole-object changes, id 0, mark the model dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock so changes during the pass wait for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TermsOfUseViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelOnBackAndroidViewViewOnClickListener = null;

        // 0x3 = model 0x1 | full 0x2; with a null model the listener stays null and the back image
        // loses its click handler.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                        // read viewModel::onBack
                    viewModelOnBackAndroidViewViewOnClickListener = (mViewModelOnBackAndroidViewViewOnClickListener == null) ? (mViewModelOnBackAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnBackAndroidViewViewOnClickListener;
                    viewModelOnBackAndroidViewViewOnClickListener = viewModelOnBackAndroidViewViewOnClickListener.setValue(viewModel);
                }
        }
        // The description depends on nothing observed, so it is set only on full invalidation,
        // from HandlerFactory's locale context; setContentDescription needs API level 4.
        if ((dirtyFlags & 0x2L) != 0) {

            if(getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_back));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnBackAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TermsOfUseViewModel value;
        public OnClickListenerImpl setValue(TermsOfUseViewModel value) {
            this.value = value;
            // A null result for a null model means no listener gets installed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onBack on the current model.
            this.value.onBack(arg0); 
        }
    }
}
