/*
 * Drives a fingerprint prompt's icon and status text while RxFingerprint encrypts or decrypts a
 * string, and reports each outcome through a Callback. startListening encrypts a password and
 * startDecyptionListening decrypts a stored value. Each keeps its subscription in disposable so
 * that the matching stop method can dispose it. On success a green message is shown and the result
 * reaches the callback SUCCESS_DELAY_MILLIS later. Help and failure events show a red message,
 * which mResetErrorTextRunnable replaces with the hint, restoring the imageId icon, after
 * ERROR_TIMEOUT_MILLIS. Localized strings come from the HandlerFactory locale context, so that
 * context must be set before either flow starts.
 */
package ch.ixdaro.smartlogin.test.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.R;

import com.mtramin.rxfingerprint.RxFingerprint;
import com.mtramin.rxfingerprint.data.FingerprintAuthenticationException;
import com.mtramin.rxfingerprint.data.FingerprintDecryptionResult;
import com.mtramin.rxfingerprint.data.FingerprintEncryptionResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.crypto.BadPaddingException;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
public class FingerprintUiHelper extends FingerprintManagerCompat.AuthenticationCallback {

    /**
     * Implement this for getting callbacks for fingerprint events.
     */
    public interface Callback {

        /**
         * Receives the decrypted text in the decryption flow, or the ciphertext in the encryption
         * flow, as characters. It runs 1300 ms after the success icon and text are shown.
         */
        void onAuthenticated(char[] password);

        /**
         * Called with true only from the decryption flow, when a fingerprint authentication
         * exception with a message arrives and the device is neither locked nor self-cancelled.
         */
        void onError(boolean toShowLogin);

        /**
         * Called when the 30-second lockout countdown of the encryption flow finishes, after the
         * hint has been queued for restoring.
         */
        void onErrorClear();

        /**
         * Called at once when encryption authenticates, before the success UI is drawn and before
         * the delayed onAuthenticated.
         */
        void onSuccess();

        /**
         * Called for HELP results, just before the library's help message is shown as an error.
         */
        void onFingerprintHelp();

        /**
         * Called for FAILED results, that is, a finger that was read but not recognized.
         */
        void onFingerprintError();

        /**
         * Called when either flow fails with KeyPermanentlyInvalidatedException or
         * BadPaddingException.
         */
        void onKeyInvalidated();

    }

    private Context mcontext;
    /**
     * How long a red error message stays before the reset runnable restores the hint.
     */
    private static final long ERROR_TIMEOUT_MILLIS = 1600;
    /**
     * Pause between showing the success UI and delivering the result, so that the success state
     * stays visible.
     */
    private static final long SUCCESS_DELAY_MILLIS = 1300;

    private final ImageView mIcon;
    private final TextView mErrorTextView;
    private final Callback mCallback;
    /**
     * Set by the caller. While true, errors in the decryption flow are dropped without any UI
     * change or callback.
     */
    private boolean mSelfCancelled;
    /**
     * Icon the reset runnable restores. It is set by whichever start method ran last.
     */
    private int imageId;
    Disposable disposable;
    /**
     * The stop methods check this before disposable, and only touch disposable when this is null
     * or already cancelled.
     */
    CancellationSignal cancellationSignal;

    public FingerprintUiHelper(Context mcontext, ImageView icon, TextView errorTextView,
            Callback callback) {
        this.mcontext = mcontext;
        this.mIcon = icon;
        this.mErrorTextView = errorTextView;
        this.mCallback = callback;
    }

    public void setSelfCancelled(boolean mSelfCancelled) {
        this.mSelfCancelled = mSelfCancelled;
    }

    /**
     * Requires both RxFingerprint availability and API 24 (N) or newer. If either is missing, both
     * start methods return without touching the UI.
     */
    public boolean isFingerprintAuthAvailable() {
        return (RxFingerprint.isAvailable(mcontext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
    }

    /**
     * Counts the device as locked when the keyguard restricts input, or otherwise when the screen
     * is not interactive. This lets decryption errors caused by the screen turning off be ignored.
     */
    private boolean isDeviceLocked(Context context) {
        boolean isLocked = false;

        // First we check the locked state
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
        if (inKeyguardRestrictedInputMode) {
            isLocked = true;
        } else {
            // If password is not set in the settings, the inKeyguardRestrictedInputMode() returns false,
            // so we need to check if screen on for this case
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            // isInteractive exists from API 20. Older releases fall back to isScreenOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                isLocked = !powerManager.isInteractive();
            } else {
                //noinspection deprecation
                isLocked = !powerManager.isScreenOn();
            }
        }
        Log.d("Now device is %s.", isLocked ? "locked" : "unlocked");
        return isLocked;
    }

    /**
     * Shows the given icon, immediately resets the text to the hint, and then subscribes to
     * decryption. Calling it again overwrites disposable without disposing the previous
     * subscription.
     */
    public void startDecyptionListening(String toDecrypt, int imageId) {
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        this.imageId = imageId;
        mIcon.setImageResource(imageId);
        // A delay of 0 runs the reset on the next message-loop pass, which shows the hint text and
        // the new imageId icon.
        mErrorTextView.postDelayed(mResetErrorTextRunnable, 0);

        disposable = RxFingerprint.decrypt(HandlerFactory.getInstance().getLocaleContext(), toDecrypt)
                .subscribe(new Consumer<FingerprintDecryptionResult>() {
                               @Override
                               public void accept(final FingerprintDecryptionResult fingerprintDecryptionResult) throws Exception {
                                   switch (fingerprintDecryptionResult.getResult()) {
                                       case AUTHENTICATED:
                                           // Drops any pending reset so that it cannot overwrite
                                           // the success message during the 1300 ms delay.
                                           mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
                                           mIcon.setImageResource(R.drawable.ic_fingerprint_success);
                                           mErrorTextView.setTextColor(
                                                   SysUtils.getColor(mcontext, R.color.colorGreen));
                                           mErrorTextView.setText(
                                                   HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.fingerprint_success));

                                           // Notify the callback after a short delay
                                           mIcon.postDelayed(new Runnable() {
                                               @Override
                                               public void run() {
                                                   // The runnable keeps the final result, so the
                                                   // decrypted string is turned into characters only
                                                   // when the delay ends.
                                                   mCallback.onAuthenticated(
                                                           fingerprintDecryptionResult.getDecrypted().toCharArray());
                                               }
                                           }, SUCCESS_DELAY_MILLIS);

                                           break;
                                       case HELP:
                                           mCallback.onFingerprintHelp();
                                           showError(fingerprintDecryptionResult.getMessage());
                                           break;
                                       case FAILED:
                                           mCallback.onFingerprintError();
                                           showError(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.fingerprint_not_recognized));
                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable e) throws Exception {
                                // Checked before anything else, so a self-cancel or a locked or
                                // dark screen keeps every error silent.
                                if (mSelfCancelled || isDeviceLocked(mcontext)) return;
                                // The instanceof test already excludes null. Any authentication
                                // exception with a message, including a cancel, goes to
                                // onError(true) instead of showing text.
                                if (e != null && e.getMessage() != null && e instanceof FingerprintAuthenticationException) {
                                    mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
                                    mCallback.onError(true);
                                } else if (e instanceof KeyPermanentlyInvalidatedException || e instanceof BadPaddingException) {
                                    // A key that can no longer decrypt is reported rather than
                                    // shown. The caller decides how to re-enroll.
                                    mCallback.onKeyInvalidated();
                                } else if (e != null && e.getLocalizedMessage() != null) {
                                    // Other failures show their own localized message if they have
                                    // one, and otherwise the generic cannot-read string.
                                    showError(e.getLocalizedMessage());
                                } else {
                                    showError(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.fingerprint_cannot_read));
                                }
                            }
                        });


    }

    /**
     * Only one branch runs per call. If a live cancellation signal exists, it is cancelled and
     * disposable is left as it is. Clearing the cleared reference makes repeated calls no-ops.
     */
    public void stopDecyptionListening() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        } else if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void startListening(char[] password) {
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        // The encryption flow always restores the black fingerprint icon, whatever icon decryption
        // used.
        imageId = R.drawable.fingerprint_black;
        mIcon.setImageResource(R.drawable.fingerprint_black);

        // String.valueOf(char[]) builds a String with the password's characters, and that String
        // is what gets encrypted.
        disposable = RxFingerprint.encrypt(HandlerFactory.getInstance().getLocaleContext(), String.valueOf(password))
                .subscribe(new Consumer<FingerprintEncryptionResult>() {
                               @Override
                               public void accept(final FingerprintEncryptionResult fingerprintEncryptionResult) throws Exception {
                                   switch (fingerprintEncryptionResult.getResult()) {
                                       case AUTHENTICATED:
                                           // The callback runs before the UI update here, whereas
                                           // in the decryption flow no immediate callback is made.
                                           mCallback.onSuccess();

                                           mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
                                           mIcon.setImageResource(R.drawable.ic_fingerprint_success);
                                           mErrorTextView.setTextColor(SysUtils.getColor(mcontext, R.color.colorGreen));
                                           mErrorTextView.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.fingerprint_success));

                                           // Notify the callback after a short delay
                                           mIcon.postDelayed(new Runnable() {
                                               @Override
                                               public void run() {
                                                   mCallback.onAuthenticated(fingerprintEncryptionResult.getEncrypted().toCharArray());
                                               }
                                           }, SUCCESS_DELAY_MILLIS);

                                           break;
                                       case HELP:
                                           mCallback.onFingerprintHelp();
                                           showError(fingerprintEncryptionResult.getMessage());
                                           break;
                                       case FAILED:
                                           mCallback.onFingerprintError();
                                           showError(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.fingerprint_not_recognized));
                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable e) throws Exception {
                                // Unlike the decryption flow, this error path has no self-cancel
                                // or lock check, so it always reacts.
                                if (e != null && e.getMessage() != null && e instanceof FingerprintAuthenticationException) {
                                    // Only a lockout message starts the lockout countdown. A
                                    // cancelled operation also arrives as an authentication
                                    // exception; matching its message keeps a plain cancel silent.
                                    if (e.getMessage().contains("Too many attempts")) {
                                        mIcon.setImageResource(R.drawable.ic_fingerprint_error);
                                        mErrorTextView.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_too_many_attempts_timer));
                                        // The smaller text size makes room for the longer lockout
                                        // message.
                                        mErrorTextView.setTextSize(13.0f);
                                        mErrorTextView.setTextColor(SysUtils.getColor(mcontext, R.color.colorRed));
                                        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
                                        // Counts down 30 s, ticking about every second. For
                                        // example, a tick with 29500 ms left shows 29, because
                                        // integer division drops the remainder.
                                        new CountDownTimer(30000, 1000) {
                                            public void onTick(long millisUntilFinished) {
                                                mIcon.setImageResource(R.drawable.ic_fingerprint_error);
                                                mErrorTextView.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_too_many_attempts_timer_content)
                                                        + millisUntilFinished / 1000 + HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_secs));
                                                mErrorTextView.setTextSize(13.0f);
                                                mErrorTextView.setTextColor(
                                                        mErrorTextView.getResources().getColor(R.color.colorRed)
                                                );
                                            }

                                            public void onFinish() {
                                                mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
                                                // A 1 ms delay restores the hint almost at once,
                                                // because the earlier removeCallbacks left no reset
                                                // pending.
                                                mErrorTextView.postDelayed(mResetErrorTextRunnable, 1);
                                                mCallback.onErrorClear();
                                            }
                                        }.start();
                                    } else if (!e.getMessage().contains("Fingerprint operation canceled")) {
                                        // Any other authentication message is shown as a normal
                                        // timed error.
                                        showError(e.getMessage());
                                    }
                                } else if (e instanceof KeyPermanentlyInvalidatedException || e instanceof BadPaddingException) {
                                    // As in decryption, an invalidated key or bad padding is
                                    // reported instead of shown.
                                    mCallback.onKeyInvalidated();
                                } else if (e != null && e.getLocalizedMessage() != null) {
                                    showError(e.getLocalizedMessage());
                                } else {
                                    showError(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.fingerprint_cannot_read));
                                }
                            }
                        });


    }

    /**
     * Same cancel-or-dispose logic as stopDecyptionListening. Either method stops whichever flow
     * set disposable last.
     */
    public void stopListening() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        } else if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Shows a red error and restarts the reset timer, so each new error gets the full 1600 ms
     * before the hint returns.
     */
    private void showError(CharSequence error) {
        mIcon.setImageResource(R.drawable.ic_fingerprint_error);
        mErrorTextView.setText(error);
        mErrorTextView.setTextColor(SysUtils.getColor(mcontext, R.color.colorRed));
        // Removing the pending reset first stops an older error's timer from clearing this message
        // early.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mErrorTextView.postDelayed(mResetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);

    }

    /**
     * Restores the gray hint and the current imageId. It is posted after errors and at decryption
     * start, and removed whenever success or lockout text must stay.
     */
    private Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            mErrorTextView.setTextColor(
                    SysUtils.getColor(mcontext, R.color.grayColor));
            mErrorTextView.setText(
                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.fingerprint_hint));
            mIcon.setImageResource(imageId);
        }
    };

    /**
     * Receives the result of isFpBlocked.
     */
    public interface FpStatus {
        public void fpBlockedByOs(boolean isBlocked);
    }

    /**
     * Starts a decryption only to probe for OS blocking. Successful results are ignored, and the
     * callback is only ever called with true, on a FingerprintAuthenticationException. The caller
     * owns the returned Disposable and must dispose it to end the probe.
     */
    public static Disposable isFpBlocked(Context mContext, char[] password, FpStatus callback) {

        return RxFingerprint.decrypt(mContext, String.valueOf(password))
                .subscribe(new Consumer<FingerprintDecryptionResult>() {
                               @Override
                               public void accept(final FingerprintDecryptionResult fingerprintDecryptionResult) throws Exception {

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable e) throws Exception {
                                if (e instanceof FingerprintAuthenticationException) {
                                    callback.fpBlockedByOs(true);
                                }
                            }
                        });
    }

}
