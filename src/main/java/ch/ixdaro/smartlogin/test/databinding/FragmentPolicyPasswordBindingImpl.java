/*
 * Keeps the change-PIN views in step with a PolicyPasswordViewModel through a bit mask.
 * setViewModel and the observable callbacks set bits under the lock and request a rebind.
 * executeBindings then takes and clears the bits in one step and writes only what they cover. Slot
 * 0 follows the model's userId field and slot 1 the model itself, and two cached listener objects
 * forward the back and continue clicks to whichever model is current.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.PolicyPasswordViewModel;

/**
 * Binds the change-PIN screen: the user id text, the back icon to onBack and the button to
 * onContinue. Dirty bits: 0x1 userId, 0x2 view model, 0x4 full invalidation, which alone sets the
 * hints and the content description.
 */
public class FragmentPolicyPasswordBindingImpl extends FragmentPolicyPasswordBinding  {

    /**
     * No included layouts and no views looked up by id alone, so mapping relies on the binding
     * tags.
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
    /**
     * The back icon, which gets the onBack listener and the localized content description.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Shows the current value of userId.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    private OnClickListenerImpl mViewModelOnBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnContinueAndroidViewViewOnClickListener;

    public FragmentPolicyPasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps seven tagged views: 0 is the scroll root, 1 the back icon, 2 the id text, 3 the
        // current field, 4 the new field, 5 the confirm field and 6 the button, which is why the
        // parent receives them in the order 6, 5, 3, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPolicyPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 follows userId, 1 the view model.
        super(bindingComponent, root, 2
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[6]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[5]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[3]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[4]
            );
        // Clears the binding tags once the views are mapped; setRootTag afterwards ties the root
        // to this binding.
        this.btnSpotify.setTag(null);
        this.confirmpasswordET.setTag(null);
        this.currentPasswordET.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.passwordET.setTag(null);
        setRootTag(root);
        // Requests the first pass, the only one that sets the hints and the content description.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, since 0x4 alone satisfies the 0x7, 0x6 and 0x4 masks
                // and so runs every branch.
                mDirtyFlags = 0x4L;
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
        // Only variable id 1 is accepted and sent to setViewModel; other ids return false.
        if (1 == variableId) {
            setViewModel((PolicyPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PolicyPasswordViewModel ViewModel) {
        // Moves slot 1 to the new model before storing it, so that model's notifications reach
        // onFieldChange and the old model's do not.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 carries the userId field, so a set on it marks 0x1.
                return onChangeViewModelUserId((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((PolicyPasswordViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserId(ObservableField<java.lang.String> ViewModelUserId, int fieldId) {
        // Only fieldId 0 dirties the binding; any other id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PolicyPasswordViewModel ViewModel, int fieldId) {
        // A change to the whole model arrives as fieldId 0 and marks 0x2, the same bit
        // setViewModel uses.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits under the lock keeps a change that arrives during the
            // view updates for the next pass.
            mDirtyFlags = 0;
        }
        PolicyPasswordViewModel viewModel = mViewModel;
        ObservableField<java.lang.String> viewModelUserId = null;
        java.lang.String viewModelUserIdGet = null;
        View.OnClickListener viewModelOnBackAndroidViewViewOnClickListener = null;
        View.OnClickListener viewModelOnContinueAndroidViewViewOnClickListener = null;

        // Example: userId.set(...) sets 0x1 only, so userId is read again and setText runs, while
        // the 0x6 branch is skipped and both listeners stay.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userId
                    viewModelUserId = viewModel.userId;
                }
                // Registers on every pass so slot 0 follows whichever userId field the current
                // model holds; with no model it registers null.
                updateRegistration(0, viewModelUserId);

                // With no model or no field, the text stays null and is passed to setText as null.
                if (viewModelUserId != null) {
                    // read viewModel.userId.get()
                    viewModelUserIdGet = viewModelUserId.get();
                }
            // Listeners depend only on the model, so they are rebuilt just for 0x2 or 0x4.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel::onBack
                    viewModelOnBackAndroidViewViewOnClickListener = (((mViewModelOnBackAndroidViewViewOnClickListener == null) ? (mViewModelOnBackAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnBackAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onContinue
                    viewModelOnContinueAndroidViewViewOnClickListener = (((mViewModelOnContinueAndroidViewViewOnClickListener == null) ? (mViewModelOnContinueAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnContinueAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The hints are read from the locale context only here, on a full invalidation, so a
            // later locale switch shows only after invalidateAll runs again.
            this.currentPasswordET.setHint(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.current_password));
            this.passwordET.setHint(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.create_password));
            this.confirmpasswordET.setHint(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.confirm_password));
            // setContentDescription exists from API level 4 onward.
            if (getBuildSdkInt() >= 4) {

                this.mboundView1.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_back));
            }
        }
        // With a null model both listeners are null, so the clicks are cleared rather than left
        // bound to the old model.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnBackAndroidViewViewOnClickListener);
            this.btnSpotify.setOnClickListener(viewModelOnContinueAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits, so a new model or a userId change both refresh the
            // text.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelUserIdGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * setValue returns null for a null model, so an installed listener always has a non-null
         * value to call onBack on.
         */
        private PolicyPasswordViewModel value;
        public OnClickListenerImpl setValue(PolicyPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onBack(arg0);
        }
    }
    /**
     * Same scheme as the back listener, but it calls onContinue.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private PolicyPasswordViewModel value;
        public OnClickListenerImpl1 setValue(PolicyPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onContinue(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
