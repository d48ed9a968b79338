/*
 * Binds the tenant password screen's views to a TenantPasswordViewModel. It shows the model's
 * userName text, shows or hides accessFingerprint and the two header images from two observable
 * booleans, and sends the clicks of five views to methods on the model. setViewModel and observed
 * changes set bits in mDirtyFlags under the instance lock and ask for a rebind. executeBindings
 * then takes and clears those bits and redoes only the view updates whose mask holds a set bit.
 * Bit 0x1 is userName, 0x2 isFingerprintEnabled, 0x4 showBack, 0x8 the model itself, and 0x10 a
 * full invalidation that every mask includes.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.TenantPasswordViewModel;

import me.grantland.widget.AutofitTextView;

public class FragmentTenantPasswordBindingImpl extends FragmentTenantPasswordBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views the layout does not tag are found by id instead; pink_icon fills slot 8 of the
        // nine-entry bindings array, which the constructor hands to the superclass as the floating
        // action button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pink_icon, 8);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Header image: it forwards clicks to onBack and is visible only while showBack is true.
     */
    @NonNull
    private final ImageView mboundView1;
    /**
     * Header image: it forwards clicks to onMenu and is visible only while showBack is false.
     */
    @NonNull
    private final ImageView mboundView2;
    /**
     * Shows the view model's userName, or nothing when there is no model or no field.
     */
    @NonNull
    private final AutofitTextView mboundView3;
    /**
     * Shows the localized forgot-pin title and forwards clicks to onForgotPin.
     */
    @NonNull
    private final TextView mboundView5;
    // variables
    private OnClickListenerImpl mViewModelOnMenuAndroidViewViewOnClickListener;
    /**
     * Like the menu listener above, each listener object is created on first need and then kept,
     * so later passes reuse it and only change its target view model.
     */
    private OnClickListenerImpl1 mViewModelOnBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnFingperintAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnForgotPinAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnLoginAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentTenantPasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a nine-entry array, indexes 0 to 8, with the
        // views the layout marks by tag or lists in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTenantPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots this binding listens to, numbered 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[7]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[6]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[4]
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[8]
            );
        // Each located view's tag is reset to null, since the tags were only needed to find the
        // views.
        this.accessFingerprint.setTag(null);
        this.loginBTN.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AutofitTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.passwordET.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // Marks all dirty and requests the first pass, so the static strings and default
        // visibilities are applied even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask executeBindings tests, so this single bit makes each
                // update run, including the localized strings that only this bit triggers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; that includes the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id returns false and changes nothing.
        if (1 == variableId) {
            setViewModel((TenantPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TenantPasswordViewModel ViewModel) {
        // Slot 3 observes the view model itself; a different or null model moves or drops that
        // listener.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 userName, 1 isFingerprintEnabled, 2
        // showBack, 3 the model. Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelUserName((android.databinding.ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onChangeViewModelIsFingerprintEnabled((android.databinding.ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangeViewModelShowBack((android.databinding.ObservableBoolean) object, fieldId);
            }
            case 3: {
                return onChangeViewModel((TenantPasswordViewModel) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeViewModelUserName(android.databinding.ObservableField<String> ViewModelUserName, int fieldId) {
        // Field id 0 is the whole-value change these observables report when set; any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFingerprintEnabled(android.databinding.ObservableBoolean ViewModelIsFingerprintEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowBack(android.databinding.ObservableBoolean ViewModelShowBack, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(TenantPasswordViewModel ViewModel, int fieldId) {
        // Only a change reported with id 0 sets the model bit 0x8; the model's observable fields
        // are tracked through their own slots.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserNameGet = null;
        android.databinding.ObservableField<String> viewModelUserName = null;
        TenantPasswordViewModel viewModel = mViewModel;
        boolean viewModelIsFingerprintEnabledGet = false;
        android.databinding.ObservableBoolean viewModelIsFingerprintEnabled = null;
        android.databinding.ObservableBoolean viewModelShowBack = null;
        int viewModelIsFingerprintEnabledViewVISIBLEViewGONE = 0;
        int viewModelShowBackViewVISIBLEViewGONE = 0;
        boolean viewModelShowBackGet = false;
        int viewModelShowBackViewGONEViewVISIBLE = 0;
        OnClickListenerImpl viewModelOnMenuAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnBackAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnFingperintAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelOnForgotPinAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewModelOnLoginAndroidViewViewOnClickListener = null;

        // 0x1f is the union of all five source bits; the reads below run only if at least one is
        // set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = userName 0x1 | model 0x8 | full 0x10.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.userName
                    viewModelUserName = null;
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModelUserName = viewModel.userName;
                    }
                    // Points slot 0 at the current userName field, or clears it when there is no
                    // model, so later sets on that field raise bit 0x1.
                    updateRegistration(0, viewModelUserName);

                    if (viewModelUserName != null) {
                            // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            // 0x18 = model 0x8 | full 0x10: the listeners depend only on which model is bound, not
            // on its field values.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                            // read viewModel::onMenu
                        viewModelOnMenuAndroidViewViewOnClickListener = (mViewModelOnMenuAndroidViewViewOnClickListener == null) ? (mViewModelOnMenuAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnMenuAndroidViewViewOnClickListener;
                        // setValue points the reused listener at the current model; the same
                        // pattern repeats for the four listeners below.
                        viewModelOnMenuAndroidViewViewOnClickListener = viewModelOnMenuAndroidViewViewOnClickListener.setValue(viewModel);
                            // read viewModel::onBack
                        viewModelOnBackAndroidViewViewOnClickListener = (mViewModelOnBackAndroidViewViewOnClickListener == null) ? (mViewModelOnBackAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnBackAndroidViewViewOnClickListener;
                        viewModelOnBackAndroidViewViewOnClickListener = viewModelOnBackAndroidViewViewOnClickListener.setValue(viewModel);
                            // read viewModel::onFingperint
                        viewModelOnFingperintAndroidViewViewOnClickListener = (mViewModelOnFingperintAndroidViewViewOnClickListener == null) ? (mViewModelOnFingperintAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnFingperintAndroidViewViewOnClickListener;
                        viewModelOnFingperintAndroidViewViewOnClickListener = viewModelOnFingperintAndroidViewViewOnClickListener.setValue(viewModel);
                            // read viewModel::onForgotPin
                        viewModelOnForgotPinAndroidViewViewOnClickListener = (mViewModelOnForgotPinAndroidViewViewOnClickListener == null) ? (mViewModelOnForgotPinAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnForgotPinAndroidViewViewOnClickListener;
                        viewModelOnForgotPinAndroidViewViewOnClickListener = viewModelOnForgotPinAndroidViewViewOnClickListener.setValue(viewModel);
                            // read viewModel::onLogin
                        viewModelOnLoginAndroidViewViewOnClickListener = (mViewModelOnLoginAndroidViewViewOnClickListener == null) ? (mViewModelOnLoginAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnLoginAndroidViewViewOnClickListener;
                        viewModelOnLoginAndroidViewViewOnClickListener = viewModelOnLoginAndroidViewViewOnClickListener.setValue(viewModel);
                    }
            }
            // 0x1a = isFingerprintEnabled 0x2 | model 0x8 | full 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull_1 = false;
                    // read viewModel.isFingerprintEnabled
                    viewModelIsFingerprintEnabled = null;
                    viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull_1) {



                        viewModelIsFingerprintEnabled = viewModel.isFingerprintEnabled;
                    }
                    updateRegistration(1, viewModelIsFingerprintEnabled);

                    if (viewModelIsFingerprintEnabled != null) {
                            // read viewModel.isFingerprintEnabled.get()
                        viewModelIsFingerprintEnabledGet = viewModelIsFingerprintEnabled.get();
                    }
                // Records in the local flags which branch the visibility choice takes: 0x100 for
                // true, 0x80 for false.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsFingerprintEnabledGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read viewModel.isFingerprintEnabled.get() ? View.VISIBLE : View.GONE
                viewModelIsFingerprintEnabledViewVISIBLEViewGONE = ((viewModelIsFingerprintEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c = showBack 0x4 | model 0x8 | full 0x10. With no model showBackGet stays false,
            // so the back image is GONE and the menu image VISIBLE.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull_2 = false;
                    // read viewModel.showBack
                    viewModelShowBack = null;
                    viewModelJavaLangObjectNull_2 = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull_2) {



                        viewModelShowBack = viewModel.showBack;
                    }
                    updateRegistration(2, viewModelShowBack);

                    if (viewModelShowBack != null) {
                            // read viewModel.showBack.get()
                        viewModelShowBackGet = viewModelShowBack.get();
                    }
                // Same branch record for showBack: 0x40 and 0x400 when true, 0x20 and 0x200 when
                // false.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelShowBackGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read viewModel.showBack.get() ? View.VISIBLE : View.GONE
                viewModelShowBackViewVISIBLEViewGONE = ((viewModelShowBackGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.showBack.get() ? View.GONE : View.VISIBLE
                viewModelShowBackViewGONEViewVISIBLE = ((viewModelShowBackGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // With a null model all five listener locals are still null here, so the five views lose
        // their click handlers.
        if ((dirtyFlags & 0x18L) != 0) {

            // Pairs views with targets: accessFingerprint to onFingperint, loginBTN to onLogin,
            // mboundView1 to onBack, mboundView2 to onMenu, mboundView5 to onForgotPin.
            this.accessFingerprint.setOnClickListener(viewModelOnFingperintAndroidViewViewOnClickListener);
            this.loginBTN.setOnClickListener(viewModelOnLoginAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(viewModelOnBackAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnMenuAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(viewModelOnForgotPinAndroidViewViewOnClickListener);
        }
        // Example: isFingerprintEnabled true gives VISIBLE; false, or no model at all, gives GONE.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.accessFingerprint.setVisibility(viewModelIsFingerprintEnabledViewVISIBLEViewGONE);
        }
        // These strings depend on nothing observed, so they are applied only on a full
        // invalidation; showing new texts needs invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            // setContentDescription exists from API level 4, so it is guarded by the running SDK
            // level.
            if(getBuildSdkInt() >= 4) {
                // Texts come from the resources of the context HandlerFactory gives as its locale
                // context, not from the view's own context.
                this.mboundView1.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_back));
                this.mboundView2.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_menu));
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_title));
            this.passwordET.setHint(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.enter_password));
        }
        // The two header images swap: showBack true shows mboundView1 and hides mboundView2, false
        // does the reverse.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView1.setVisibility(viewModelShowBackViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(viewModelShowBackViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelUserNameGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TenantPasswordViewModel value;
        public OnClickListenerImpl setValue(TenantPasswordViewModel value) {
            this.value = value;
            // A null result for a null model lets the caller install no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onMenu on the model last given to setValue.
            this.value.onMenu(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private TenantPasswordViewModel value;
        public OnClickListenerImpl1 setValue(TenantPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onBack on the current model.
            this.value.onBack(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private TenantPasswordViewModel value;
        public OnClickListenerImpl2 setValue(TenantPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onFingperint on the current model.
            this.value.onFingperint(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private TenantPasswordViewModel value;
        public OnClickListenerImpl3 setValue(TenantPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onForgotPin on the current model.
            this.value.onForgotPin(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private TenantPasswordViewModel value;
        public OnClickListenerImpl4 setValue(TenantPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onLogin on the current model.
            this.value.onLogin(arg0); 
        }
    }
}
