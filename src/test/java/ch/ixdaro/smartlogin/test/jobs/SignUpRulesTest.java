/*
 * Walks the two-step sign-up wizard under the SDK shadow. The first step takes a user name and an
 * activation code, the second a PIN and its confirmation, and the same btnSpotify button advances
 * each step. Field errors are read through error(), which turns a missing error into null, and
 * dialog() must stay null for every rule caught on the form. serverRefusesActivation seeds the
 * shadow with an issued code or an unreachable flag before running the wizard, so the dialog it
 * sees depends on that seeded state.
 */
package ch.ixdaro.smartlogin.test.jobs;

import android.widget.EditText;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;

import com.afollestad.materialdialogs.DialogAction;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The sign-up wizard's rules and the server's refusals. */
public class SignUpRulesTest extends AppTestBase {

    /** Continue stays disabled until both fields hold something; the code must have its 8 digits. */
    @Test
    public void identityFieldsAndCodeLength() {
        startAndAccept();
        assertFalse(view(R.id.btnSpotify).isEnabled());
        type(R.id.emailEditText, "alice");
        assertFalse(view(R.id.btnSpotify).isEnabled());
        // Seven digits are enough to enable the button; the length is only checked on click.
        type(R.id.activationCodeEditText, "1234567");
        assertTrue(view(R.id.btnSpotify).isEnabled());
        click(R.id.btnSpotify);
        // The length error is set on the code field, and the wizard does not advance.
        assertEquals(string(R.string.err_activation_length_max), error(R.id.activationCodeEditText));
        assertTrue(view(R.id.emailEditText).isShown()); // still on the first step
        // Clearing the name disables the button again, even with the code still filled.
        type(R.id.emailEditText, "");
        assertFalse(view(R.id.btnSpotify).isEnabled());
    }

    /** A PIN that breaks a rule shows why, keeps the confirmation locked and activates nothing. */
    @Test
    public void pinRules() {
        startAndAccept();
        type(R.id.emailEditText, "alice");
        type(R.id.activationCodeEditText, "12345678");
        click(R.id.btnSpotify);
        // Each row pairs a PIN with the error it must raise: 7 characters, 33 characters, 11112222
        // for the sequence rule and 12345678 for the blacklist.
        String[][] cases = {
                {"1357246", string(R.string.err_password_length)},
                {"135724681357246813572468135724681", string(R.string.err_password_length_max)},
                {"11112222", string(R.string.err_password_sequence)},
                {"12345678", string(R.string.blacklist_pin)},
        };
        for (String[] c : cases) {
            type(R.id.passwordET, c[0]);
            assertEquals(c[0], c[1], error(R.id.passwordET));
            // While the PIN has an error the confirmation field stays unfocusable, so it cannot be
            // filled.
            assertFalse(c[0], view(R.id.confirmpasswordET).isFocusable());
            click(R.id.btnSpotify);
            // Clicking on regardless must not open a dialog; the screen texts go into the failure
            // message.
            assertNull(c[0] + " " + texts(), dialog());
        }
        // A PIN that breaks no rule clears the error and unlocks the confirmation field.
        type(R.id.passwordET, "13572468");
        assertNull(error(R.id.passwordET));
        assertTrue(view(R.id.confirmpasswordET).isFocusable());
    }

    /** A code the server did not issue, and a server out of reach, each end in their dialog. */
    @Test
    public void serverRefusesActivation() {
        // Only 87654321 is issued for alice, so the first attempt, with 12345678, is refused.
        ShadowSdkInterface.issueActivationCode("alice", "87654321");
        startAndAccept();
        activate("12345678");
        assertTrue(texts().toString(), shows(string(R.string.app_not_activated)));
        assertTrue(texts().toString(), shows(string(R.string.err_wrong_credentials)));
        answer(DialogAction.POSITIVE);
        assertEquals("", ((EditText) view(R.id.emailEditText)).getText().toString()); // back to the first step

        // The second attempt uses the issued code, so only the unreachable server can make it
        // fail.
        ShadowSdkInterface.unreachable(true);
        activate("87654321");
        assertTrue(texts().toString(), shows(string(R.string.err_ssms_server_not_established)));
        answer(DialogAction.POSITIVE);
        assertTrue(view(R.id.emailEditText).isShown());
    }

    /**
     * Fills both steps: name alice, the given code, then 13572468 typed twice.
     */
    private void activate(String code) {
        type(R.id.emailEditText, "alice");
        type(R.id.activationCodeEditText, code);
        click(R.id.btnSpotify);
        type(R.id.passwordET, "13572468");
        type(R.id.confirmpasswordET, "13572468");
        click(R.id.btnSpotify);
    }

    /**
     * Returns null when the field has no error, so callers can assertNull a valid entry.
     */
    private String error(int id) {
        CharSequence error = ((EditText) view(id)).getError();
        return error == null ? null : error.toString();
    }
}
