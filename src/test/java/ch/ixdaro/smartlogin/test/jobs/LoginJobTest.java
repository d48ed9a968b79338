/*
 * Drives the app through Robolectric from a user who is already activated to the one-touch screen,
 * either by a typed PIN or by a shadowed fingerprint sensor, and checks the dialogs shown along
 * the way. Each test seeds the SDK shadow with alice and her PIN before start(). It then combines
 * pinLoginScreen and logIn, so that wrong PINs, each acknowledged by answering its dialog, count
 * down the tries that later steps assert on.
 */
package ch.ixdaro.smartlogin.test.jobs;

import android.widget.EditText;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.SelriraOneTouchFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantFingerPrintFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowFingerprintManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Log in with PIN or fingerprint; the retries, lock-out and fingerprint failures it rests on. */
public class LoginJobTest extends AppTestBase {

    /**
     * alice's PIN; every other PIN typed in this class differs from it, so it is treated as wrong.
     */
    private static final String PIN = "13572468";

    /**
     * The user is seeded before start(), and the method returns only once the PIN fragment is the
     * current screen, so later clicks reach its views.
     */
    private void pinLoginScreen() {
        ShadowSdkInterface.activated("alice", PIN);
        start();
        waitFor(TenantPasswordFragment.class);
    }

    /**
     * Types the PIN and presses login; the caller checks the result, whether a dialog or the next
     * screen.
     */
    private void logIn(String pin) {
        type(R.id.passwordET, pin);
        click(R.id.loginBTN);
    }

    @Test
    public void loginWithPin() {
        pinLoginScreen();
        // Pressing login with the field still empty puts the error on the field itself.
        click(R.id.loginBTN);
        assertEquals(string(R.string.err_password_empty), ((EditText) view(R.id.passwordET)).getError().toString());

        logIn("11112222");
        assertTrue(shows(string(R.string.err_wrong_pin)));
        // The tries text is the retries string, a space and the count; one wrong PIN leaves 2.
        assertTrue(shows(string(R.string.err_retries) + " 2"));
        answer(DialogAction.POSITIVE);
        // Dismissing the dialog clears the field, so the next logIn types into an empty field.
        assertEquals("", ((EditText) view(R.id.passwordET)).getText().toString());

        logIn(PIN);
        waitFor(SelriraOneTouchFragment.class);
    }

    @Test
    public void loginWithFingerprint() {
        ShadowFingerprintManager sensor = activateWithFingerprint("alice", PIN);
        sensor.authenticationSucceeds();
        // The clock is advanced after the sensor succeeds and before the wait, the same order
        // every fingerprint success in these tests uses.
        advance(1300);
        waitFor(SelriraOneTouchFragment.class);
    }

    @Test
    public void fingerprintScreenPausedRightAfterResumingLeavesTheSensorAlone() {
        ShadowFingerprintManager sensor = activateWithFingerprint("alice", PIN);
        // After a pause straight after a resume the sensor is not listening, so the shadow throws
        // IllegalStateException when success is reported.
        controller.pause().resume().pause();
        advance(200);
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);

        // Resuming again starts listening, and the same success then leads on to the one-touch
        // screen.
        controller.resume();
        advance(200);
        sensor.authenticationSucceeds();
        advance(1300);
        waitFor(SelriraOneTouchFragment.class);
    }

    @Test
    public void wrongPinsUseUpTheTriesThenTheUserIsLockedOut() {
        pinLoginScreen();
        // Three wrong PINs in a row: the tries text goes 2, then 1, then the max-retries message
        // replaces it.
        logIn("11112222");
        answer(DialogAction.POSITIVE);
        logIn("11112222");
        assertTrue(shows(string(R.string.err_retries) + " 1"));
        answer(DialogAction.POSITIVE);
        logIn("11112222");
        assertTrue(shows(string(R.string.err_max_retries)));
        answer(DialogAction.POSITIVE);

        // Once locked out, even the right PIN must not reach the one-touch screen.
        logIn(PIN);
        assertFalse(screen() instanceof SelriraOneTouchFragment);
    }

    @Test
    public void fiveFailedTouchesFallBackToThePinScreen() {
        ShadowFingerprintManager sensor = activateWithFingerprint("alice", PIN);
        // Four failures still leave the fingerprint screen up; pump lets the queued callbacks run
        // before the check.
        for (int i = 0; i < 4; i++) sensor.authenticationFails();
        pump();
        assertTrue(screen() instanceof TenantFingerPrintFragment);
        // The fifth failure brings the too-many-attempts dialog, and acknowledging it switches to
        // the PIN screen, where the right PIN still works.
        sensor.authenticationFails();
        pump();
        assertTrue(shows(string(R.string.err_too_many_attempts)));
        answer(DialogAction.POSITIVE);
        waitFor(TenantPasswordFragment.class);

        logIn(PIN);
        waitFor(SelriraOneTouchFragment.class);
    }
}
