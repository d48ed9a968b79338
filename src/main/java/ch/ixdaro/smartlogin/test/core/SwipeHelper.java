/*
 * ItemTouchHelper reports the left swipe and the drag offset. onChildDraw builds a row's buttons
 * when they are first needed, caps the offset at their combined width and paints them, which
 * records each button's rectangle. The open row is swipedPosition, and buttonsBuffer holds the
 * buttons of the rows drawn since it was last cleared. Touches reach the helper through the
 * listener added in attachToRecyclerView: taps on the open row go to the gesture detector, and
 * other touches close the row. recoverSwipedItem resets both pieces of state, and
 * attachToRecyclerView must be called for any of this to happen.
 */
package ch.ixdaro.smartlogin.test.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swiping a row to the left uncovers the buttons that {@link #instantiateUnderlayButton} supplies for it, drawn
 * under the row. The row stays open: a tap on one of its buttons closes it and calls that button's listener with the
 * row's adapter position; a touch on another row closes it.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * With a screen density of 2.0, each button is 180 pixels wide.
     */
    private static final int BUTTON_WIDTH_DP = 90;
    private static final int TEXT_SIZE_SP = 14;

    private final int buttonWidth;
    private final float textSize;
    private final GestureDetector gestureDetector;
    /**
     * Buttons keyed by adapter position; a position's list is made once and reused until
     * recoverSwipedItem clears the map.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    private RecyclerView recyclerView;
    /**
     * -1 when no row is open.
     */
    private int swipedPosition = -1;

    public SwipeHelper(Context context) {
        // No drag directions, and left as the only swipe direction.
        super(0, ItemTouchHelper.LEFT);
        this.buttonWidth = (int) (BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, context.getResources().getDisplayMetrics());
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Taken before recoverSwipedItem resets swipedPosition to -1, so the listener
                // still gets the row's position.
                int position = swipedPosition;
                List<UnderlayButton> buttons = buttonsBuffer.get(position);
                if (buttons != null) {
                    for (UnderlayButton button : buttons) {
                        // The event and the click regions use the same coordinates, since the
                        // regions come from the row's bounds within the list.
                        if (button.contains(event.getX(), event.getY())) {
                            // The row is closed first, as the listener may change the list.
                            recoverSwipedItem();
                            button.listener.onClick(position);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                // With no open row, every touch passes straight on.
                if (swipedPosition < 0) {
                    return false;
                }
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(swipedPosition);
                // The open row has no view holder, for example after it scrolled off screen, so it
                // is closed.
                if (holder == null) {
                    recoverSwipedItem();
                } else if (event.getY() >= holder.itemView.getTop() && event.getY() <= holder.itemView.getBottom()) {
                    // Touches inside the open row's vertical span go to the detector; only a
                    // completed tap on a button acts.
                    gestureDetector.onTouchEvent(event);
                } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    recoverSwipedItem();
                }
                // Always false, so the list and its rows still handle every touch themselves.
                return false;
            }
        });
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // Swiping another row keeps that row's buttons, while recoverSwipedItem drops all the
        // others and closes the previous row.
        if (swipedPosition != position) {
            List<UnderlayButton> buttons = buttonsBuffer.get(position);
            recoverSwipedItem();
            if (buttons != null) {
                buttonsBuffer.put(position, buttons);
            }
        }
        swipedPosition = position;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        int position = viewHolder.getAdapterPosition();
        float translationX = dX;
        // Only a leftward swipe of a row that still has an adapter position gets buttons; other
        // offsets are passed on unchanged.
        if (position >= 0 && actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> buttons = buttonsBuffer.get(position);
            if (buttons == null) {
                buttons = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, buttons);
                buttonsBuffer.put(position, buttons);
            }
            // The row moves no further than the width of its buttons, so they stay uncovered once it is swiped.
            translationX = Math.max(dX, -buttons.size() * buttonWidth);
            View itemView = viewHolder.itemView;
            float right = itemView.getRight();
            // Each button takes an equal share of the uncovered width. Two 180-pixel buttons at an
            // offset of -500 are capped to -360 and get 180 each, while at -90 they get 45 each.
            // The first button in the list is drawn at the right edge and the others to its left.
            float width = buttons.isEmpty() ? 0 : -translationX / buttons.size();
            for (UnderlayButton button : buttons) {
                float left = right - width;
                button.draw(canvas, new RectF(left, itemView.getTop(), right, itemView.getBottom()), textSize);
                right = left;
            }
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    private void recoverSwipedItem() {
        int position = swipedPosition;
        swipedPosition = -1;
        // State is reset before the adapter is notified, and the map is emptied, so every row
        // builds fresh buttons on its next swipe.
        buttonsBuffer.clear();
        if (position >= 0 && recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /**
     * A button drawn under a swiped row: its text on a filled background. No icon is drawn.
     */
    public static class UnderlayButton {
        private final String text;
        private final int color;
        private final UnderlayButtonClickListener listener;
        private RectF clickRegion;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }

        void draw(Canvas canvas, RectF rect, float textSize) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            canvas.drawRect(rect, paint);

            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Centres the text vertically: ascent is negative, so with an ascent of -13 and a
            // descent of 3 the baseline sits 5 pixels below the centre.
            float baseline = rect.centerY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, rect.centerX(), baseline, paint);
            // The region is the rectangle of the last draw; contains is false until the button has
            // been drawn once.
            clickRegion = rect;
        }

        boolean contains(float x, float y) {
            return clickRegion != null && clickRegion.contains(x, y);
        }
    }
}
