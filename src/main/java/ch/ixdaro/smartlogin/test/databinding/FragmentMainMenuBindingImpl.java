/*
 * Keeps the menu views in step with a MenuViewModel through a bit mask. setViewModel and the
 * observable callbacks set bits under the object lock and request a rebind. executeBindings later
 * takes and clears the bits in one locked step and writes only the view properties tied to them.
 * Slot 0 watches the menus list and slot 1 the view model, so replacing either one re-runs the
 * list binding. The close listener object is created once and reused, with only its target model
 * swapped.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.ClickHandler;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.binder.ItemBinder;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.bindings.RecyclerViewBindings;
import ch.ixdaro.smartlogin.test.models.MenuModel;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.MenuViewModel;

/**
 * Binds the menu: the close icon to onClose and the list to the view model's menus, item binder
 * and click handler. Dirty bits: 0x1 menus, 0x2 view model, 0x4 full invalidation.
 */
public class FragmentMainMenuBindingImpl extends FragmentMainMenuBinding  {

    /**
     * Both are null, so there are no included layouts and no views found by id alone, and
     * mapBindings relies only on the tags in the layout.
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
    private final android.view.ViewGroup mboundView0;
    /**
     * The close icon, which receives the localized content description and the onClose listener.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    // variables
    private OnClickListenerImpl mViewModelOnCloseAndroidViewViewOnClickListener;

    public FragmentMainMenuBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers three tagged views into the array: index 0 is the root container, 1
        // the close icon and 2 the RecyclerView handed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMainMenuBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 follows menus, 1 the view model.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // Tags are cleared once the views are mapped, and setRootTag then links the root view to
        // this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.menuRecyclerView.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, which is the only pass where the content
        // description is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone enters every branch in
                // executeBindings: each of the masks 0x7, 0x6 and 0x4 includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views are stale, including the all-ones start value before the
            // constructor replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted and passed to setViewModel; any other id returns false
        // and changes nothing.
        if (1 == variableId) {
            setViewModel((MenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MenuViewModel ViewModel) {
        // Registering slot 1 before storing the model routes that model's notifications to
        // onFieldChange and replaces any registration of an earlier model.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its variable with id 1 has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the menus list, so a change to that list arrives here and marks bit
                // 0x1.
                return onChangeViewModelMenus((ObservableArrayList<MenuModel>) object, fieldId);
            case 1 :
                return onChangeViewModel((MenuViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMenus(ObservableArrayList<MenuModel> ViewModelMenus, int fieldId) {
        // Only fieldId 0 sets a bit; any other id returns false, and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(MenuViewModel ViewModel, int fieldId) {
        // For the model, fieldId 0 marks a change to the whole object; property-specific ids are
        // ignored.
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
        // Copying and clearing under the lock means changes that arrive while the views are being
        // updated set fresh bits for the next pass and are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuViewModel viewModel = mViewModel;
        ObservableArrayList<MenuModel> viewModelMenus = null;
        ClickHandler<MenuModel> viewModelClickSelectedItemHandler = null;
        ItemBinder<MenuModel> viewModelMenuItemViewBinder = null;
        View.OnClickListener viewModelOnCloseAndroidViewViewOnClickListener = null;

        // Example: a list change sets 0x1 only, so the list is read again, re-registered and
        // passed to setItems, while the 0x6 branch is skipped and the handler, binder and listener
        // stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.menus
                    viewModelMenus = viewModel.menus;
                }
                // Runs on every pass so slot 0 follows the current list; with a null model it
                // registers null and stops watching the old list.
                updateRegistration(0, viewModelMenus);

            // The handler, binder and close listener depend only on the model, so they are read
            // again only for 0x2 or 0x4.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel.clickSelectedItemHandler()
                    viewModelClickSelectedItemHandler = viewModel.clickSelectedItemHandler();
                    // read viewModel.menuItemViewBinder()
                    viewModelMenuItemViewBinder = viewModel.menuItemViewBinder();
                    // read viewModel::onClose
                    viewModelOnCloseAndroidViewViewOnClickListener = (((mViewModelOnCloseAndroidViewViewOnClickListener == null) ? (mViewModelOnCloseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCloseAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // setContentDescription exists from API level 4 onward; the string comes from
            // HandlerFactory's locale context and is read only on a full invalidation.
            if (getBuildSdkInt() >= 4) {

                this.mboundView1.setContentDescription(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_close));
            }
        }
        // With a null model these locals are still null, so the listener, handler and binder are
        // cleared rather than left pointing at the old model.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnCloseAndroidViewViewOnClickListener);
            RecyclerViewBindings.setHandler(this.menuRecyclerView, viewModelClickSelectedItemHandler);
            RecyclerViewBindings.setItemViewBinder(this.menuRecyclerView, viewModelMenuItemViewBinder);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits and passes null items when there is no model.
            RecyclerViewBindings.setItems(this.menuRecyclerView, viewModelMenus);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * The target model; onClick calls onClose on it, and setValue returns null for a null
         * model, so a null value never gets installed on the view.
         */
        private MenuViewModel value;
        public OnClickListenerImpl setValue(MenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClose(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
