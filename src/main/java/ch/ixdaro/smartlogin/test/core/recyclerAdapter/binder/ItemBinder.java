package ch.ixdaro.smartlogin.test.core.recyclerAdapter.binder;

/**
 * Names the row layout of an item and the binding variable the item is set to.
 */
public interface ItemBinder<T> {
    /**
     * The id is also used as the adapter's view type and inflated, so it must be a layout.
     */
    int getLayoutRes(T item);

    int getBindingVariable(T item);
}
