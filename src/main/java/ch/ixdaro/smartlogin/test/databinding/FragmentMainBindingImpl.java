/*
 * Binds a HomeViewModel to the views of one layout by keeping one long of dirty bits, one per
 * observable the layout reads, and turning any number of changes into one rebind pass.
 * setViewModel and the observer callbacks routed through onFieldChange only set bits and request a
 * rebind. executeBindings later takes and clears those bits under the object's lock, reads the
 * affected values from the view model, and pushes them only to the views whose group of bits is
 * dirty. Bit 0x100 comes from invalidateAll and forces every group. Four small listener classes
 * forward clicks to the view model; each is created once and then reused.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.ClickHandler;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.binder.ItemBinder;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.bindings.RecyclerViewBindings;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.HomeViewModel;

public class FragmentMainBindingImpl extends FragmentMainBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The logo view has an id but no bound expression; listing it here puts it in slot 13 of
        // the bindings array so the parent can still receive it.
        sViewsWithIds.put(R.id.logo, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * These views are held only by this class: the root, the menu button, the cancel text and the
     * status text come from binding slots 0, 1, 3 and 6 in the constructor.
     */
    @NonNull
    private final android.widget.ImageView menuButton;
    @NonNull
    private final android.widget.TextView cancelText;
    @NonNull
    private final android.widget.TextView statusText;
    // variables
    private OnClickListenerImpl2 mCloseCardClickListener;
    /**
     * Click listeners are created lazily in executeBindings and kept across rebinds; on each pass
     * only the view model they call into is replaced.
     */
    private OnClickListenerImpl3 mDeleteClickListener;
    private OnClickListenerImpl1 mDoneClickListener;
    private OnClickListenerImpl mMenuClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills an array of 14 views: slots 0 to 12 for
     * views carrying binding tags, and slot 13 for the logo through sViewsWithIds.
     */
    public FragmentMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed to the parent is the number of observable slots, 0 to 7, that
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.support.v7.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            );
        // Each view's tag is cleared once mapBindings has used it to locate that view.
        this.closecard.setTag(null);
        this.deleteUser.setTag(null);
        this.infoLayout.setTag(null);
        this.infoText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.menuButton = (android.widget.ImageView) bindings[1];
        this.menuButton.setTag(null);
        this.cancelText = (android.widget.TextView) bindings[3];
        this.cancelText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[6];
        this.statusText.setTag(null);
        this.onlineCard.setTag(null);
        this.onlineImg.setTag(null);
        this.progressLayout.setTag(null);
        this.progressText.setTag(null);
        this.tenantRecyclerView.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Schedules the first full bind. Until this line mDirtyFlags is -1, so hasPendingBindings
        // already reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because every group mask in executeBindings contains
                // 0x100, so any bits already pending are covered by the full pass.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been applied; executeBindings is the only
            // place that resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1, the view model, is accepted. Any other id returns false and leaves
        // all state untouched.
        boolean variableSet = true;
        // variable id of the view model
        if (1 == variableId) {
            setViewModel((ch.ixdaro.smartlogin.test.viewModels.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.ixdaro.smartlogin.test.viewModels.HomeViewModel ViewModel) {
        // Slot 7 observes the view model object itself, so its own change notifications reach
        // onFieldChange case 7 and set bit 0x80.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is part of every group mask except the 0x100-only string group, so a new
            // view model makes the next pass reread every observable and listener.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that property 1, the view model, changed. This happens
        // before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number matches the one passed to updateRegistration, and slot n sets bit 1 <<
        // n: slot 0 sets 0x1 and slot 7 sets 0x80. An unknown slot returns false, which asks for
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsOnline((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedTenants((android.databinding.ObservableArrayList<TenantModel>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelTenants((android.databinding.ObservableArrayList<TenantModel>) object, fieldId);
            case 4 :
                return onChangeViewModelRecyclerTopMargin((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelIsOnlineCardShown((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelShowDeleteOption((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModel((ch.ixdaro.smartlogin.test.viewModels.HomeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsOnline(ObservableBoolean ViewModelIsOnline, int fieldId) {
        // Only field id 0, a change of the whole observable, marks the bit and returns true.
        // Notifications for any other field id are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedTenants(android.databinding.ObservableArrayList<TenantModel> ViewModelSelectedTenants, int fieldId) {
        // Bit 0x2 feeds the 0x1c2 group, which drives the visibility of the cancel text and the
        // delete button.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTenants(android.databinding.ObservableArrayList<TenantModel> ViewModelTenants, int fieldId) {
        // Bit 0x8 feeds both the 0x18c visibility group and the 0x188 item group that resends the
        // list to the RecyclerView.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecyclerTopMargin(ObservableInt ViewModelRecyclerTopMargin, int fieldId) {
        // Bit 0x10 affects only the recycler's top margin group, 0x190.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOnlineCardShown(ObservableBoolean ViewModelIsOnlineCardShown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowDeleteOption(ObservableBoolean ViewModelShowDeleteOption, int fieldId) {
        // Bit 0x40 is folded into the selected-tenants mask 0x1c2, because the cancel and delete
        // visibilities combine both values.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ch.ixdaro.smartlogin.test.viewModels.HomeViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits in mDirtyFlags and triggers another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so every read in this pass uses the same instance. When it
        // is null, every local below keeps its default of false, 0 or null.
        HomeViewModel viewModel = mViewModel;
        boolean viewModelSelectedTenantsIsEmpty = false;
        boolean viewModelSelectedTenantsNotEmpty = false;
        ClickHandler<TenantModel> viewModelClickSelectedItemHandler = null;
        OnClickListenerImpl1 viewModelOnDoneListener = null;
        OnClickListenerImpl2 viewModelOnCloseCardListener = null;
        OnClickListenerImpl3 viewModelOnDeleteListener = null;
        OnClickListenerImpl viewModelOnMenuClickListener = null;
        boolean viewModelTenantsIsEmpty = false;
        boolean viewModelTenantsNotEmpty = false;
        boolean viewModelLoadingGet = false;
        ObservableArrayList<TenantModel> viewModelTenants = null;
        ItemBinder<TenantModel> viewModelTenantItemViewBinder = null;
        int viewModelRecyclerTopMarginGet = 0;
        int viewModelLoadingViewVisibleViewGone = 0;
        ObservableBoolean viewModelLoading = null;
        int viewModelIsOnlineCardShownViewVisibleViewGone = 0;
        Drawable viewModelIsOnlineOnlineTorchOfflineTorch = null;
        int viewModelIsOnlineColorGreenColorRed = 0;
        String viewModelIsOnlineYouAreOnlineYouAreOffline = null;

        // 0x1ff covers bits 0x1 through 0x100, so this block of view-model reads runs for any
        // pending change.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is isOnline (0x1), the view model (0x80) and the full pass (0x100). Each group
            // below follows the same pattern: its own bits plus 0x180.
            if ((dirtyFlags & 0x181L) != 0) {

                    ObservableBoolean viewModelIsOnline = null;
                    if (viewModel != null) {
                        // read ViewModel.isOnline
                        viewModelIsOnline = viewModel.isOnline;
                    }
                    // Points slot 0 at the current observable, so later changes to it set bit 0x1.
                    // When the view model is null, nothing is observed in that slot.
                    updateRegistration(0, viewModelIsOnline);

                    boolean viewModelIsOnlineGet = false;
                    if (viewModelIsOnline != null) {
                        // read ViewModel.isOnline.get()
                        viewModelIsOnlineGet = viewModelIsOnline.get();
                    }
                // These higher bits are set only in the local copy and record which side of the
                // online condition was taken.
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelIsOnlineGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x200000000L;
                    }
                }
                    // read ViewModel.isOnline.get() ? @color/colorGreen : @color/colorRed
                    viewModelIsOnlineColorGreenColorRed = ViewDataBinding.getColorFromResource(onlineCard, viewModelIsOnlineGet ? R.color.colorGreen : R.color.colorRed);
                    // The status text is a literal rather than a resource. With a null view model
                    // it reads "You are Offline", and the card turns red with the offline image.
                    viewModelIsOnlineYouAreOnlineYouAreOffline = viewModelIsOnlineGet ? "You are Online" : "You are Offline";
                    // read ViewModel.isOnline.get() ? @drawable/online_torch : @drawable/offline_torch
                    viewModelIsOnlineOnlineTorchOfflineTorch = viewModelIsOnlineGet ? ViewDataBinding.getDrawableFromResource(onlineImg, R.drawable.online_torch) : ViewDataBinding.getDrawableFromResource(onlineImg, R.drawable.offline_torch);
            }


            // 0x1c2 is selectedTenants (0x2), showDeleteOption (0x40) and 0x180.
            if ((dirtyFlags & 0x1c2L) != 0) {

                    ObservableArrayList<TenantModel> viewModelSelectedTenants = null;
                    if (viewModel != null) {
                        // read ViewModel.selectedTenants
                        viewModelSelectedTenants = viewModel.selectedTenants;
                    }
                    updateRegistration(1, viewModelSelectedTenants);

                    int viewModelSelectedTenantsSize = 0;
                    if (viewModelSelectedTenants != null) {
                        // read ViewModel.selectedTenants.size()
                        viewModelSelectedTenantsSize = viewModelSelectedTenants.size();
                    }
                    // The size stays 0 when the list or the view model is null, so a missing list
                    // counts as empty.
                    viewModelSelectedTenantsIsEmpty = viewModelSelectedTenantsSize == 0;
                    viewModelSelectedTenantsNotEmpty = viewModelSelectedTenantsSize > 0;
                if((dirtyFlags & 0x1c2L) != 0) {
                    if(viewModelSelectedTenantsIsEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // Exactly one of 0x10000 (empty) and 0x100000000 (not empty) ends up set whenever
                // this group runs, and the check before showDeleteOption is read relies on that.
                if((dirtyFlags & 0x1c2L) != 0) {
                    if(viewModelSelectedTenantsNotEmpty) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
            }
            // Handlers, binder and listeners are fetched only for a non-null view model. Otherwise
            // they stay null, and the 0x180 block below clears the views' listeners.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                    // read ViewModel.clickSelectedItemHandler()
                    viewModelClickSelectedItemHandler = viewModel.clickSelectedItemHandler();
                    // read ViewModel.tenantItemViewBinder()
                    viewModelTenantItemViewBinder = viewModel.tenantItemViewBinder();
                    // Each listener is built on first use and then retargeted through setValue.
                    // setValue returns null only for a null view model, which is excluded here.
                    viewModelOnMenuClickListener = ((mMenuClickListener == null) ? (mMenuClickListener = new OnClickListenerImpl()) : mMenuClickListener).setValue(viewModel);
                    viewModelOnDoneListener = ((mDoneClickListener == null) ? (mDoneClickListener = new OnClickListenerImpl1()) : mDoneClickListener).setValue(viewModel);
                    viewModelOnCloseCardListener = ((mCloseCardClickListener == null) ? (mCloseCardClickListener = new OnClickListenerImpl2()) : mCloseCardClickListener).setValue(viewModel);
                    viewModelOnDeleteListener = ((mDeleteClickListener == null) ? (mDeleteClickListener = new OnClickListenerImpl3()) : mDeleteClickListener).setValue(viewModel);
            }


            // 0x184 is loading (0x4) plus 0x180. Its value drives the progress layout and, further
            // down, the !loading condition.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(2, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read ViewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                if((dirtyFlags & 0x184L) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                    // read ViewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVisibleViewGone = viewModelLoadingGet ? View.VISIBLE : View.GONE;
            }


            // 0x18c is loading (0x4), tenants (0x8) and 0x180, because the recycler and info
            // visibilities combine list emptiness with !loading.
            if ((dirtyFlags & 0x18cL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.tenants
                        viewModelTenants = viewModel.tenants;
                    }
                    updateRegistration(3, viewModelTenants);

                    int viewModelTenantsSize = 0;
                    if (viewModelTenants != null) {
                        // read ViewModel.tenants.size()
                        viewModelTenantsSize = viewModelTenants.size();
                    }
                    // For example, 3 tenants gives isEmpty false and notEmpty true, while a null
                    // list gives size 0 and so isEmpty true.
                    viewModelTenantsIsEmpty = viewModelTenantsSize == 0;
                    viewModelTenantsNotEmpty = viewModelTenantsSize > 0;
                if((dirtyFlags & 0x18cL) != 0) {
                    if(viewModelTenantsIsEmpty) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // One of 0x400000 (empty) and 0x40000 (not empty) is set whenever this group runs,
                // so the loading read below always follows it.
                if((dirtyFlags & 0x18cL) != 0) {
                    if(viewModelTenantsNotEmpty) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }


            if ((dirtyFlags & 0x190L) != 0) {

                    ObservableInt viewModelRecyclerTopMargin = null;
                    if (viewModel != null) {
                        // read ViewModel.recyclerTopMargin
                        viewModelRecyclerTopMargin = viewModel.recyclerTopMargin;
                    }
                    updateRegistration(4, viewModelRecyclerTopMargin);


                    // The margin stays 0 when the view model or its observable is null.
                    if (viewModelRecyclerTopMargin != null) {
                        // read ViewModel.recyclerTopMargin.get()
                        viewModelRecyclerTopMarginGet = viewModelRecyclerTopMargin.get();
                    }
            }


            // 0x1a0 is isOnlineCardShown (0x20) plus 0x180 and controls only the card's
            // visibility.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    ObservableBoolean viewModelIsOnlineCardShown = null;
                    if (viewModel != null) {
                        // read ViewModel.isOnlineCardShown
                        viewModelIsOnlineCardShown = viewModel.isOnlineCardShown;
                    }
                    updateRegistration(5, viewModelIsOnlineCardShown);

                    boolean viewModelIsOnlineCardShownGet = false;
                    if (viewModelIsOnlineCardShown != null) {
                        // read ViewModel.isOnlineCardShown.get()
                        viewModelIsOnlineCardShownGet = viewModelIsOnlineCardShown.get();
                    }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelIsOnlineCardShownGet) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                    // read ViewModel.isOnlineCardShown.get() ? View.VISIBLE : View.GONE
                    viewModelIsOnlineCardShownViewVisibleViewGone = viewModelIsOnlineCardShownGet ? View.VISIBLE : View.GONE;
            }
        }
        boolean viewModelNotLoading = false;
        // 0x440000 joins 0x400000 and 0x40000, so this block runs whenever the tenants group ran.
        // It reads loading again and re-registers slot 2, which gives viewModelNotLoading a real
        // value for the 0x18c block below.
        if ((dirtyFlags & 0x440000L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                updateRegistration(2, viewModelLoading);


                if (viewModelLoading != null) {
                    // read ViewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            // This inner test uses the loading group mask, so the loading marker bits are set
            // again only if that group was dirty.
            if((dirtyFlags & 0x184L) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
                viewModelNotLoading = !viewModelLoadingGet;
        }
        boolean viewModelShowDeleteOptionGet = false;
        // 0x100010000 joins the two selected-tenants markers 0x10000 and 0x100000000, so
        // showDeleteOption is read whenever the 0x1c2 group ran.
        if ((dirtyFlags & 0x100010000L) != 0) {

                ObservableBoolean viewModelShowDeleteOption = null;
                if (viewModel != null) {
                    // read ViewModel.showDeleteOption
                    viewModelShowDeleteOption = viewModel.showDeleteOption;
                }
                // Registering slot 6 here makes a later change to showDeleteOption set bit 0x40
                // and rerun the 0x1c2 group.
                updateRegistration(6, viewModelShowDeleteOption);


                if (viewModelShowDeleteOption != null) {
                    // read ViewModel.showDeleteOption.get()
                    viewModelShowDeleteOptionGet = viewModelShowDeleteOption.get();
                }
        }
        int cancelTextVisibility = 0;
        int deleteUserVisibility = 0;
        // For example, with an empty selection and showDeleteOption true, cancel is visible and
        // delete is gone. With 2 selected, delete is visible and cancel is gone. With
        // showDeleteOption false, both are gone.
        if ((dirtyFlags & 0x1c2L) != 0) {
                // selectedTenants is empty && showDeleteOption
                boolean cancelTextShown = viewModelSelectedTenantsIsEmpty ? viewModelShowDeleteOptionGet : false;
                // selectedTenants is not empty && showDeleteOption
                boolean deleteUserShown = viewModelSelectedTenantsNotEmpty ? viewModelShowDeleteOptionGet : false;
            if((dirtyFlags & 0x1c2L) != 0) {
                if(cancelTextShown) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x1c2L) != 0) {
                if(deleteUserShown) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                cancelTextVisibility = cancelTextShown ? View.VISIBLE : View.GONE;
                deleteUserVisibility = deleteUserShown ? View.VISIBLE : View.GONE;
        }
        int tenantRecyclerViewVisibility = 0;
        int infoLayoutVisibility = 0;
        // For example, 3 tenants while not loading shows the recycler and hides the info layout.
        // While loading, both are gone and the progress layout is shown instead. With no tenants
        // and not loading, only the info layout is shown.
        if ((dirtyFlags & 0x18cL) != 0) {
                // tenants is not empty && !loading
                boolean tenantRecyclerViewShown = viewModelTenantsNotEmpty ? viewModelNotLoading : false;
                // tenants is empty && !loading
                boolean infoLayoutShown = viewModelTenantsIsEmpty ? viewModelNotLoading : false;
            if((dirtyFlags & 0x18cL) != 0) {
                if(tenantRecyclerViewShown) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            if((dirtyFlags & 0x18cL) != 0) {
                if(infoLayoutShown) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                tenantRecyclerViewVisibility = tenantRecyclerViewShown ? View.VISIBLE : View.GONE;
                infoLayoutVisibility = infoLayoutShown ? View.VISIBLE : View.GONE;
        }
        // These strings come from the locale context held by HandlerFactory and are set only when
        // bit 0x100 is present, that is, after invalidateAll, and not on ordinary field changes.
        if ((dirtyFlags & 0x100L) != 0) {

            // setContentDescription needs API level 4, so older builds skip only these three
            // calls.
            if (getBuildSdkInt() >= 4) {
                this.closecard.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_close));
                this.deleteUser.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_delete_user));
                this.menuButton.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_menu));
            }


            TextViewBindingAdapter.setText(this.infoText, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.no_users));
            TextViewBindingAdapter.setText(this.cancelText, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_cancel));
            TextViewBindingAdapter.setText(this.progressText, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.loading));
        }
        // The listeners, click handler and item binder are applied together on a view-model
        // change. With a null view model all of them are null, which detaches the previous ones.
        if ((dirtyFlags & 0x180L) != 0) {

            this.closecard.setOnClickListener(viewModelOnCloseCardListener);
            this.deleteUser.setOnClickListener(viewModelOnDeleteListener);
            this.menuButton.setOnClickListener(viewModelOnMenuClickListener);
            this.cancelText.setOnClickListener(viewModelOnDoneListener);
            RecyclerViewBindings.setHandler(this.tenantRecyclerView, viewModelClickSelectedItemHandler);
            RecyclerViewBindings.setItemViewBinder(this.tenantRecyclerView, viewModelTenantItemViewBinder);
        }
        // The visibilities were computed only under this same mask, so the values applied here
        // always come from this pass.
        if ((dirtyFlags & 0x1c2L) != 0) {

            this.deleteUser.setVisibility(deleteUserVisibility);
            this.cancelText.setVisibility(cancelTextVisibility);
        }
        // The info layout and the recycler are set together from one evaluation of tenants and
        // loading, so they are never both visible.
        if ((dirtyFlags & 0x18cL) != 0) {

            this.infoLayout.setVisibility(infoLayoutVisibility);
            this.tenantRecyclerView.setVisibility(tenantRecyclerViewVisibility);
        }
        // Text, card color and image change together so the online indicator stays consistent.
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, viewModelIsOnlineYouAreOnlineYouAreOffline);
            this.onlineCard.setCardBackgroundColor(viewModelIsOnlineColorGreenColorRed);
            ImageViewBindingAdapter.setImageDrawable(this.onlineImg, viewModelIsOnlineOnlineTorchOfflineTorch);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.onlineCard.setVisibility(viewModelIsOnlineCardShownViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.progressLayout.setVisibility(viewModelLoadingViewVisibleViewGone);
        }
        // The items are resent only for the tenants bit or the 0x180 bits, so a change in loading
        // alone does not hand the list to the RecyclerView again.
        if ((dirtyFlags & 0x188L) != 0) {

            RecyclerViewBindings.setItems(this.tenantRecyclerView, viewModelTenants);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // The margin is applied on its own bit, independent of the item list.
            RecyclerViewBindings.loadMargin(this.tenantRecyclerView, viewModelRecyclerTopMarginGet);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private HomeViewModel value;
        /**
         * Retargets this reused listener. A null view model returns null, so the view gets no
         * listener at all rather than one with no target.
         */
        public OnClickListenerImpl3 setValue(HomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed through unchanged to the view model's delete handler.
            value.onDelete(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private HomeViewModel value;
        /**
         * Same pattern as the delete listener, but forwards to onCloseCard; it is attached to the
         * close icon on the card.
         */
        public OnClickListenerImpl2 setValue(HomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onCloseCard(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private HomeViewModel value;
        /**
         * Same pattern, forwarding to onDone. It is attached to the cancel text, not to a separate
         * done button.
         */
        public OnClickListenerImpl1 setValue(HomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onDone(arg0);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private HomeViewModel value;
        /**
         * Same pattern, forwarding to onMenuClick. It is attached to the menu button, which
         * belongs to this class rather than the parent binding.
         */
        public OnClickListenerImpl setValue(HomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onMenuClick(arg0);
        }
    }
}
