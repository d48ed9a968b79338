/*
 * Exercises the menu of a user who is logged in: the fingerprint switch, PIN change, add user,
 * information, contact, legal and logout. openSubMenu enrols a shadowed finger, seeds alice with
 * her PIN, logs her in and opens the menu, and keeps the sensor shadow in a field for the
 * fingerprint test. The switch asks for the PIN in a dialog before it changes. stored() reads
 * alice's record from TenantDatabaseHelper, so tests check that a change was saved and not only
 * drawn. PIN changes go through changePin, and the table test finds the field to check by its id
 * name.
 */
package ch.ixdaro.smartlogin.test.jobs;

import android.content.Intent;
import android.widget.EditText;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.PolicyPasswordFragment;
import ch.ixdaro.smartlogin.test.fragments.SelriraOneTouchFragment;
import ch.ixdaro.smartlogin.test.fragments.SignUpFragment;
import ch.ixdaro.smartlogin.test.fragments.SubMenuFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.TenantDatabaseHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.Collections;

import vn.luongvo.widget.iosswitchview.SwitchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The menu of a logged-in user, opened from the one-touch screen; change PIN. */
public class SubMenuJobTest extends AppTestBase {

    /**
     * alice's PIN; the change tests use 24681357 as the valid new PIN.
     */
    private static final String PIN = "13572468";

    /**
     * Set by openSubMenu; null before it runs.
     */
    private ShadowFingerprintManager fingerprint;

    /** alice (activated earlier, PIN policy) logs in and opens her menu. */
    private void openSubMenu() {
        fingerprint = enrolledFinger();
        ShadowSdkInterface.activated("alice", PIN);
        start();
        waitFor(TenantPasswordFragment.class);
        type(R.id.passwordET, PIN);
        click(R.id.loginBTN);
        waitFor(SelriraOneTouchFragment.class);
        click(R.id.menuIcon);
        assertTrue(screen() instanceof SubMenuFragment);
    }

    /**
     * Clicking the switch opens a PIN dialog; the PIN is set straight into the dialog's input and
     * then confirmed.
     */
    private void toggleFingerprintWithPin(String pin) {
        click(R.id.switchview);
        ((MaterialDialog) dialog()).getInputEditText().setText(pin);
        answer(DialogAction.POSITIVE);
    }

    /**
     * The checked state the user sees on the switch.
     */
    private boolean switchOn() {
        return this.<SwitchView>view(R.id.switchview).isChecked();
    }

    /**
     * get(0) relies on alice being stored, which openSubMenu ensures by activating her.
     */
    private static TenantModel stored() {
        return TenantDatabaseHelper.getInstance().getAll(Collections.singletonList("alice")).get(0);
    }

    @Test
    public void fingerprintOnAndOffAfterPinCheck() {
        openSubMenu();
        // A wrong PIN costs a try, leaving 2, and the switch stays off.
        toggleFingerprintWithPin("11112222");
        assertTrue(texts().toString(), shows(string(R.string.err_wrong_pin)) && shows(string(R.string.err_retries) + " 2"));
        answer(DialogAction.POSITIVE);
        assertFalse(switchOn());

        toggleFingerprintWithPin(PIN);
        // Turning fingerprint on also needs the sensor to succeed; pump runs its callback before
        // the checks.
        fingerprint.authenticationSucceeds();
        pump();
        assertTrue(switchOn());
        assertTrue(stored().isFingerprintEnabled());
        // The stored policy changes to fingerprint together with the flag.
        assertEquals("fingerprint", stored().getPasswordPolicy());

        // Turning it off takes only the PIN, with no sensor step.
        toggleFingerprintWithPin(PIN);
        assertFalse(switchOn());
        assertFalse(stored().isFingerprintEnabled());
    }

    @Test
    public void changePinAfterWrongCurrentPin() {
        openSubMenu();
        click(R.id.change_pin_layout);
        assertTrue(screen() instanceof PolicyPasswordFragment);
        // A wrong current PIN is counted like a wrong login PIN, with the same tries text.
        changePin("11112222", "24681357", "24681357");
        assertTrue(texts().toString(), shows(string(R.string.err_wrong_pin)) && shows(string(R.string.err_retries) + " 2"));
        answer(DialogAction.POSITIVE);

        changePin(PIN, "24681357", "24681357");
        // Once the success message is acknowledged, the app returns to the one-touch screen.
        assertTrue(shows(string(R.string.PIN_Success_Message)));
        answer(DialogAction.POSITIVE);
        assertTrue(screen() instanceof SelriraOneTouchFragment);

        // the server now takes the new PIN
        click(R.id.menuIcon);
        // Logging out returns to the PIN screen, where only the new PIN is typed.
        click(R.id.logout_layout);
        waitFor(TenantPasswordFragment.class);
        type(R.id.passwordET, "24681357");
        click(R.id.loginBTN);
        waitFor(SelriraOneTouchFragment.class);
    }

    /**
     * Fills the current, new and confirmation fields in that order, then submits.
     */
    private void changePin(String current, String pin, String confirm) {
        type(R.id.currentPasswordET, current);
        type(R.id.passwordET, pin);
        type(R.id.confirmpasswordET, confirm);
        click(R.id.btnSpotify);
    }

    @Test
    public void changePinRules() {
        openSubMenu();
        click(R.id.change_pin_layout);
        // Each row holds the current PIN, the new PIN, the confirmation, the id name of the field
        // that must carry the error, and the text expected in that error.
        String[][] cases = {
                {"", "24681357", "24681357", "currentPasswordET", string(R.string.err_password_empty)},
                {PIN, "2468135", "2468135", "passwordET", string(R.string.err_password_length)},
                {PIN, "11112222", "11112222", "passwordET", string(R.string.err_password_sequence)},
                {PIN, "12345678", "12345678", "passwordET", string(R.string.blacklist_pin)},
                {PIN, "24681357", "24681358", "confirmpasswordET", string(R.string.err_password_mismatch)},
        };
        for (String[] c : cases) {
            changePin(c[0], c[1], c[2]);
            // getIdentifier resolves the id name at runtime, so the table can hold plain strings.
            EditText field = view(activity.getResources().getIdentifier(c[3], "id", activity.getPackageName()));
            // contains allows extra text around the message; String.valueOf turns a missing error
            // into "null", which fails the check.
            assertTrue(c[1] + ": " + field.getError(), String.valueOf(field.getError()).contains(c[4]));
            // A form error opens no dialog and leaves the change screen up.
            assertNull(dialog());
            assertTrue(screen() instanceof PolicyPasswordFragment);
        }
    }

    @Test
    public void cancelInPinDialogRevertsSwitch() {
        openSubMenu();
        click(R.id.switchview);
        // Cancelling the PIN dialog puts the switch back off and stores nothing.
        answer(DialogAction.NEGATIVE);
        assertFalse(switchOn());
        assertFalse(stored().isFingerprintEnabled());
    }

    @Test
    public void addUserLogsOutToSignUp() {
        openSubMenu();
        // Adding a user from here leaves for sign-up.
        click(R.id.adduser_layout);
        assertTrue(screen() instanceof SignUpFragment);
        view(R.id.emailEditText);
    }

    @Test
    public void information() {
        openSubMenu();
        click(R.id.info_layout);
        assertTrue(shows("1.2.10"));
        // Confirming the information dialog leaves no dialog open.
        answer(DialogAction.POSITIVE);
        assertNull(dialog());
    }

    @Test
    public void contact() {
        openSubMenu();
        click(R.id.contact_layout);
        assertTrue(shows(string(R.string.text_contact)));
    }

    @Test
    public void legal() {
        openSubMenu();
        click(R.id.legal_layout);
        tap(string(R.string.contractual_foundations));
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The legal entry starts a view intent for an https address.
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://"));
    }

    @Test
    public void logoutToLoginScreen() {
        openSubMenu();
        click(R.id.logout_layout);
        waitFor(TenantPasswordFragment.class);
    }
}
