/*
 * Stand-in for RxFingerprint's com.mtramin.rxfingerprint.RxFingerprint (not served here), on RxJava 2.
 * Each encrypt/decrypt asks the platform FingerprintManager for a touch (FingerprintManager.authenticate with the
 * cipher as crypto object) and works only after a good touch. The work is real AES/CBC encryption with javax.crypto.
 * Unlike the library, the key is not kept in the Android keystore: one AES key per installation is generated on
 * first use and kept in the application's private SharedPreferences. The encrypted text is "iv:ciphertext", both
 * Base64.
 */
package com.mtramin.rxfingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Base64;

import com.mtramin.rxfingerprint.data.FingerprintAuthenticationException;
import com.mtramin.rxfingerprint.data.FingerprintDecryptionResult;
import com.mtramin.rxfingerprint.data.FingerprintEncryptionResult;
import com.mtramin.rxfingerprint.data.FingerprintResult;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class RxFingerprint {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String SEPARATOR = ":";
    private static final String PREFERENCES = "rxfingerprint";
    private static final String KEY_SECRET = "key";

    private RxFingerprint() {
    }

    /**
     * True if the device has a fingerprint sensor and at least one finger is enrolled.
     */
    public static boolean isAvailable(Context context) {
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /**
     * Waits for touches: emits FAILED or HELP for each unsuccessful one and, after a good touch, AUTHENTICATED with
     * the encrypted text, then completes. An error of the sensor (e.g. cancelled) ends it with a
     * FingerprintAuthenticationException.
     */
    public static Observable<FingerprintEncryptionResult> encrypt(final Context context, final String toEncrypt) {
        return Observable.create(emitter -> {
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(context));
            authenticate(context, cipher, emitter, new Outcome<FingerprintEncryptionResult>() {
                @Override
                public FingerprintEncryptionResult make(FingerprintResult result, String message) throws GeneralSecurityException {
                    if (result != FingerprintResult.AUTHENTICATED) {
                        return new FingerprintEncryptionResult(result, message, null);
                    }
                    byte[] encrypted = cipher.doFinal(toEncrypt.getBytes(StandardCharsets.UTF_8));
                    return new FingerprintEncryptionResult(result, null,
                            toBase64(cipher.getIV()) + SEPARATOR + toBase64(encrypted));
                }
            });
        });
    }

    /**
     * As {@link #encrypt}, turning text made by encrypt back into the original. Text not made with this
     * installation's key fails with a GeneralSecurityException (usually BadPaddingException).
     */
    public static Observable<FingerprintDecryptionResult> decrypt(final Context context, final String toDecrypt) {
        return Observable.create(emitter -> {
            String[] parts = toDecrypt.split(SEPARATOR);
            if (parts.length != 2) {
                throw new IllegalArgumentException("Invalid input given for decryption");
            }
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(context), new IvParameterSpec(fromBase64(parts[0])));
            final byte[] encrypted = fromBase64(parts[1]);
            authenticate(context, cipher, emitter, new Outcome<FingerprintDecryptionResult>() {
                @Override
                public FingerprintDecryptionResult make(FingerprintResult result, String message) throws GeneralSecurityException {
                    if (result != FingerprintResult.AUTHENTICATED) {
                        return new FingerprintDecryptionResult(result, message, null);
                    }
                    return new FingerprintDecryptionResult(result, null,
                            new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8));
                }
            });
        });
    }

    private interface Outcome<T> {
        T make(FingerprintResult result, String message) throws GeneralSecurityException;
    }

    private static <T> void authenticate(Context context, Cipher cipher, final ObservableEmitter<T> emitter,
                                         final Outcome<T> outcome) {
        final CancellationSignal cancellationSignal = new CancellationSignal();
        emitter.setCancellable(cancellationSignal::cancel);
        context.getSystemService(FingerprintManager.class).authenticate(new FingerprintManager.CryptoObject(cipher),
                cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        emit(FingerprintResult.AUTHENTICATED, null);
                        emitter.onComplete();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        emit(FingerprintResult.FAILED, null);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        emit(FingerprintResult.HELP, String.valueOf(helpString));
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // After a dispose the platform reports the cancel here; tryOnError drops it then.
                        emitter.tryOnError(new FingerprintAuthenticationException(errString));
                    }

                    private void emit(FingerprintResult result, String message) {
                        try {
                            emitter.onNext(outcome.make(result, message));
                        } catch (GeneralSecurityException e) {
                            emitter.tryOnError(e);
                        }
                    }
                }, null);
    }

    private static synchronized SecretKey secretKey(Context context) throws GeneralSecurityException {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY_SECRET, null);
        if (stored != null) {
            return new SecretKeySpec(fromBase64(stored), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        preferences.edit().putString(KEY_SECRET, toBase64(key.getEncoded())).commit();
        return key;
    }

    private static String toBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] fromBase64(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
