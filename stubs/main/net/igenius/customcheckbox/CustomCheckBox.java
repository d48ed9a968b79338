/*
 * Stand-in for the customcheckbox library's net.igenius.customcheckbox.CustomCheckBox (not served here).
 * A clickable check box view drawn as a square with a tick while checked; setChecked(boolean) sets the state and
 * isChecked() reads it. Clicks go to the OnClickListener the owner sets.
 */
package net.igenius.customcheckbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomCheckBox extends View {

    private static final int SIZE_DP = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public CustomCheckBox(Context context) {
        this(context, null);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        paint.setStrokeWidth(width / 10);

        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? Color.rgb(0, 150, 136) : Color.GRAY);
        canvas.drawRect(0, 0, width, height, paint);

        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawLine(width * 0.2f, height * 0.5f, width * 0.42f, height * 0.72f, paint);
            canvas.drawLine(width * 0.42f, height * 0.72f, width * 0.8f, height * 0.3f, paint);
        }
    }
}
