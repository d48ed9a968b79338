/*
 * Declares the binding for the recycler_main_item layout: it holds the three views that other code
 * reaches directly and the bound TenantModel, and offers static factories that either inflate the
 * layout or attach to an existing view. Overloads without a DataBindingComponent fall back to
 * DataBindingUtil's default component. The concrete subclass supplies the view references and
 * implements setModel.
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
import android.widget.RelativeLayout;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.models.TenantModel;

import com.getbase.floatingactionbutton.FloatingActionButton;

import net.igenius.customcheckbox.CustomCheckBox;

public abstract class RecyclerMainItemBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected TenantModel mModel;
  // declare views
  @NonNull
  public final RelativeLayout leftIcon;
  @NonNull
  public final FloatingActionButton pinkIcon;
  @NonNull
  public final CustomCheckBox selectBox;

  /**
   * The subclass passes in the views it pulled from the layout and the number of observable fields
   * it watches; the view fields are final and fixed after construction.
   */
  protected RecyclerMainItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, RelativeLayout leftIcon, FloatingActionButton pinkIcon,
      CustomCheckBox selectBox) {
    super(bindingComponent, root, localFieldCount);
    this.leftIcon = leftIcon;
    this.pinkIcon = pinkIcon;
    this.selectBox = selectBox;
  }
  /**
   * The subclass stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setModel(@Nullable TenantModel Model);
  @Nullable
  public TenantModel getModel () {
    // Returns the last value given to setModel, or null before any call.
    return mModel;
  }

  @NonNull
  public static RecyclerMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RecyclerMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RecyclerMainItemBinding>inflate(inflater, R.layout.recycler_main_item, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RecyclerMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RecyclerMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflated with no parent and not attached, so the caller must add getRoot() to a view
    // hierarchy itself.
    return DataBindingUtil.<RecyclerMainItemBinding>inflate(inflater, R.layout.recycler_main_item, null, false, bindingComponent);
  }
  public static RecyclerMainItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static RecyclerMainItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Meant for a view already inflated from recycler_main_item; the result is cast to this
    // binding type.
    return (RecyclerMainItemBinding)bind(bindingComponent, view, R.layout.recycler_main_item);
  }
}
