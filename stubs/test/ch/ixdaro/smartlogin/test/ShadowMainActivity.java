package ch.ixdaro.smartlogin.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.security.SecureRandom;

/**
 * Stand-in for the app's native library "keys" (MainActivity.getSQLKey), which can't be had here.
 * It gives this installation's passphrase for the user database: made at random on first use and
 * kept in the app's private storage, so that every later start reads the same one.
 */
@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {

    private static final String STORE = "keys";

    @Implementation
    public String getSQLKey() {
        SharedPreferences store = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences(STORE, Context.MODE_PRIVATE);
        String key = store.getString("sql", null);
        if (key == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            store.edit().putString("sql", key).commit();
        }
        return key;
    }
}
