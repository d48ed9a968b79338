/*
 * Confirms transactions pushed through the SDK shadow after login, or lets them lapse.
 * transactionSent logs bob in with his PIN, sends a transaction text and waits for the PIN
 * confirmation screen. The fingerprint test activates alice with a fingerprint instead and gets
 * the fingerprint confirmation screen. After the PIN or fingerprint step, ConfirmMessageFragment
 * shows the transaction text, and both of its buttons lead back to the one-touch screen.
 */
package ch.ixdaro.smartlogin.test.jobs;

import android.widget.EditText;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.ConfirmFingerPrintFragment;
import ch.ixdaro.smartlogin.test.fragments.ConfirmMessageFragment;
import ch.ixdaro.smartlogin.test.fragments.ConfirmPasswordFragment;
import ch.ixdaro.smartlogin.test.fragments.SelriraOneTouchFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowFingerprintManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The one-touch screen and a transaction sent by the server; the PIN answers it rests on. */
public class TransactionJobTest extends AppTestBase {

    /**
     * Used to activate both bob and alice.
     */
    private static final String PIN = "13572468";

    /** Logged in with PIN, on the one-touch screen, and the server sends a transaction. */
    private void transactionSent() {
        ShadowSdkInterface.activated("bob", PIN);
        start();
        waitFor(TenantPasswordFragment.class);
        type(R.id.passwordET, PIN);
        click(R.id.loginBTN);
        waitFor(SelriraOneTouchFragment.class);
        // The transaction is sent only after login, while the one-touch screen is up.
        ShadowSdkInterface.sendTransaction("Pay 10 CHF to Carol");
        waitFor(ConfirmPasswordFragment.class);
    }

    @Test
    public void transactionConfirmedWithPinThenAccepted() {
        transactionSent();
        click(R.id.next);
        // Next with an empty field puts the error on the PIN field.
        assertEquals(string(R.string.err_password_empty), ((EditText) view(R.id.passwordET)).getError().toString());

        type(R.id.passwordET, PIN);
        click(R.id.next);
        waitFor(ConfirmMessageFragment.class);
        assertTrue(shows("Pay 10 CHF to Carol"));
        // button2 is pressed in the accept test and button3 in the decline test; both return to
        // the one-touch screen.
        click(R.id.button2);
        waitFor(SelriraOneTouchFragment.class);
    }

    @Test
    public void transactionConfirmedWithFingerprintThenDeclined() {
        ShadowFingerprintManager sensor = activateWithFingerprint("alice", PIN);
        sensor.authenticationSucceeds();
        advance(1300);
        waitFor(SelriraOneTouchFragment.class);

        ShadowSdkInterface.sendTransaction("Pay 20 CHF to Dave");
        waitFor(ConfirmFingerPrintFragment.class);
        // The same sensor shadow that logged alice in also confirms the transaction.
        sensor.authenticationSucceeds();
        advance(1300);
        waitFor(ConfirmMessageFragment.class);
        assertTrue(shows("Pay 20 CHF to Dave"));
        click(R.id.button3);
        waitFor(SelriraOneTouchFragment.class);
    }

    @Test
    public void transactionTimesOut() {
        transactionSent();
        // After the first 30 seconds the confirmation screen is still up; after 60 in total it has
        // given way to the one-touch screen.
        advance(30 * 1000);
        assertTrue(screen() instanceof ConfirmPasswordFragment);
        advance(30 * 1000);
        assertTrue(screen() instanceof SelriraOneTouchFragment);
    }

    @Test
    public void wrongPinShowsTriesLeftAndUnreachableServerRestarts() {
        transactionSent();
        type(R.id.passwordET, "11112222");
        click(R.id.next);
        assertTrue(shows(string(R.string.err_wrong_pin)));
        assertTrue(shows(string(R.string.err_retries) + " 2"));
        answer(DialogAction.POSITIVE);
        // Dismissing the wrong-PIN dialog clears the field for the next attempt.
        assertEquals("", ((EditText) view(R.id.passwordET)).getText().toString());

        // With the server unreachable, the right PIN brings the not-reachable dialog, and
        // acknowledging it returns to the login screen.
        ShadowSdkInterface.unreachable(true);
        type(R.id.passwordET, PIN);
        click(R.id.next);
        assertTrue(shows(string(R.string.ast_not_reachable)));
        answer(DialogAction.POSITIVE);
        waitFor(TenantPasswordFragment.class);
    }
}
