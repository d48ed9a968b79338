/*
 * Binds the tenant fingerprint screen's views to a TenantFingerprintViewModel by watching three
 * things: the model, its userName field and its showBack flag. Each change sets a bit in a dirty
 * mask under the object's lock and asks for a rebind. executeBindings then takes the mask and
 * clears it in one step. It reapplies only the groups whose bits are set: user name text, click
 * listeners, back/menu visibility, and a localized-text pass that only invalidateAll triggers.
 * Each click listener object is created once, kept in a field and re-pointed at the current model
 * on later passes.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.TenantFingerprintViewModel;

import com.getbase.floatingactionbutton.FloatingActionButton;

import me.grantland.widget.AutofitTextView;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentTenantFingerprintBindingImpl extends FragmentTenantFingerprintBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no binding expressions get fixed slots 7 and 8 in the bindings
        // array, which the constructor hands to the superclass as the fingerprint icon and the
        // pink icon.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fingerprint_icon, 7);
        sViewsWithIds.put(R.id.pink_icon, 8);
    }

    private OnClickListenerImpl1 mViewModelOnBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnForgotPinAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnLoginAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelOnMenuAndroidViewViewOnClickListener;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true from the moment the object
     * exists; the constructor's invalidateAll then replaces this with 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.ImageView backIcon;
    @NonNull
    private final android.widget.ImageView menuIcon;
    @NonNull
    private final AutofitTextView userNameText;
    @NonNull
    private final android.widget.TextView forgotPinText;

    public FragmentTenantFingerprintBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                @NonNull View root) {
        // Nine is the bindings array size: slots 0 to 6 hold the views with expressions or fields,
        // and slots 7 and 8 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds));
    }

    private FragmentTenantFingerprintBindingImpl(DataBindingComponent bindingComponent, View root,
                                                 Object[] bindings) {
        // Three local fields are observed; their ids are userName 0, showBack 1 and viewModel 2,
        // the same ids onFieldChange switches on.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (FancyButton) bindings[6]
                , (FloatingActionButton) bindings[8]
        );
        this.errorText.setTag(null);
        this.loginBTN.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.backIcon = (android.widget.ImageView) bindings[1];
        this.backIcon.setTag(null);
        this.menuIcon = (android.widget.ImageView) bindings[2];
        this.menuIcon.setTag(null);
        this.userNameText = (AutofitTextView) bindings[3];
        this.userNameText.setTag(null);
        this.forgotPinText = (android.widget.TextView) bindings[5];
        this.forgotPinText.setTag(null);
        // The root must be tagged before invalidateAll schedules the first executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, and sets only 0x8. Every group mask below (0xf, 0xd, 0xc,
            // 0xe) contains 0x8, so this one bit makes all groups run. For example, 0x8 & 0xd =
            // 0x8, which is nonzero.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1: viewModel variable id
        if (1 == variableId) {
            setViewModel((TenantFingerprintViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TenantFingerprintViewModel viewModel) {
        // Moves the observer for local field 2 onto the new model before storing it, so changes on
        // that model reach onChangeViewModel.
        updateRegistration(2, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 is part of masks 0xc, 0xd and 0xe, so a new model refreshes listeners, user name
            // and visibility in the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; an unknown slot returns false and
        // leaves the mask untouched.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelShowBack((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModel((TenantFingerprintViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUserName(android.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        // Only field id 0 marks the user name dirty; any other id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowBack(ObservableBoolean ViewModelShowBack, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only field id 0 on the model itself sets 0x4; notifications with other field ids are ignored
     * here.
     */
    private boolean onChangeViewModel(TenantFingerprintViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the mask inside one lock means a change arriving mid-pass sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserNameGet = null;
        ch.ixdaro.smartlogin.test.viewModels.TenantFingerprintViewModel viewModel = mViewModel;
        int viewModelShowBackViewBackIconAndroidViewViewGONEViewMenuIconAndroidViewViewGONE = 0;
        android.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        ch.ixdaro.smartlogin.test.databinding.FragmentTenantFingerprintBindingImpl.OnClickListenerImpl viewModelOnMenuAndroidViewViewMenuClick = null;
        ch.ixdaro.smartlogin.test.databinding.FragmentTenantFingerprintBindingImpl.OnClickListenerImpl3 viewModelOnLoginAndroidViewViewLoginJava = null;
        int viewModelShowBackViewBackIconAndroidViewViewVISIBLEViewMenuIconAndroidViewViewVISIBLE = 0;
        ch.ixdaro.smartlogin.test.databinding.FragmentTenantFingerprintBindingImpl.OnClickListenerImpl2 viewModelOnForgotPinAndroidViewViewForgotPinJava = null;
        ch.ixdaro.smartlogin.test.databinding.FragmentTenantFingerprintBindingImpl.OnClickListenerImpl1 viewModelOnBackAndroidViewViewBackJava = null;
        ObservableBoolean viewModelShowBack = null;
        boolean viewModelShowBackGet = false;

        // 0xf covers bits 0 to 3, the only bits that setters and listeners ever set.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is userName 0x1 + model 0x4 + full pass 0x8. If only showBack changed (0x2), 0x2
            // & 0xd = 0 and the name is not reread.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.userName
                    viewModelUserName = viewModel.userName;
                }
                // Re-registering on each pass makes the slot 0 observer follow whichever userName
                // field the current model holds.
                updateRegistration(0, viewModelUserName);

                if (viewModelUserName != null) {
                    // read viewModel.userName.get()
                    viewModelUserNameGet = viewModelUserName.get();
                }
            }
            // 0xc is model + full pass: listeners depend only on which model is bound, so userName
            // or showBack changes skip them.
            if ((dirtyFlags & 0xcL) != 0) {


                // With a null model every listener local stays null, so the click handlers are set
                // to null further down.
                if (viewModel != null) {
                    // read viewModel::onMenu
                    viewModelOnMenuAndroidViewViewMenuClick = (((mViewModelOnMenuAndroidViewViewOnClickListener == null) ? (mViewModelOnMenuAndroidViewViewOnClickListener = new ch.ixdaro.smartlogin.test.databinding.FragmentTenantFingerprintBindingImpl.OnClickListenerImpl()) : mViewModelOnMenuAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onBack
                    viewModelOnBackAndroidViewViewBackJava = (((mViewModelOnBackAndroidViewViewOnClickListener == null) ? (mViewModelOnBackAndroidViewViewOnClickListener = new ch.ixdaro.smartlogin.test.databinding.FragmentTenantFingerprintBindingImpl.OnClickListenerImpl1()) : mViewModelOnBackAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onForgotPin
                    viewModelOnForgotPinAndroidViewViewForgotPinJava = (((mViewModelOnForgotPinAndroidViewViewOnClickListener == null) ? (mViewModelOnForgotPinAndroidViewViewOnClickListener = new ch.ixdaro.smartlogin.test.databinding.FragmentTenantFingerprintBindingImpl.OnClickListenerImpl2()) : mViewModelOnForgotPinAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onLogin
                    viewModelOnLoginAndroidViewViewLoginJava = (((mViewModelOnLoginAndroidViewViewOnClickListener == null) ? (mViewModelOnLoginAndroidViewViewOnClickListener = new ch.ixdaro.smartlogin.test.databinding.FragmentTenantFingerprintBindingImpl.OnClickListenerImpl3()) : mViewModelOnLoginAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            // 0xe is showBack 0x2 + model 0x4 + full pass 0x8.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showBack
                    viewModelShowBack = viewModel.showBack;
                }
                updateRegistration(1, viewModelShowBack);

                if (viewModelShowBack != null) {
                    // read viewModel.showBack.get()
                    viewModelShowBackGet = viewModelShowBack.get();
                }
                // Follows the flag mapping at the end of the class: true sets 0x20 and 0x80, false
                // sets 0x10 and 0x40, in the local copy only.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelShowBackGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.showBack.get() ? android.view.View.VISIBLE : android.view.View.GONE
                    viewModelShowBackViewBackIconAndroidViewViewVISIBLEViewMenuIconAndroidViewViewVISIBLE = ((viewModelShowBackGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.showBack.get() ? android.view.View.GONE : android.view.View.VISIBLE
                    viewModelShowBackViewBackIconAndroidViewViewGONEViewMenuIconAndroidViewViewGONE = ((viewModelShowBackGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            android.widget.TextView errorTextView = (android.widget.TextView) this.errorText;
            // Texts come from HandlerFactory's locale context and are written only when bit 0x8 is
            // set, which happens only through invalidateAll.
            java.lang.String textId = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.use_fingerprint_to_authenticate);
            TextViewBindingAdapter.setText(errorTextView, textId);
            android.widget.TextView forgotPinTextView = (android.widget.TextView) this.forgotPinText;
            java.lang.String textId2 = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_title);
            TextViewBindingAdapter.setText(forgotPinTextView, textId2);

            // Content descriptions are set only when the build SDK is 4 or higher.
            if (getBuildSdkInt() >= 4) {
                // api target 4

                this.backIcon.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_back));
                this.menuIcon.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_menu));
            }
        }
        // A null model yields null listeners here, which clears click handling on all four views.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.loginBTN.setOnClickListener(viewModelOnLoginAndroidViewViewLoginJava);
            this.backIcon.setOnClickListener(viewModelOnBackAndroidViewViewBackJava);
            this.menuIcon.setOnClickListener(viewModelOnMenuAndroidViewViewMenuClick);
            this.forgotPinText.setOnClickListener(viewModelOnForgotPinAndroidViewViewForgotPinJava);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            this.backIcon.setVisibility(viewModelShowBackViewBackIconAndroidViewViewVISIBLEViewMenuIconAndroidViewViewVISIBLE);
            // The two icons are opposite: showBack true gives back VISIBLE and menu GONE. False,
            // or no model, gives back GONE and menu VISIBLE.
            this.menuIcon.setVisibility(viewModelShowBackViewBackIconAndroidViewViewGONEViewMenuIconAndroidViewViewGONE);
        }
        // With no model or no userName field, the text is set to null.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.userNameText, viewModelUserNameGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private TenantFingerprintViewModel value;

        /**
         * Returns null for a null model, so the binding installs no listener rather than one whose
         * onClick would dereference null.
         */
        public OnClickListenerImpl3 setValue(TenantFingerprintViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onLogin, using whichever model was last
            // passed to setValue.
            this.value.onLogin(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private TenantFingerprintViewModel value;

        public OnClickListenerImpl2 setValue(TenantFingerprintViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the model's onForgotPin.
            this.value.onForgotPin(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private TenantFingerprintViewModel value;

        public OnClickListenerImpl1 setValue(TenantFingerprintViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the model's onBack.
            this.value.onBack(arg0);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TenantFingerprintViewModel value;

        public OnClickListenerImpl setValue(TenantFingerprintViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the model's onMenu.
            this.value.onMenu(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.showBack
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.showBack.get() ? android.view.View.VISIBLE : android.view.View.GONE
        flag 5 (0x20L): viewModel.showBack.get() ? android.view.View.VISIBLE : android.view.View.GONE
        flag 6 (0x40L): viewModel.showBack.get() ? android.view.View.GONE : android.view.View.VISIBLE
        flag 7 (0x80L): viewModel.showBack.get() ? android.view.View.GONE : android.view.View.VISIBLE
    flag mapping end*/
}
