/*
 * Concrete binding for the one-touch screen: it maps seven views, shows the model's user name,
 * forwards taps on the mboundView1 image to the model, and fills fixed texts and a content
 * description from the locale context. Two observable slots are kept, slot 0 for the userName
 * field and slot 1 for the model itself. Their callbacks, setViewModel and invalidateAll set bits
 * in mDirtyFlags under the lock. executeBindings takes and clears those bits and updates only the
 * affected views: 0x1 means the user name changed, 0x2 a new or changed model and 0x4 a full
 * refresh.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.viewModels.SelriraOneTouchViewModel;

public class FragmentSelriraOneTouchBindingImpl extends FragmentSelriraOneTouchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached by id rather than by binding tag get the fixed slots 5 and 6 in the array
        // built by mapBindings; slots 0 to 4 hold the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 5);
        sViewsWithIds.put(R.id.animation_view, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final me.grantland.widget.AutofitTextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    private OnClickListenerImpl mViewModelOnSubMenuAndroidViewViewOnClickListener;

    public FragmentSelriraOneTouchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the five tagged views and the two images found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSelriraOneTouchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are requested: 0 for the user name field and 1 for the model.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        // Tags are cleared after mapping, because they served only to locate the views.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (me.grantland.widget.AutofitTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings contains 0x4, so this single bit refreshes
                // all views.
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
        // Only variable id 1 is accepted; any other id returns false without changing anything.
        if (1 == variableId) {
            setViewModel((SelriraOneTouchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SelriraOneTouchViewModel ViewModel) {
        // The model takes slot 1; slot 0 is pointed at its userName field during the next
        // executeBindings.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Only bit 0x2 is set, so the next rebind rereads the user name and listener but leaves
        // the fixed texts alone.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds the userName field registered in executeBindings, which
                // is what makes this cast hold.
                return onChangeViewModelUserName((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((SelriraOneTouchViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserName(ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        // Only field id 0 marks the view dirty; any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(SelriraOneTouchViewModel ViewModel, int fieldId) {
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
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserNameGet = null;
        OnClickListenerImpl viewModelOnSubMenuAndroidViewViewOnClickListener = null;
        ch.ixdaro.smartlogin.test.viewModels.SelriraOneTouchViewModel viewModel = mViewModel;
        ObservableField<java.lang.String> viewModelUserName = null;

        // Any of the three bits rereads the user name, because a new model or a full refresh may
        // bring a different field object.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.userName
                viewModelUserName = (viewModel != null) ? viewModel.userName : null;
                // Re-registering moves the observer to the current field, or drops it when the
                // value is null, so later changes to an old field no longer mark this binding
                // dirty.
                updateRegistration(0, viewModelUserName);


                // read viewModelUserName.get()
                viewModelUserNameGet = (viewModelUserName != null) ? viewModelUserName.get() : null;

            // The listener depends only on the model, so a pure user name change (0x1) skips it.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onSubMenu
                    viewModelOnSubMenuAndroidViewViewOnClickListener = (((mViewModelOnSubMenuAndroidViewViewOnClickListener == null) ? (mViewModelOnSubMenuAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnSubMenuAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null model the listener is null, which removes any earlier click handler from
            // the image.
            this.mboundView1.setOnClickListener(viewModelOnSubMenuAndroidViewViewOnClickListener);
        }
        // Fixed strings are applied only on a full refresh; setting a new model does not reload
        // them.
        if ((dirtyFlags & 0x4L) != 0) {
            //CUSTOM TEXT AND CONTENT DESCRIPTION
            if (getBuildSdkInt() >= 4) {
                String contentDescription = ch.ixdaro.smartlogin.test.utils.HandlerFactory.getInstance().getLocaleContext()
                        .getResources().getString(R.string.access_menu);
                this.mboundView1.setContentDescription(contentDescription);
            }
            TextViewBindingAdapter.setText(this.mboundView3, ch.ixdaro.smartlogin.test.utils.HandlerFactory.getInstance().getLocaleContext()
                    .getResources().getString(R.string.trusted_channel_online));
            TextViewBindingAdapter.setText(this.mboundView4, ch.ixdaro.smartlogin.test.utils.HandlerFactory.getInstance().getLocaleContext()
                    .getResources().getString(R.string.waiting));
        }
        // Example: userName.set(...) reaches onFieldChange with slot 0 and leaves dirtyFlags at
        // 0x1, so this block is the only one that runs.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelUserNameGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model whose onSubMenu receives taps on the mboundView1 image.
         */
        private SelriraOneTouchViewModel value;
        public OnClickListenerImpl setValue(SelriraOneTouchViewModel value) {
            this.value = value;
            // A null model yields a null listener, so the image gets no click handler instead of
            // one that forwards to nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSubMenu(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
