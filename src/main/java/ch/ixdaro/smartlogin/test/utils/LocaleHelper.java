package ch.ixdaro.smartlogin.test.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies an app language. Callers store the chosen language code themselves.
 */
public class LocaleHelper {

    /**
     * Makes {@code new Locale(language)} the default locale and returns a context whose resources use it.
     */
    public static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // Locale.setDefault changes the default for the whole process, not just for the returned
        // context.
        Locale.setDefault(locale);

        // The copy keeps every other setting. Callers must use the returned context, because the
        // given context's resources keep the old locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
