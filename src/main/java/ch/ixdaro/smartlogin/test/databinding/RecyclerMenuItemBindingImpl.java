/*
 * Shows a MenuModel in a recycler_menu_item row. The model's image resource id goes to addAccount,
 * and its title, held as a string resource id, is resolved through a locale Context from
 * HandlerFactory before it is set on the text view. No field is observed, so the row refreshes
 * only when setModel (bit 0x1) or invalidateAll (bit 0x2) sets a dirty bit and a rebind runs.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import ch.ixdaro.smartlogin.test.models.MenuModel;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;

public class RecyclerMenuItemBindingImpl extends RecyclerMenuItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public RecyclerMenuItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerMenuItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed; slot 0, the root, becomes menuTopView and slot 2 becomes
        // addAccount.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.addAccount.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.menuTopView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the single 0x3 mask, so this refreshes both views.
                mDirtyFlags = 0x2L;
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
            setModel((MenuModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable MenuModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelImageResourceId = 0;
        ch.ixdaro.smartlogin.test.models.MenuModel model = mModel;
        java.lang.String handlerFactoryGetInstanceLocaleContextResourcesGetStringModelTitle = null;
        int modelTitle = 0;
        android.content.Context handlerFactoryGetInstanceLocaleContext = null;
        android.content.res.Resources handlerFactoryGetInstanceLocaleContextResources1 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, both the image id and the title id stay 0.
                if (model != null) {
                    // read model.imageResourceId
                    modelImageResourceId = model.getImageResourceId();
                    // read model.title
                    modelTitle = model.getTitle();
                }


                // read HandlerFactory.getInstance().getLocaleContext()
                handlerFactoryGetInstanceLocaleContext = HandlerFactory.getInstance().getLocaleContext();


                // read HandlerFactory.getInstance().getLocaleContext().getResources()
                handlerFactoryGetInstanceLocaleContextResources1 = handlerFactoryGetInstanceLocaleContext.getResources();


                // read HandlerFactory.getInstance().getLocaleContext().getResources().getString(model.title)
                handlerFactoryGetInstanceLocaleContextResourcesGetStringModelTitle = handlerFactoryGetInstanceLocaleContextResources1.getString(modelTitle);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the raw resource id to the loadMenuImage adapter.
            ch.ixdaro.smartlogin.test.core.recyclerAdapter.bindings.RecyclerViewBindings.loadMenuImage(this.addAccount, modelImageResourceId);
            // The title comes from the HandlerFactory locale context's resources, so its language
            // follows that context rather than the row view's own context.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, handlerFactoryGetInstanceLocaleContextResourcesGetStringModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
