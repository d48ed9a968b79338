/*
 * Concrete binding for the protection-policy layout that copies view-model state into its views
 * using dirty bits. Bit 0x1 means the view model reference or its whole-object notification
 * changed, and bit 0x2 means a full invalidate. setViewModel, onFieldChange and invalidateAll set
 * bits under the object lock and request a rebind, and executeBindings later takes and clears
 * them. A full invalidate sets the banner text, both password hints and the info description;
 * either bit reattaches the listeners that forward to onContinue and onPinInfo.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.signUp.ProtectionPolicyViewModel;

public class FragmentSelectProtectionPolicyBindingImpl extends FragmentSelectProtectionPolicyBinding  {

    /**
     * Both are null, so no view is located through an id table; mapBindings fills all six slots
     * from the bound views themselves.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // variables
    private ch.ixdaro.smartlogin.test.databinding.FragmentSelectProtectionPolicyBindingImpl.OnClickListenerImpl mViewModelOnContinueAndroidViewViewOnClickListener;
    /**
     * Listener stubs are created on the first pass that has a non-null view model and then reused;
     * each pass only swaps the model they forward to.
     */
    private ch.ixdaro.smartlogin.test.databinding.FragmentSelectProtectionPolicyBindingImpl.OnClickListenerImpl1 mViewModelOnPinInfoAndroidViewViewOnClickListener;

    /**
     * mapBindings scans root into six slots: index 0 is the root ScrollView, and 1 to 5 are the
     * views handed to the superclass constructor.
     */
    public FragmentSelectProtectionPolicyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSelectProtectionPolicyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observation slot is reserved, slot 0, for the view model. The array indices decide
        // which view each field gets; for example, bindings[5] becomes btnSpotify and bindings[3]
        // becomes info.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[5]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[2]
            );
        this.bannerTxt.setTag(null);
        this.btnSpotify.setTag(null);
        this.confirmpasswordET.setTag(null);
        this.info.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordET.setTag(null);
        // Tags the root so the binding can later be looked up from that view; the located views'
        // own tags were reset just above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value, and any pending bits, with just 0x2; both
                // masks in executeBindings include 0x2, so this one bit recomputes everything.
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
        // Only variable id 1 is recognised, and it goes through setViewModel so the registration
        // and dirty bits stay consistent. A value of the wrong type fails the cast with
        // ClassCastException, and any other id returns false without touching state.
        if (1 == variableId) {
            setViewModel((ch.ixdaro.smartlogin.test.viewModels.signUp.ProtectionPolicyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.ixdaro.smartlogin.test.viewModels.signUp.ProtectionPolicyViewModel ViewModel) {
        // Moves observation slot 0 to the new model, so notifications from a replaced model stop
        // reaching this binding; null just clears the slot.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 limits the next pass to rebuilding the click listeners; the texts and hints
            // depend only on bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot registered here; any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ch.ixdaro.smartlogin.test.viewModels.signUp.ProtectionPolicyViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ch.ixdaro.smartlogin.test.viewModels.signUp.ProtectionPolicyViewModel ViewModel, int fieldId) {
        // Only field id 0, the whole-object change, marks the model dirty. Property-specific ids
        // return false, because no expression in this binding reads a property of the model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so a change recorded while the views
            // are being updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.ixdaro.smartlogin.test.viewModels.signUp.ProtectionPolicyViewModel viewModel = mViewModel;
        View.OnClickListener viewModelOnContinueAndroidViewViewOnClickListener = null;
        View.OnClickListener viewModelOnPinInfoAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers a new view model or a full invalidate; with a null model both listener
        // locals stay null, and the calls below remove the listeners.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onContinue
                    viewModelOnContinueAndroidViewViewOnClickListener = (((mViewModelOnContinueAndroidViewViewOnClickListener == null) ? (mViewModelOnContinueAndroidViewViewOnClickListener = new ch.ixdaro.smartlogin.test.databinding.FragmentSelectProtectionPolicyBindingImpl.OnClickListenerImpl()) : mViewModelOnContinueAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onPinInfo
                    viewModelOnPinInfoAndroidViewViewOnClickListener = (((mViewModelOnPinInfoAndroidViewViewOnClickListener == null) ? (mViewModelOnPinInfoAndroidViewViewOnClickListener = new ch.ixdaro.smartlogin.test.databinding.FragmentSelectProtectionPolicyBindingImpl.OnClickListenerImpl1()) : mViewModelOnPinInfoAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

                // Strings come from HandlerFactory's locale context, not the view's context, and
                // only on bit 0x2, so a change of that context reaches these views only after
                // invalidateAll.
                TextViewBindingAdapter.setText(this.bannerTxt, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.signup_banner_txt));
                this.confirmpasswordET.setHint(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.confirm_password));
                this.passwordET.setHint(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.create_password));

            // The content description is set only when the build SDK level is at least 4.
            if (getBuildSdkInt() >= 4) {

                    this.info.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_info_paswd));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs after the 0x2 block, so on a full invalidate the info image gets its
            // description and its listener in the same pass.
            this.btnSpotify.setOnClickListener(viewModelOnContinueAndroidViewViewOnClickListener);
            this.info.setOnClickListener(viewModelOnPinInfoAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ProtectionPolicyViewModel value;
        /**
         * Returns this stub, or null for a null model, so the result can go straight to
         * setOnClickListener and a missing model removes the listener.
         */
        public OnClickListenerImpl setValue(ProtectionPolicyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onContinue(arg0);
        }
    }
    /**
     * Same pattern as the stub above, forwarding clicks on the info image to onPinInfo with the
     * clicked view.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ProtectionPolicyViewModel value;
        public OnClickListenerImpl1 setValue(ProtectionPolicyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onPinInfo(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
