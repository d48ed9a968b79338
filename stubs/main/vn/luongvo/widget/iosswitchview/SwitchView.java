/*
 * Stand-in for the iOS-SwitchView library's vn.luongvo.widget.iosswitchview.SwitchView (not served here).
 * A switch drawn as a track with a round thumb. A touch (a click) toggles it and calls the
 * OnCheckedChangeListener; setChecked(boolean) changes the state without calling the listener.
 */
package vn.luongvo.widget.iosswitchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView switchView, boolean isChecked);
    }

    private static final int WIDTH_DP = 51;
    private static final int HEIGHT_DP = 31;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A touch on the switch ends here (View.onTouchEvent calls performClick on release).
     */
    @Override
    public boolean performClick() {
        setChecked(!checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (WIDTH_DP * density), widthMeasureSpec),
                resolveSize((int) (HEIGHT_DP * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;

        paint.setColor(checked ? Color.rgb(76, 217, 100) : Color.LTGRAY);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);

        paint.setColor(Color.WHITE);
        float thumbX = checked ? width - radius : radius;
        canvas.drawCircle(thumbX, radius, radius * 0.85f, paint);
    }
}
