/*
 * Holds one shared countdown whose remaining time is published through an ObservableInt, so bound
 * views can follow it. startTimer creates a new CountDownTimer and keeps it, and dismissTimer
 * cancels the one held at that moment.
 */
package ch.ixdaro.smartlogin.test.utils;

import android.databinding.ObservableInt;
import android.os.CountDownTimer;

public class TransactionTimerUtil {

    private static TransactionTimerUtil INSTANCE;
    public ObservableInt timer = new ObservableInt(0);
    private CountDownTimer countDownTimer;

    private TransactionTimerUtil() {
    }

    public static TransactionTimerUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TransactionTimerUtil();
        }
        return INSTANCE;
    }

    public void startTimer(int timeL) {
        timer.set(timeL * 1000);
        countDownTimer = new CountDownTimer(timeL * 1000, 1000) {

            // Integer division truncates, so 4500 ms left is shown as 4.
            public void onTick(long millisUntilFinished) {
                timer.set((int) (millisUntilFinished / 1000));
            }

            public void onFinish() {
                timer.set(0);
            }
        }.start();
    }

    public void dismissTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
