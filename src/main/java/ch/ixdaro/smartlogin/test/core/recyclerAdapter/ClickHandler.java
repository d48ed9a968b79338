package ch.ixdaro.smartlogin.test.core.recyclerAdapter;

import android.view.MenuItem;
import android.view.View;

/**
 * Receives the clicks on the rows of a BindingRecyclerViewAdapter.
 */
public interface ClickHandler<T> {
    /**
     * Called for a tap on the row outside its own button.
     */
    void onClick(T item);

    /**
     * A click on the row's own button (the selection check box).
     */
    void onItemButtonClick(View view, T item);

    void onItemMenuClick(MenuItem menuItem, T item);
}
