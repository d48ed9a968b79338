/*
 * Stand-in for Firebase IID's com.google.firebase.iid.FirebaseInstanceId: Google's token service cannot be reached
 * from this host. getToken() issues one random instance token per installation and keeps it in the application's
 * private SharedPreferences, so every later call (and run) returns the same token until the app data is cleared.
 */
package com.google.firebase.iid;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final String PREFERENCES = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * This always returns a token at once, unlike Firebase, whose getToken() gives null until a
     * token is available.
     */
    public synchronized String getToken() {
        SharedPreferences preferences = currentApplication().getSharedPreferences(PREFERENCES, 0);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            preferences.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    /**
     * The real library finds its application through FirebaseApp; this one asks the running process for it.
     */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
