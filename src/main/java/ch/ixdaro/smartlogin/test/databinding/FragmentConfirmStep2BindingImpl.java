/*
 * Keeps the views of the confirm step 2 layout in step with a ConfirmMessageViewModel: the user
 * id, a countdown label from the timer, the displayed message, the accept and cancel click
 * handlers, and the buttons' content descriptions. Changes only set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits and touches just the affected views.
 * Four observation slots are used: 0 for the timer, 1 for userId, 2 for the model and 3 for
 * displayData. Each is re-registered whenever the value read from the model changes.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;

public class FragmentConfirmStep2BindingImpl extends FragmentConfirmStep2Binding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with ids but no binding expressions, mapped to slots 6 to 9 of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.imageView, 7);
        sViewsWithIds.put(R.id.cardView, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mViewModelOnAcceptAndroidViewViewOnClickListener;
    /**
     * Lazily created listeners for accept (button2) and cancel (button3), reused across passes.
     */
    private OnClickListenerImpl1 mViewModelOnCancelAndroidViewViewOnClickListener;

    /**
     * mapBindings fills a 10-slot array from the root; slot 0 is the ConstraintLayout root.
     */
    public FragmentConfirmStep2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Uses 4 observation slots. displayTextView (slot 2) shows displayData, textView (slot 1) the
     * user id and textView2 (slot 5) the countdown.
     */
    private FragmentConfirmStep2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.support.v7.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar) bindings[9]
            , (me.grantland.widget.AutofitTextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        // Clears the binding tags on the views that executeBindings writes to.
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.displayTextView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        this.textView2.setTag(null);
        setRootTag(root);
        // Queues the first pass with only bit 0x10 set.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10. Every mask in executeBindings includes it, so all views are
     * rewritten, and the content descriptions are set only on this bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Accepts only variable id 1, which must hold a ConfirmMessageViewModel; other ids return
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ch.ixdaro.smartlogin.test.viewModels.ConfirmMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.ixdaro.smartlogin.test.viewModels.ConfirmMessageViewModel ViewModel) {
        // Slot 2 observes the model itself; the old model's registration is dropped when a new one
        // is set.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Reports that property 1, the model variable, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Dispatches by registration slot; case 3 handles changes to displayData.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTimer((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelUserId((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((ch.ixdaro.smartlogin.test.viewModels.ConfirmMessageViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelDisplayData((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTimer(android.databinding.ObservableInt ViewModelTimer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserId(android.databinding.ObservableField<java.lang.String> ViewModelUserId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ch.ixdaro.smartlogin.test.viewModels.ConfirmMessageViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-value change of displayData (fieldId 0) sets 0x8. Among the read masks, only 0x1c
     * tests it, so only the display text is re-read.
     */
    private boolean onChangeViewModelDisplayData(android.databinding.ObservableField<java.lang.String> ViewModelDisplayData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits: 0x1 timer, 0x2 userId, 0x4 model, 0x8 displayData, 0x10 full invalidation. Each value
     * is read only when a bit it depends on is set, and then the matching views are written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change during the pass triggers another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserIdGet = null;
        java.lang.String strTimerGet = null;
        java.lang.String viewModelDisplayDataGet = null;
        ch.ixdaro.smartlogin.test.viewModels.ConfirmMessageViewModel viewModel = mViewModel;
        java.lang.String strViewModelGetTimer = null;
        android.databinding.ObservableField<java.lang.String> viewModelDisplayData = null;
        android.databinding.ObservableInt viewModelTimer = null;
        android.view.View.OnClickListener viewModelOnAcceptAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> viewModelUserId = null;
        int viewModelTimerInt = 0;
        android.view.View.OnClickListener viewModelOnCancelAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is timer, model or invalidation. Example: a timer of 5 gives "5 " followed by
            // the accept_sec string; with no model the count reads 0.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timer
                        viewModelTimer = viewModel.timer;
                    }
                    // Points slot 0 at the current timer so that its later changes reach
                    // onChangeViewModelTimer; null clears the slot.
                    updateRegistration(0, viewModelTimer);


                    if (viewModelTimer != null) {
                        // read viewModel.timer.get()
                        viewModelTimerInt = viewModelTimer.get();
                    }


                    // read (viewModel.timer.get()) + (" ")
                    strTimerGet = (viewModelTimerInt) + (" ");


                strViewModelGetTimer = (strTimerGet) + (ch.ixdaro.smartlogin.test.utils.HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.accept_sec));
            }
            // 0x16 is userId, model or invalidation; a missing model or field leaves the text
            // null.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userId
                        viewModelUserId = viewModel.userId;
                    }
                    updateRegistration(1, viewModelUserId);


                    if (viewModelUserId != null) {
                        // read viewModel.userId.get()
                        viewModelUserIdGet = viewModelUserId.get();
                    }
            }
            // 0x14: the listeners depend only on which model is set; with no model both stay null
            // and the buttons lose their click handlers.
            if ((dirtyFlags & 0x14L) != 0) {



                    if (viewModel != null) {
                        // read (viewModel::onAccept) != null ? (viewModel::onAccept) : null
                        viewModelOnAcceptAndroidViewViewOnClickListener = (((viewModel) == null) ? (null) : ((mViewModelOnAcceptAndroidViewViewOnClickListener == null ? (mViewModelOnAcceptAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnAcceptAndroidViewViewOnClickListener).setValue(viewModel)));
                        // read (viewModel::onCancel) != null ? (viewModel::onCancel) : null
                        viewModelOnCancelAndroidViewViewOnClickListener = (((viewModel) == null) ? (null) : ((mViewModelOnCancelAndroidViewViewOnClickListener == null ? (mViewModelOnCancelAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnCancelAndroidViewViewOnClickListener).setValue(viewModel)));
                    }
            }
            // 0x1c is displayData, model or invalidation; slot 3 is re-registered so that a newly
            // read displayData field is observed.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayData
                        viewModelDisplayData = viewModel.displayData;
                    }
                    updateRegistration(3, viewModelDisplayData);


                    if (viewModelDisplayData != null) {
                        // read viewModel.displayData.get()
                        viewModelDisplayDataGet = viewModelDisplayData.get();
                    }
            }
        }

        // button2 forwards to onAccept and button3 to onCancel.
        if ((dirtyFlags & 0x14L) != 0) {

            this.button2.setOnClickListener(viewModelOnAcceptAndroidViewViewOnClickListener);
            this.button3.setOnClickListener(viewModelOnCancelAndroidViewViewOnClickListener);
        }
        // Content descriptions are written only on full invalidation and only when the build SDK
        // int is at least 4. They come from the locale context's resources, so they follow a
        // locale change only after invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            if(getBuildSdkInt() >= 4) {

                java.lang.String strViewModelDenyButtonetResource = null;
                java.lang.String strViewModelAcceptButtonetResource = null;


                    // read HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_trans_accept)
                    strViewModelAcceptButtonetResource = ch.ixdaro.smartlogin.test.utils.HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_trans_accept);
                    // read HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_trans_deny)
                    strViewModelDenyButtonetResource = ch.ixdaro.smartlogin.test.utils.HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_trans_deny);

                this.button2.setContentDescription(strViewModelAcceptButtonetResource);
                this.button3.setContentDescription(strViewModelDenyButtonetResource);
            }
        }
        // Writes the display text, which is null when the model or its displayData is null.
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.displayTextView, viewModelDisplayDataGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelUserIdGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, strViewModelGetTimer);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that receives onAccept; each setValue replaces it.
         */
        private ch.ixdaro.smartlogin.test.viewModels.ConfirmMessageViewModel value;
        /**
         * Returns null for a null model, so no listener is attached in that case.
         */
        public OnClickListenerImpl setValue(ch.ixdaro.smartlogin.test.viewModels.ConfirmMessageViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onAccept.
            value.onAccept(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks on button3 to onCancel.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ch.ixdaro.smartlogin.test.viewModels.ConfirmMessageViewModel value;
        public OnClickListenerImpl1 setValue(ch.ixdaro.smartlogin.test.viewModels.ConfirmMessageViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onCancel(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.timer
        flag 1 (0x2L): viewModel.userId
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.displayData
        flag 4 (0x10L): null
    flag mapping end*/
}
