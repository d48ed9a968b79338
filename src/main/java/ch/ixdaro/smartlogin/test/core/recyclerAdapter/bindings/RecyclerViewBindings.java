/*
 * The clickHandler, itemViewBinder and items attributes all go through getAdapter, so whatever
 * order the bindings apply in, they configure one adapter on the list. The other adapters set a
 * margin, images or a check box state directly on their views.
 */
package ch.ixdaro.smartlogin.test.core.recyclerAdapter.bindings;

import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.BindingRecyclerViewAdapter;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.ClickHandler;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.binder.ItemBinder;

import java.util.List;

import net.igenius.customcheckbox.CustomCheckBox;

/**
 * Binding adapters of the lists and their rows. The list adapters share one
 * BindingRecyclerViewAdapter per RecyclerView, made by whichever is applied first.
 */
public class RecyclerViewBindings {

    @BindingAdapter("clickHandler")
    public static <T> void setHandler(RecyclerView recyclerView, ClickHandler<T> handler) {
        RecyclerViewBindings.<T>getAdapter(recyclerView).setClickHandler(handler);
    }

    @BindingAdapter("itemViewBinder")
    public static <T> void setItemViewBinder(RecyclerView recyclerView, ItemBinder<T> itemBinder) {
        RecyclerViewBindings.<T>getAdapter(recyclerView).setItemBinder(itemBinder);
    }

    @BindingAdapter("items")
    public static <T> void setItems(RecyclerView recyclerView, List<T> items) {
        RecyclerViewBindings.<T>getAdapter(recyclerView).setItems(items);
    }

    /**
     * Sets the list's top margin in pixels.
     */
    @BindingAdapter("topMargin")
    public static void loadMargin(RecyclerView recyclerView, int margin) {
        // The cast assumes the parent's layout params carry margins; setting them back makes the
        // list lay out again.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.topMargin = margin;
        recyclerView.setLayoutParams(params);
    }

    /**
     * Shows the tenant's protection policy: a fingerprint or a lock.
     */
    @BindingAdapter("policyImage")
    public static void loadImageText(ImageView imageView, String policy) {
        // Only the exact string "fingerprint" picks the fingerprint image; null or any other value
        // shows the lock.
        imageView.setImageResource("fingerprint".equals(policy) ? R.drawable.fingerprint_black : android.R.drawable.ic_lock_idle_lock);
    }

    @BindingAdapter("checked")
    public static void isChecked(CustomCheckBox checkBox, boolean checked) {
        checkBox.setChecked(checked);
    }

    @BindingAdapter("menuImage")
    public static void loadMenuImage(ImageView imageView, int imageResourceId) {
        // The int is a drawable resource id.
        imageView.setImageResource(imageResourceId);
    }

    @SuppressWarnings("unchecked")
    private static <T> BindingRecyclerViewAdapter<T> getAdapter(RecyclerView recyclerView) {
        // A list that already holds an adapter of another class makes this cast fail with a
        // ClassCastException.
        BindingRecyclerViewAdapter<T> adapter = (BindingRecyclerViewAdapter<T>) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new BindingRecyclerViewAdapter<>();
            // The adapter is set on the list at once, so the next binding adapter to run finds it
            // and reuses it.
            recyclerView.setAdapter(adapter);
        }
        return adapter;
    }
}
