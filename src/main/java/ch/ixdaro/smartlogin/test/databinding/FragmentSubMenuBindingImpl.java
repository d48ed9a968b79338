/*
 * Binds a sub-menu layout to a SubMenuViewModel. It looks up the layout's views once, then pushes
 * click listeners, visibility, texts and content descriptions into them when the view model or two
 * of its ObservableBoolean fields change. Changes are kept as bits in mDirtyFlags: 0x1 for
 * hasFingerPrint, 0x2 for isSwitchOn, 0x4 for the view model itself and 0x8 for full invalidation.
 * Each rebind request is later served by executeBindings, which reads and clears those bits and
 * updates only the views whose inputs they cover. The view model and its observables are
 * registered through updateRegistration so that their later changes route back into onFieldChange.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;

/**
 * Concrete binding whose constructor hands 16 views to the FragmentSubMenuBinding superclass and
 * keeps the rest, mostly unnamed text and container views, in private mboundView fields.
 */
public class FragmentSubMenuBindingImpl extends FragmentSubMenuBinding  {

    /**
     * The layout has no included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have an id but no binding expression to fixed slots 19 to 27 of the
        // bindings array; slots 0 to 18 are filled from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 19);
        sViewsWithIds.put(R.id.adduser, 20);
        sViewsWithIds.put(R.id.addAccount, 21);
        sViewsWithIds.put(R.id.info, 22);
        sViewsWithIds.put(R.id.contactUs, 23);
        sViewsWithIds.put(R.id.legal, 24);
        sViewsWithIds.put(R.id.fingerprint, 25);
        sViewsWithIds.put(R.id.logout, 26);
        sViewsWithIds.put(R.id.selrira_logo_layout, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.RelativeLayout mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.view.View mboundView15;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * These listener stubs are kept across binds so that each rebind points the same object at the
     * current view model instead of allocating a new one. They are created lazily in
     * executeBindings.
     */
    private ch.ixdaro.smartlogin.test.databinding.FragmentSubMenuBindingImpl.OnClickListenerImpl mViewModelOnChangePinAndroidViewViewOnClickListener;
    private ch.ixdaro.smartlogin.test.databinding.FragmentSubMenuBindingImpl.OnClickListenerImpl1 mViewModelOnCloseAndroidViewViewOnClickListener;
    /**
     * Pending-change bits; every bit is set at the start, so the binding reports pending work
     * until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentSubMenuBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the size of the bindings array, slots 0 to 27, matching the highest mapped index
        // 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentSubMenuBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, ids 0 to 2 as dispatched in onFieldChange.
        // Each cast must match the view type at that slot in the layout, or a ClassCastException
        // is thrown here.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.RelativeLayout) bindings[16]
            , (vn.luongvo.widget.iosswitchview.SwitchView) bindings[14]
            , (android.widget.TextView) bindings[18]
            );
        // mapBindings has already read each view's layout tag to place it in the array; the tags
        // are cleared afterwards.
        this.adduserLayout.setTag(null);
        this.contactLayout.setTag(null);
        this.infoLayout.setTag(null);
        this.legalLayout.setTag(null);
        this.logoutLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.switchview.setTag(null);
        this.trusted.setTag(null);
        // setRootTag stores this binding on the root view so a later bind on the same view finds
        // it; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This assigns rather than ORs. 0x8 alone is enough, because every update block in
     * executeBindings also tests bit 0x8, through masks 0xc, 0xd, 0xe and the fixed-text block.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reads under the same lock as the writers, so a change recorded on another thread is seen.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted, and its value is cast to SubMenuViewModel; a value of
     * another type throws ClassCastException. Any other id returns false, so the caller knows
     * nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new view model as local field 2, replacing any earlier registration, so its
     * notifications reach onChangeViewModel. It marks bit 0x4 so all model-driven views rebind,
     * notifies property 1 of this binding and schedules the rebind. Passing null still sets 0x4,
     * which makes executeBindings clear the click listeners and hide the fingerprint views.
     */
    @Override
    public void setViewModel(@Nullable ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Dispatches by the slot given to updateRegistration: 0 is hasFingerPrint, 1 is isSwitchOn and
     * 2 is the view model. Returning true tells the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasFingerPrint((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsSwitchOn((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-value change, marks bit 0x1, which reaches the two visibility
     * updates through mask 0xd; other ids return false and trigger no rebind.
     */
    private boolean onChangeViewModelHasFingerPrint(android.databinding.ObservableBoolean ViewModelHasFingerPrint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2, which reaches only the switch content description, through mask
     * 0xe.
     */
    private boolean onChangeViewModelIsSwitchOn(android.databinding.ObservableBoolean ViewModelIsSwitchOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification (field id 0) marks 0x4. Property-specific notifications
     * from the view model return false; its two observable fields have their own registrations.
     */
    private boolean onChangeViewModel(ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, so a change arriving while views are updated
     * sets fresh bits and leads to another pass. Each block then tests a mask: 0xc (view model or
     * full) for click listeners, 0xd (adds hasFingerPrint) for visibility, 0xe (adds isSwitchOn)
     * for the switch description, and 0x8 alone for the fixed texts. Example: toggling isSwitchOn
     * sets only 0x2. Then 0x2 & 0xe is nonzero while 0x2 & 0xc and 0x2 & 0xd are zero, so only the
     * switch content description is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean ViewModelHasFingerPrint = null;
        android.databinding.ObservableBoolean ViewModelIsSwitchOn = null;
        int viewModelHasFingerPrintViewVISIBLEViewGONE = 0;
        java.lang.String viewModelIsSwitchOnStringTouchId = null;
        ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel ViewModel = mViewModel;
        boolean viewModelHasFingerPrintGet = false;
        boolean viewModelIsSwitchOnGet = false;
        android.view.View.OnClickListener viewModelSingleClickListener = null;
        android.view.View.OnClickListener viewModelOnChangePinAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnCloseAndroidViewViewOnClickListener = null;

        // 0xf covers all four bits; when none is set, nothing is read from the view model.
        if ((dirtyFlags & 0xfL) != 0) {

                // With a null view model all three listeners stay null, so the setOnClickListener
                // calls below remove any listeners set earlier.
                if ((dirtyFlags & 0xcL) != 0 && ViewModel != null) {
                    // read ViewModel::onChangePin
                    viewModelOnChangePinAndroidViewViewOnClickListener = (((mViewModelOnChangePinAndroidViewViewOnClickListener == null) ? (mViewModelOnChangePinAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnChangePinAndroidViewViewOnClickListener).setValue(ViewModel));
                    // read ViewModel::onClose
                    viewModelOnCloseAndroidViewViewOnClickListener = (((mViewModelOnCloseAndroidViewViewOnClickListener == null) ? (mViewModelOnCloseAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnCloseAndroidViewViewOnClickListener).setValue(ViewModel));
                    // read ViewModel.singleClickListener
                    viewModelSingleClickListener = ViewModel.singleClickListener;
                }

                if ((dirtyFlags & 0xdL) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.hasFingerPrint
                            ViewModelHasFingerPrint = ViewModel.hasFingerPrint;
                        }
                        // Re-registers slot 0 against the current hasFingerPrint object, or drops
                        // it when null, so a replaced field object is observed instead of the old
                        // one.
                        updateRegistration(0, ViewModelHasFingerPrint);

                        if (ViewModelHasFingerPrint != null) {
                            // read ViewModel.hasFingerPrint.get()
                            viewModelHasFingerPrintGet = ViewModelHasFingerPrint.get();
                        }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelHasFingerPrintGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                    // read ViewModel.hasFingerPrint.get() ? View.VISIBLE : View.GONE
                    viewModelHasFingerPrintViewVISIBLEViewGONE = ((viewModelHasFingerPrintGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                // A null view model or null isSwitchOn leaves the value false, so the description
                // falls back to the access_touch_id_off string.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.isSwitchOn
                            ViewModelIsSwitchOn = ViewModel.isSwitchOn;
                        }
                        // Same re-registration as slot 0, for the isSwitchOn object in slot 1.
                        updateRegistration(1, ViewModelIsSwitchOn);

                        if (ViewModelIsSwitchOn != null) {
                            // read ViewModel.isSwitchOn.get()
                            viewModelIsSwitchOnGet = ViewModelIsSwitchOn.get();
                        }
                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelIsSwitchOnGet) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read ViewModel.isSwitchOn.get() ? @string/access_touch_id_on : @string/access_touch_id_off
                        viewModelIsSwitchOnStringTouchId = ((viewModelIsSwitchOnGet) ? (HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_touch_id_on)) : (HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_touch_id_off)));
                }
        }
        // Runs for a new view model or a full invalidation. One singleClickListener serves all
        // five row layouts, while the close image and the change-pin row get the cached stubs.
        if ((dirtyFlags & 0xcL) != 0) {

            this.adduserLayout.setOnClickListener(viewModelSingleClickListener);
            this.contactLayout.setOnClickListener(viewModelSingleClickListener);
            this.infoLayout.setOnClickListener(viewModelSingleClickListener);
            this.legalLayout.setOnClickListener(viewModelSingleClickListener);
            this.logoutLayout.setOnClickListener(viewModelSingleClickListener);
            this.mboundView1.setOnClickListener(viewModelOnCloseAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewModelOnChangePinAndroidViewViewOnClickListener);
        }
        // The fixed texts are set only on full invalidation, from the resources of the locale
        // context held by HandlerFactory rather than the views' own context. A locale change
        // therefore shows only after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

                // View.setContentDescription exists from SDK level 4, hence the guard.
                if (getBuildSdkInt() >= 4) {

                    this.mboundView1.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_close));
                }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.legal));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.touch_id));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.logout));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.add_username));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.change_pin));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_information));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.contact));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.trusted, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.trusted_by_selrira));
        }
        // The row and the separator view are shown or hidden together: VISIBLE when hasFingerPrint
        // is true, GONE otherwise, including when the view model or the field is null.
        if ((dirtyFlags & 0xdL) != 0) {

                this.mboundView12.setVisibility(viewModelHasFingerPrintViewVISIBLEViewGONE);
                this.mboundView15.setVisibility(viewModelHasFingerPrintViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // Same SDK level check as for the close image's description.
                if (getBuildSdkInt() >= 4) {

                    this.switchview.setContentDescription(viewModelIsSwitchOnStringTouchId);
                }
            }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model the click is forwarded to; it is repointed on each bind that covers bit
         * 0x4 or 0x8.
         */
        private ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel value;
        /**
         * Returns null for a null value so that no listener is installed, which keeps onClick from
         * being reached with a null target.
         */
        public OnClickListenerImpl setValue(ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onChangePin(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwarding to onClose; it is installed on the close
     * image mboundView1.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel value;
        public OnClickListenerImpl1 setValue(ch.ixdaro.smartlogin.test.viewModels.SubMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClose(arg0);
        }
    }
}
