package ch.ixdaro.smartlogin.test.core;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that lets through at most one click per half second, so a double tap does not run an action twice.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long DELAY_BETWEEN_CLICKS = 500; // milliseconds

    private long lastClick = 0;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        // elapsedRealtime only grows and ignores wall-clock changes, so changing the clock cannot
        // block or free clicks.
        long now = SystemClock.elapsedRealtime();
        // The first click always passes; later ones only once the delay has passed since the last accepted click.
        if (lastClick == 0 || now - lastClick >= DELAY_BETWEEN_CLICKS) {
            // Rejected clicks do not move the timer. Taps at 0, 300 and 600 ms let the first and
            // the third through.
            lastClick = now;
            onSingleClick(v);
        }
    }
}
