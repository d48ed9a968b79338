/*
 * Concrete binding for the identity activation screen: it maps the five tagged views of the
 * inflated layout, observes the IdentityActivationViewModel and pushes its text watchers and click
 * handlers onto those views. setViewModel, onFieldChange and invalidateAll record changes in
 * mDirtyFlags under the instance lock. executeBindings later takes and clears those flags in one
 * step and applies only the groups whose bits were set. Bit 0x1 stands for a new or changed model,
 * and bit 0x2 for a full refresh, which also reloads the hints and the content description from
 * the locale context.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.core.TextWatcherAdapter;
import ch.ixdaro.smartlogin.test.viewModels.signUp.IdentityActivationViewModel;

public class FragmentIdentityActivationBindingImpl extends FragmentIdentityActivationBinding  {

    /**
     * Both tables stay null because the layout has no included layouts and no views located by id
     * alone; every view is reached through its binding tag.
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
    private OnClickListenerImpl mViewModelOnContinueAndroidViewViewOnClickListener;
    /**
     * Click adapters are cached and reused across rebinds; each one keeps a reference to the
     * current model.
     */
    private OnClickListenerImpl1 mViewModelOnPinInfoAndroidViewViewOnClickListener;

    public FragmentIdentityActivationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots from the layout's binding tags: 0 is the root ScrollView, 1
        // the email field, 2 the activation code field, 3 the info image and 4 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentIdentityActivationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is requested, slot 0, which setViewModel uses for the model.
        super(bindingComponent, root, 1
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[2]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[4]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // Tags are cleared once the views are mapped, because they were needed only to locate
        // them.
        this.activationCodeEditText.setTag(null);
        this.btnSpotify.setTag(null);
        this.emailEditText.setTag(null);
        this.info.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The root tag lets a later bind call on the same root view find this binding.
        setRootTag(root);
        // Forces the first rebind to apply hints, the content description and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because every group in executeBindings tests a mask
                // containing 0x2, so this single bit refreshes all views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only id accepted; any other id leaves state untouched and returns
        // false.
        if (1 == variableId) {
            setViewModel((IdentityActivationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable IdentityActivationViewModel ViewModel) {
        // Registering first moves the change observer from the old model to the new one before the
        // field is replaced.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only bit 0x1 has been set, so the coming rebind reapplies listeners and watchers but
        // does not reload the hints.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((IdentityActivationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(IdentityActivationViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the model dirty; a change reported for any other field id returns
        // false and schedules nothing.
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
        // Copying and clearing under the lock means changes that arrive during the rebind set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.ixdaro.smartlogin.test.viewModels.signUp.IdentityActivationViewModel viewModel = mViewModel;
        TextWatcherAdapter viewModelEmailIdAdapter = null;
        TextWatcherAdapter viewModelActivationCodeAdapter = null;
        ch.ixdaro.smartlogin.test.viewModels.signUp.IdentityActivationViewModel viewModelP = null;
        OnClickListenerImpl viewModelOnContinueAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnPinInfoAndroidViewViewOnClickListener = null;

        // With a null model all four values stay null, so the views below get null listeners and
        // watchers.
        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel
                viewModelP = viewModel;

                if (viewModelP != null) {
                    // read viewModel.emailIdAdapter
                    viewModelEmailIdAdapter = viewModel.emailIdAdapter;
                    // read viewModel.activationCodeAdapter
                    viewModelActivationCodeAdapter = viewModel.activationCodeAdapter;
                }
                // A listener object is created on first use and retargeted afterwards, so later
                // rebinds with a new model allocate nothing.
                if (viewModelP != null) {
                    // read viewModel::onContinue
                    viewModelOnContinueAndroidViewViewOnClickListener = (((mViewModelOnContinueAndroidViewViewOnClickListener == null) ? (mViewModelOnContinueAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnContinueAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if (viewModelP != null) {
                    // read viewModel::onPinInfo
                    viewModelOnPinInfoAndroidViewViewOnClickListener = (((mViewModelOnPinInfoAndroidViewViewOnClickListener == null) ? (mViewModelOnPinInfoAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnPinInfoAndroidViewViewOnClickListener).setValue(viewModel));
                }

        }
        // Example: after setViewModel dirtyFlags is 0x1, which passes this 0x3 test but fails the
        // 0x2 test below, so only listeners and watchers are reapplied.
        if ((dirtyFlags & 0x3L) != 0) {
            this.activationCodeEditText.addTextChangedListener(viewModelActivationCodeAdapter);
            this.btnSpotify.setOnClickListener(viewModelOnContinueAndroidViewViewOnClickListener);
            this.emailEditText.addTextChangedListener(viewModelEmailIdAdapter);
            this.info.setOnClickListener(viewModelOnPinInfoAndroidViewViewOnClickListener);
        }
        // Runs only on a full refresh; the strings come from the locale context held by
        // HandlerFactory, not from the view's own context.
        if ((dirtyFlags & 0x2L) != 0) {
            //CUSTOM TEXT AND CONTENT DESCRIPTION
            this.activationCodeEditText.setHint(ch.ixdaro.smartlogin.test.utils.HandlerFactory.getInstance().getLocaleContext()
                    .getResources().getString(R.string.activation_code));
            this.emailEditText.setHint(ch.ixdaro.smartlogin.test.utils.HandlerFactory.getInstance().getLocaleContext()
                    .getResources().getString(R.string.username));
            // The content description is set only when getBuildSdkInt() reports 4 or more.
            if (getBuildSdkInt() >= 4) {
                String contentDescription = ch.ixdaro.smartlogin.test.utils.HandlerFactory.getInstance().getLocaleContext()
                        .getResources().getString(R.string.access_info_act_code);
                this.info.setContentDescription(contentDescription);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model whose onContinue handles clicks on btnSpotify.
         */
        private IdentityActivationViewModel value;
        public OnClickListenerImpl setValue(IdentityActivationViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the listener rather than
            // install one that forwards to nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onContinue(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks on the info image to onPinInfo.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private IdentityActivationViewModel value;
        public OnClickListenerImpl1 setValue(IdentityActivationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPinInfo(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
