/*
 * Sets up the process-wide application: before the base context is attached it picks a UI language
 * from saved preferences and the phone's language. In onCreate it sets a default font and forwards
 * foreground and background changes to the HandlerFactory singleton. It also keeps a countdown
 * whose remaining seconds live in the observable timer field, so bindings can show it, and stores
 * a listener handed in through initialize.
 */
package ch.ixdaro.smartlogin.test;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.os.Build;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;

import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.LocaleHelper;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;

import com.jenzz.appstate.AppState;
import com.jenzz.appstate.RxAppStateMonitor;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Application class to access a huge amount of the application and its properties
 *
 */
public class SmartLoginApplication extends Application {
    /**
     * Seconds left on the countdown. startTimer reads it as the start value, and onTick and
     * onFinish lower it, so views bound to it update.
     */
    public ObservableInt timer = new ObservableInt(0);
    public ObservableFloat progress = new ObservableFloat(0);
    /**
     * Holds the most recently started timer only, so stopTimer can cancel that one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Null until initialize is called; getMainBaseListener returns whatever was last stored.
     */
    MainViewModel.MainBaseListener mainBaseListener;


    /**
     * Works only when the given context belongs to an app whose Application is this class;
     * otherwise the cast throws ClassCastException.
     */
    public static SmartLoginApplication getInstance(Context context) {
        return (SmartLoginApplication) context.getApplicationContext();
    }

    public void initialize(MainViewModel.MainBaseListener mainBaseListener) {
        this.mainBaseListener = mainBaseListener;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the application's resources use the chosen locale from the
        // start.
        super.attachBaseContext(updateLanguage(base));
    }

    private Context updateLanguage(Context context) {
        // An empty default means no saved language choice, which forces the phone language to be
        // used below.
        String personLang = PreferenceManager.getDefaultSharedPreferences(context).getString("langcode", "");
        // Defaults to the current phone language, so with nothing recorded the phone language
        // counts as unchanged.
        String lastKnownLang = PreferenceManager.getDefaultSharedPreferences(context).getString("LastKnownPhoneLang", getPhoneDefaultLanguage());

        // Example: saved "fr", last recorded phone language "de", phone now "en". The change
        // resets personLang to "en", which is not supported, so it becomes "de". The result is not
        // written back to "langcode".
        if (personLang.equals("") || !lastKnownLang.equals(getPhoneDefaultLanguage())) {
            // if the language changed we should apply the change
            personLang = getPhoneDefaultLanguage();

            // check our lang list included
            List<String> supportedLang = Arrays.asList("de", "fr");
            // Only "de" and "fr" pass; any other phone language falls back to "de".
            if (!supportedLang.contains(personLang))
                personLang = "de";
        }

        // LocaleHelper.setLocale returns the context that becomes this application's base, so
        // later resource lookups go through it.
        Context ctx = LocaleHelper.setLocale(context, personLang);

        // remember the current phone language
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("LastKnownPhoneLang", getPhoneDefaultLanguage()).apply();
        // HandlerFactory receives the same localized context that is returned as the base.
        HandlerFactory.getInstance().setLocaleContext(ctx);
        return ctx;
    }

    private String getPhoneDefaultLanguage() {
        // System resources are read, not this app's own, so the locale set above does not change
        // the result.
        Resources res = Resources.getSystem();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Api level 26 and above
            return res.getConfiguration().getLocales().get(0).getLanguage();
        } else {
            // Below level 26
            return res.getConfiguration().locale.getLanguage();
        }
    }

    public MainViewModel.MainBaseListener getMainBaseListener() {
        return mainBaseListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the default font for text views; setFontAttrId lets a layout pick another font
        // through the fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/FrutigerLTPro-Light.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // The returned subscription is not stored, so it stays active for the life of the process
        // and flips HandlerFactory's background flag on each state change.
        RxAppStateMonitor.monitor(this).subscribe(new Action1<AppState>() {
            @Override
            public void call(AppState appState) {
                switch (appState) {
                    case FOREGROUND:
                        Log.d("BGDATA", "Foreground");
                        HandlerFactory.getInstance().setIsAppBackground(false);
                        break;
                    case BACKGROUND:
                        Log.d("BGDATA", "Background");
                        HandlerFactory.getInstance().setIsAppBackground(true);

                        break;
                }
            }
        });
    }

    public String getLang() {
        // A missing value reads as "en" here, while updateLanguage treats the same missing value
        // as unset.
        return PreferenceManager.getDefaultSharedPreferences(this).getString("langcode", "en");
    }

    public void setTimer(int timer) {
        // Persists the value under "CurrentTimer" only; the observable timer field is left as it
        // is.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("CurrentTimer", timer).apply();
    }

    public int getTimer() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("CurrentTimer", 0);
    }

    public void startTimer() {
        Log.d("EXAMPLECO_TIMER", "BACKGROUND TIMER STARTED");
        // The duration is one second less than the current timer value: 30 gives 29000 ms with a
        // tick each second. A value of 0 or 1 gives a duration of zero or less, for which
        // CountDownTimer calls onFinish right away.
        countDownTimer = new CountDownTimer((timer.get() - 1) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.d("RIM->BG", "onTick: " + millisUntilFinished);
                // The cast binds before the division, so whole seconds are truncated: 28700 ms
                // gives 28.
                timer.set((int) millisUntilFinished / 1000);
            }

            public void onFinish() {
                // Sets the field to exactly 0, since the last tick may leave 1.
                timer.set(0);
            }
        }.start();
    }

    public void stopTimer() {
        Log.d("EXAMPLECO_TIMER", "TIMER ONTICK BACKGROUND CANCELLED");
        // Null before the first startTimer. cancel stops further ticks without calling onFinish,
        // so timer keeps its last value.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
