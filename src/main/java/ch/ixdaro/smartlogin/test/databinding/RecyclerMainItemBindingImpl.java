/*
 * Fills a recycler_main_item row from a TenantModel: the user id as text, the password policy
 * through an image adapter, and the check box state from the model's isSelected flag. The check
 * box's visibility follows a showDeleteOption flag held by the HandlerFactory singleton rather
 * than by the model. showDeleteOption is observed as local field 0 and isSelected as local field
 * 1. Changes only set bits in mDirtyFlags (0x1 showDeleteOption, 0x2 isSelected, 0x4 new model,
 * 0x8 full invalidation) and request a rebind. executeBindings then reads and clears those bits
 * and updates only the matching views.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;

public class RecyclerMainItemBindingImpl extends RecyclerMainItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // leftIcon and pinkIcon are found by view id in slots 4 and 5; they take no bound values
        // and are only exposed to other code.
        sViewsWithIds.put(R.id.leftIcon, 4);
        sViewsWithIds.put(R.id.pink_icon, 5);
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public RecyclerMainItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecyclerMainItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed; slot 1 is handed to the base class as selectBox.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[4]
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[5]
            , (net.igenius.customcheckbox.CustomCheckBox) bindings[1]
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Binding tags are cleared after mapBindings has used them; leftIcon and pinkIcon were
        // found by id, so their tags are left alone.
        this.selectBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask executeBindings tests (0x9, 0xc and 0xe), so one
                // assignment refreshes every view.
                mDirtyFlags = 0x8L;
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
        // Only variable id 2 is accepted; any other id changes nothing and returns false.
        if (2 == variableId) {
            setModel((TenantModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TenantModel Model) {
        // The model itself is not registered, so later changes to its userId or passwordPolicy
        // appear only after setModel or invalidateAll runs again.
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 triggers the 0xc and 0xe groups but not 0x9, because showDeleteOption is
            // read from HandlerFactory, not from the model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerFactoryGetInstanceShowDeleteOption((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelIsSelected((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the flag dirty; any other field id returns false and schedules nothing.
     */
    private boolean onChangeHandlerFactoryGetInstanceShowDeleteOption(android.databinding.ObservableBoolean HandlerFactoryGetInstanceShowDeleteOption, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelIsSelected(android.databinding.ObservableBoolean ModelIsSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that arrives during the pass
        // arms the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelUserId = null;
        int viewModelShowDeleteOptionViewGONEViewVISIBLE = 0;
        boolean modelIsSelectedGet = false;
        java.lang.String modelPasswordPolicy = null;
        android.databinding.ObservableBoolean handlerFactoryGetInstanceShowDeleteOption = null;
        boolean viewModelShowDeleteOptionGet = false;
        ch.ixdaro.smartlogin.test.models.TenantModel model = mModel;
        android.databinding.ObservableBoolean modelIsSelected = null;

        // Mask 0xe runs for an isSelected change, a new model or an invalidation.
        if ((dirtyFlags & 0xeL) != 0) {






                if (model != null) {
                    // read model.isSelected
                    modelIsSelected = model.isSelected;
                }
                // Registering again on each pass follows the current model's isSelected; with a
                // null model, null is registered and the check state becomes false.
                updateRegistration(1, modelIsSelected);


                if (modelIsSelected != null) {
                    // read model.isSelected.get()
                    modelIsSelectedGet = modelIsSelected.get();
                }
        }
        // With a null model both strings stay null, so the text and the image adapter receive
        // null.
        if ((dirtyFlags & 0xcL) != 0) {



                if (model != null) {
                    // read model.userId
                    modelUserId = model.getUserId();
                    // read model.passwordPolicy
                    modelPasswordPolicy = model.getPasswordPolicy();
                }
        }
        // Mask 0x9 runs only for a showDeleteOption change or an invalidation.
        if ((dirtyFlags & 0x9L) != 0) {



                // read HandlerFactory.getInstance().showDeleteOption
                handlerFactoryGetInstanceShowDeleteOption = HandlerFactory.getInstance().showDeleteOption;
                // Every row registers on the same singleton field, so one toggle sets bit 0x1 in
                // each bound row.
                updateRegistration(0, handlerFactoryGetInstanceShowDeleteOption);


                if (handlerFactoryGetInstanceShowDeleteOption != null) {
                    // read HandlerFactory.getInstance().showDeleteOption.get()
                    viewModelShowDeleteOptionGet = handlerFactoryGetInstanceShowDeleteOption.get();
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(viewModelShowDeleteOptionGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read HandlerFactory.getInstance().showDeleteOption.get() ? View.VISIBLE : View.GONE
                viewModelShowDeleteOptionViewGONEViewVISIBLE = ((viewModelShowDeleteOptionGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            ch.ixdaro.smartlogin.test.core.recyclerAdapter.bindings.RecyclerViewBindings.loadImageText(this.mboundView2, modelPasswordPolicy);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelUserId);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Example: showDeleteOption true gives VISIBLE; false or a null field gives GONE.
            this.selectBox.setVisibility(viewModelShowDeleteOptionViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // isChecked receives false whenever the model or its isSelected field is null.
            ch.ixdaro.smartlogin.test.core.recyclerAdapter.bindings.RecyclerViewBindings.isChecked(this.selectBox, modelIsSelectedGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
