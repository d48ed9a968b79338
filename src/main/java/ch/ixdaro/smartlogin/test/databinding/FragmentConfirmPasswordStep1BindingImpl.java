/*
 * Keeps the views of the confirm-password layout in step with a ConfirmPasswordViewModel: the user
 * id text, a countdown label built from the timer, the password hint, three click handlers and the
 * visibility of btnUseFp. setViewModel and the change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and updates just the views
 * whose inputs changed. Three observation slots are used: 0 for the timer, 1 for userId and 2 for
 * the model itself, and each is re-registered whenever the value read from the model changes.
 * Click listeners are cached per action and re-pointed at the current model instead of being
 * recreated.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;

public class FragmentConfirmPasswordStep1BindingImpl extends FragmentConfirmPasswordStep1Binding  {

    /**
     * Null because the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expressions (logo, progress_bar, pink_icon) to
     * slots 7 to 9 of the bindings array, so mapBindings can find them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.pink_icon, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * mboundView1 shows the user id and mboundView3 the countdown text; both are written only in
     * executeBindings.
     */
    @NonNull
    private final me.grantland.widget.AutofitTextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    private OnClickListenerImpl2 mViewModelOnNextAndroidViewViewOnClickListener;
    /**
     * Listener instances are created lazily on the first pass that has a model and are reused
     * afterwards; setValue re-points each one at the current model.
     */
    private OnClickListenerImpl mViewModelOnCancelAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnUseFpAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the already inflated root and fills a 10-slot array, indexed 0 to 9, which
     * the private constructor then unpacks.
     */
    public FragmentConfirmPasswordStep1BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 3 as the number of observation slots (timer, userId, viewModel) and hands the base
     * class its views by slot; slots 0, 1 and 3 stay here as mboundView fields.
     */
    private FragmentConfirmPasswordStep1BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[6]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[4]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[2]
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[9]
            , (com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar) bindings[8]
            );
        // Clears the tags on bound views once mapBindings has located them.
        this.btnUseFp.setTag(null);
        this.cancel.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.grantland.widget.AutofitTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.next.setTag(null);
        this.passwordET.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // Queues the first pass, which fills every bound view.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x8 rather than OR-ing it in. Every mask tested in executeBindings
     * contains 0x8, so this single bit forces all view updates, including the password hint, which
     * is read only on this bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Any set dirty bit means a rebind is still pending; the lock matches the one used by every
     * writer of mDirtyFlags.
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
     * Only variable id 1, the view model, is known; any other id returns false and leaves the
     * binding unchanged. A value of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel ViewModel) {
        // Slot 2 observes the model itself; registering a new model drops the registration on the
        // previous one, so only the current model can mark this binding dirty.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Reports that property 1, the same id setVariable accepts, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Routes a change callback by the slot it was registered in; true marks the binding dirty and
     * leads to a rebind, false ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTimer((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelUserId((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed, as ObservableInt.set reports it; any other id
     * returns false, so no rebind happens.
     */
    private boolean onChangeViewModelTimer(android.databinding.ObservableInt ViewModelTimer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for the timer, setting 0x2 so that only the user id text is refreshed.
     */
    private boolean onChangeViewModelUserId(android.databinding.ObservableField<java.lang.String> ViewModelUserId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change on the model sets 0x4, which re-reads every value that depends on the
     * model, not just one field.
     */
    private boolean onChangeViewModel(ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits, reads only the model values those bits cover, then
     * writes to the views. Bits: 0x1 timer, 0x2 userId, 0x4 model, 0x8 full invalidation.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock, so a change that arrives during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserIdGet = null;
        ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel viewModel = mViewModel;
        java.lang.String strTimerGet = null;
        java.lang.String strViewModelGetTimer = null;
        android.databinding.ObservableInt viewModelTimer = null;
        int viewModelTimerInt = 0;
        android.databinding.ObservableField<java.lang.String> viewModelUserId = null;
        int viewModelIsUseFpButtonVisibleViewVisibleViewGone = 0;
        boolean viewModelIsUseFpButtonVisible = false;
        android.view.View.OnClickListener viewModelOnCancelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnNextAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnUseFpAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnNextAndroidViewViewOnClickListenerTemp = null;

        // 0xf covers all four input bits; if none is set, no model value needs reading.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is timer, model or full invalidation. With no model, or no timer, the count
            // reads as 0.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timer
                        viewModelTimer = viewModel.timer;
                    }
                    // Points slot 0 at the current timer so its later set calls reach
                    // onChangeViewModelTimer; passing null clears the slot.
                    updateRegistration(0, viewModelTimer);


                    if (viewModelTimer != null) {
                        // read viewModel.timer.get()
                        viewModelTimerInt = viewModelTimer.get();
                    }


                    // read (viewModel.timer.get()) + (" ")
                    strTimerGet = (viewModelTimerInt) + (" ");


                // Example: a timer of 30 yields "30 " followed by the accept_sec string taken from
                // the locale context that HandlerFactory returns.
                strViewModelGetTimer = (strTimerGet) + (ch.ixdaro.smartlogin.test.utils.HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.accept_sec));
            }
            // 0xe is userId, model or full invalidation; a null model or a null field leaves the
            // text null.
            if ((dirtyFlags & 0xeL) != 0) {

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
            // 0xc is a model change or full invalidation; the listeners and the visibility of
            // btnUseFp depend only on which model is set, not on its observable fields.
            if ((dirtyFlags & 0xcL) != 0) {



                    if (viewModel != null) {
                        // read (viewModel::onNext) != null ? (viewModel::onNext) : null
                        viewModelOnNextAndroidViewViewOnClickListenerTemp = mViewModelOnNextAndroidViewViewOnClickListener;
                        // Reuses one listener per action; setValue stores the model and returns
                        // the listener, so the next, cancel and btnUseFp buttons call into
                        // whichever model is current.
                        viewModelOnNextAndroidViewViewOnClickListener = ((viewModelOnNextAndroidViewViewOnClickListenerTemp == null) ? (mViewModelOnNextAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : viewModelOnNextAndroidViewViewOnClickListenerTemp).setValue(viewModel);
                        // read (viewModel::onCancel) != null ? (viewModel::onCancel) : null
                        viewModelOnCancelAndroidViewViewOnClickListener = (((viewModel) == null) ? (null) : ((mViewModelOnCancelAndroidViewViewOnClickListener == null ? (mViewModelOnCancelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCancelAndroidViewViewOnClickListener).setValue(viewModel)));
                        // read (viewModel::onUseFp) != null ? (viewModel::onUseFp) : null
                        viewModelOnUseFpAndroidViewViewOnClickListener = (((viewModel) == null) ? (null) : ((mViewModelOnUseFpAndroidViewViewOnClickListener == null ? (mViewModelOnUseFpAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnUseFpAndroidViewViewOnClickListener).setValue(viewModel)));
                        // read viewModel.isUseFpButtonVisible
                        viewModelIsUseFpButtonVisible = viewModel.isUseFpButtonVisible();
                    }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsUseFpButtonVisible) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.isUseFpButtonVisible ? View.VISIBLE : View.GONE
                    viewModelIsUseFpButtonVisibleViewVisibleViewGone = ((viewModelIsUseFpButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // With no model, every listener stays null, which removes click handling, and btnUseFp is
        // GONE because the visibility flag defaults to false.
        if ((dirtyFlags & 0xcL) != 0) {

            this.btnUseFp.setOnClickListener(viewModelOnUseFpAndroidViewViewOnClickListener);
            this.btnUseFp.setVisibility(viewModelIsUseFpButtonVisibleViewVisibleViewGone);
            this.cancel.setOnClickListener(viewModelOnCancelAndroidViewViewOnClickListener);
            this.next.setOnClickListener(viewModelOnNextAndroidViewViewOnClickListener);
        }
        // The user id text is written under the same bits that caused it to be read.
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUserIdGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, strViewModelGetTimer);
        }
        // Only on full invalidation: the hint comes from the locale context's resources, so a
        // locale change appears only after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            java.lang.String strViewModelPasswordetResourc = null;


                // read HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.enter_password)
                strViewModelPasswordetResourc = ch.ixdaro.smartlogin.test.utils.HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.enter_password);

            this.passwordET.setHint(strViewModelPasswordetResourc);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * The model whose onNext this listener forwards to; each setValue call replaces it.
         */
        private ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel value;
        /**
         * Returns null for a null model, so no listener is attached in that case.
         */
        public OnClickListenerImpl2 setValue(ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the clicked view to the model's onNext.
         */
        @Override
        public void onClick(android.view.View arg0) {
            value.onNext(arg0);
        }
    }
    /**
     * Same pattern for the cancel button: holds the model and forwards clicks to onCancel.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel value;
        public OnClickListenerImpl setValue(ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onCancel(arg0);
        }
    }
    /**
     * Forwards clicks on btnUseFp to onUseFp of the held model.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel value;
        public OnClickListenerImpl1 setValue(ch.ixdaro.smartlogin.test.viewModels.ConfirmPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onUseFp(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.timer
        flag 1 (0x2L): viewModel.userId
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.isUseFpButtonVisible ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.isUseFpButtonVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
