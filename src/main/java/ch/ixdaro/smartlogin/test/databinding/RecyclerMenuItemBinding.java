/*
 * Declares the binding for the recycler_menu_item layout: it exposes the addAccount image and the
 * root menuTopView, holds the bound MenuModel, and provides static factories that inflate the
 * layout or attach to an existing view. Overloads without a DataBindingComponent use
 * DataBindingUtil's default component, and a subclass supplies the views and implements setModel.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.models.MenuModel;

public abstract class RecyclerMenuItemBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected MenuModel mModel;
  // declare views
  @NonNull
  public final ImageView addAccount;
  @NonNull
  public final RelativeLayout menuTopView;

  protected RecyclerMenuItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView addAccount, RelativeLayout menuTopView) {
    // The subclass passes in the views pulled from the layout and its count of observed fields;
    // the view fields are final from here on.
    super(bindingComponent, root, localFieldCount);
    this.addAccount = addAccount;
    this.menuTopView = menuTopView;
  }
  /**
   * The subclass stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setModel(@Nullable MenuModel Model);
  @Nullable
  public MenuModel getModel () {
    // Returns the last value given to setModel, or null before any call.
    return mModel;
  }

  @NonNull
  public static RecyclerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RecyclerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RecyclerMenuItemBinding>inflate(inflater, R.layout.recycler_menu_item, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RecyclerMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RecyclerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflated with no parent and not attached, so the caller must add getRoot() to a view
    // hierarchy itself.
    return DataBindingUtil.<RecyclerMenuItemBinding>inflate(inflater, R.layout.recycler_menu_item, null, false, bindingComponent);
  }
  public static RecyclerMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static RecyclerMenuItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Meant for a view already inflated from recycler_menu_item; the result is cast to this
    // binding type.
    return (RecyclerMenuItemBinding)bind(bindingComponent, view, R.layout.recycler_menu_item);
  }
}
