package ch.ixdaro.smartlogin.test.core.recyclerAdapter.decorators;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Draws the theme's list divider between the rows of a vertical list.
 */
public class SimpleDividerItemDecoration extends DividerItemDecoration {

    /**
     * The orientation is fixed to VERTICAL, so dividers are drawn between stacked rows; a
     * horizontal list would need a different orientation.
     */
    public SimpleDividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
