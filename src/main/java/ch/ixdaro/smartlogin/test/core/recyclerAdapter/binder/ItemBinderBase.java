/*
 * Both getters ignore the item, so every row is inflated from one layout and bound through one
 * variable.
 */
package ch.ixdaro.smartlogin.test.core.recyclerAdapter.binder;

/**
 * One layout and one binding variable for every item.
 */
public class ItemBinderBase<T> implements ItemBinder<T> {

    private final int bindingVariable;
    private final int layoutId;

    /**
     * The binding variable comes first and the layout second.
     */
    public ItemBinderBase(int bindingVariable, int layoutId) {
        this.bindingVariable = bindingVariable;
        this.layoutId = layoutId;
    }

    @Override
    public int getLayoutRes(T item) {
        return layoutId;
    }

    @Override
    public int getBindingVariable(T item) {
        return bindingVariable;
    }
}
