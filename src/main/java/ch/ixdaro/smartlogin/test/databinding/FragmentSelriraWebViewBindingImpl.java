/*
 * Wires the menu icon of the web view layout to the view model's onSubMenu handler and gives the
 * icon a localized content description. setViewModel and change notifications from the observed
 * model set dirty bits under the object lock, and then a rebind is requested. executeBindings
 * later takes those bits, clears them and applies only the work they select. One click-listener
 * object is kept across rebinds, and only its target model is replaced.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.SelriraWebViewModel;

/**
 * Binds the menu icon of the web view screen to onSubMenu. Dirty bits: 0x1 view model, 0x2 full
 * invalidation, which alone sets the content description.
 */
public class FragmentSelriraWebViewBindingImpl extends FragmentSelriraWebViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The button and the web view carry no expressions and are found by id, after the root and
        // the menu icon.
        sViewsWithIds = new android.util.SparseIntArray();
        // These numbers are slots in the array that mapBindings fills, so they must match the
        // bindings[2] and bindings[3] that the constructor casts to the button and the web view.
        sViewsWithIds.put(R.id.pink_icon, 2);
        sViewsWithIds.put(R.id.web_view, 3);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // variables
    private OnClickListenerImpl mViewModelOnSubMenuAndroidViewViewOnClickListener;

    public FragmentSelriraWebViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the length of that array: slot 0 is the root, 1 is the menu icon, and 2 and 3
        // are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSelriraWebViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot: 0 follows the view model.
        super(bindingComponent, root, 1
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // The tags only let mapBindings find these views, so they are cleared once the views are
        // held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Without this first invalidation, the content description would never be set, because
        // only bit 0x2 sets it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, so a pending 0x1 is folded in. The listener is
                // rebound anyway, because executeBindings tests 0x3 for it. It also replaces the
                // all-ones start value of mDirtyFlags.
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
        // Id 1 is the only variable this binding accepts. The fragments pass their model with
        // setVariable(1, viewModel). Any other id changes nothing and returns false.
        if (1 == variableId) {
            setViewModel((SelriraWebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SelriraWebViewModel ViewModel) {
        // Slot 0 now observes the new model and stops observing the previous one, so the model's
        // change notifications reach onFieldChange with localFieldId 0.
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
                return onChangeViewModel((SelriraWebViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SelriraWebViewModel ViewModel, int fieldId) {
        // Only field id 0, the whole-object notification, marks the listener dirty. Other property
        // ids return false, and no rebind follows.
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
        synchronized(this) {
            // The bits are copied and cleared inside the lock, so a change that arrives while the
            // views are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelriraWebViewModel viewModel = mViewModel;
        View.OnClickListener viewModelOnSubMenuAndroidViewViewOnClickListener = null;

        // Either bit triggers this step. For example, dirtyFlags = 0x1 after setViewModel rebuilds
        // the listener but leaves the description alone. With a null model the listener stays
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onSubMenu
                    viewModelOnSubMenuAndroidViewViewOnClickListener = (((mViewModelOnSubMenuAndroidViewViewOnClickListener == null) ? (mViewModelOnSubMenuAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnSubMenuAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            if (getBuildSdkInt() >= 4) {

                // The text comes from the resources of HandlerFactory's locale context, not from
                // the view's own context.
                this.mboundView1.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_menu));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // When the model is null, this installs a null listener, so the icon stops reacting to
            // clicks.
            this.mboundView1.setOnClickListener(viewModelOnSubMenuAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SelriraWebViewModel value;
        /**
         * A null model makes this return null, so no listener is installed. Otherwise it returns
         * this same reused instance, now pointing at the new model.
         */
        public OnClickListenerImpl setValue(SelriraWebViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The click goes to whichever model was last passed to setValue, together with the
            // clicked view.
            value.onSubMenu(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
