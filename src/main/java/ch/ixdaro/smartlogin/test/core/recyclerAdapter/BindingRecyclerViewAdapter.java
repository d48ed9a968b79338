/*
 * Shows nothing until both an ItemBinder and a list are set, in either order, and each of these
 * setters triggers a full refresh. The binder's layout id is used as the view type, so
 * onCreateViewHolder inflates that layout directly and rows with different layouts never share
 * holders. An observable list is watched through listChangedCallback, which turns its changes into
 * the matching notify calls. Clicks on a row, and on the tenant row's check box, go to the
 * ClickHandler that is set at the moment of the click.
 */
package ch.ixdaro.smartlogin.test.core.recyclerAdapter;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ixdaro.smartlogin.test.core.recyclerAdapter.binder.ItemBinder;
import ch.ixdaro.smartlogin.test.databinding.RecyclerMainItemBinding;

import java.util.List;

/**
 * Shows a list of items, each in the row layout its ItemBinder names, with the item set as that
 * layout's binding variable. An observable list is followed as it changes.
 */
public class BindingRecyclerViewAdapter<T> extends RecyclerView.Adapter<BindingRecyclerViewAdapter.ViewHolder> {

    private ItemBinder<T> itemBinder;
    private ClickHandler<T> clickHandler;
    private List<T> items;

    /**
     * Range events map to the matching range notifications; a whole-list change or a move
     * refreshes everything.
     */
    private final ObservableList.OnListChangedCallback<ObservableList<T>> listChangedCallback =
            new ObservableList.OnListChangedCallback<ObservableList<T>>() {
                @Override
                public void onChanged(ObservableList<T> list) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(ObservableList<T> list, int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeInserted(ObservableList<T> list, int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeMoved(ObservableList<T> list, int from, int to, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(ObservableList<T> list, int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }
            };

    public void setItemBinder(ItemBinder<T> itemBinder) {
        this.itemBinder = itemBinder;
        notifyDataSetChanged();
    }

    public void setClickHandler(ClickHandler<T> clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setItems(List<T> items) {
        // Passing the same list again does nothing, so the callback is never added twice.
        if (this.items == items) {
            return;
        }
        // The old list is unhooked first, so its later changes no longer reach this adapter.
        if (this.items instanceof ObservableList) {
            ((ObservableList<T>) this.items).removeOnListChangedCallback(listChangedCallback);
        }
        this.items = items;
        if (items instanceof ObservableList) {
            ((ObservableList<T>) items).addOnListChangedCallback(listChangedCallback);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type. This method only runs while getItemCount is
        // positive, so itemBinder is set.
        return itemBinder.getLayoutRes(items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final T item = items.get(position);
        // Sets the item on the variable the binder names and applies it at once, so a recycled row
        // shows the new item in the frame it is drawn.
        holder.binding.setVariable(itemBinder.getBindingVariable(item), item);
        holder.binding.executePendingBindings();
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is read when the click happens, so a handler set after binding still
                // receives it; with none set, clicks do nothing.
                if (clickHandler != null) {
                    clickHandler.onClick(item);
                }
            }
        });
        // The tenant row's selection check box is the row's own button.
        if (holder.binding instanceof RecyclerMainItemBinding) {
            ((RecyclerMainItemBinding) holder.binding).selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickHandler != null) {
                        clickHandler.onItemButtonClick(v, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero while either the list or the binder is missing.
        return items == null || itemBinder == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
