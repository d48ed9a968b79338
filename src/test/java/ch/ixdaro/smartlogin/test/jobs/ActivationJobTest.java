package ch.ixdaro.smartlogin.test.jobs;

import android.os.Build;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.SelriraOneTouchFragment;
import ch.ixdaro.smartlogin.test.fragments.SignUpFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantFingerPrintFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;
import ch.ixdaro.smartlogin.test.models.SignUpModel;

import com.afollestad.materialdialogs.DialogAction;
import com.google.firebase.iid.FirebaseInstanceId;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowFingerprintManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActivationJobTest extends AppTestBase {

    /** Activation with a PIN; its first login registers the push token and the device name. */
    @Test
    public void activateWithPinThenFirstLoginRegistersDevice() {
        // The code is issued for alice before start, so only this user and code pair activates.
        ShadowSdkInterface.issueActivationCode("alice", "12345678");
        startAndAccept();
        type(R.id.emailEditText, "alice");
        type(R.id.activationCodeEditText, "12345678");
        android.widget.EditText code = view(R.id.activationCodeEditText);
        assertEquals("1234 5678", code.getText().toString()); // grouped as typed, shown masked
        // The transformation masks each digit but keeps the grouping space: "1234 5678" shows as
        // "**** ****".
        assertEquals("**** ****", code.getTransformationMethod().getTransformation(code.getText(), code).toString());
        click(R.id.btnSpotify);
        type(R.id.passwordET, "13572468");
        type(R.id.confirmpasswordET, "13572460"); // a slip: the confirmation differs
        click(R.id.btnSpotify);
        // A mismatch keeps the PIN screen open and puts the error on the confirmation field.
        assertEquals(string(R.string.err_password_mismatch), ((android.widget.EditText) view(R.id.confirmpasswordET)).getError().toString());
        type(R.id.confirmpasswordET, "13572468");
        // The model is taken before the click, which moves to another screen and wipes the PIN.
        SignUpModel signUp = ((SignUpFragment) screen()).getViewModel().signUpModel;
        click(R.id.btnSpotify);
        assertTrue(texts().toString(), shows(string(R.string.app_activated)));
        assertFalse(new String(signUp.getPassword()).equals("13572468")); // the PIN is wiped once handed on
        answer(DialogAction.POSITIVE);
        assertTrue(screen() instanceof TenantPasswordFragment);

        // The push token is registered with a "GCM:" prefix.
        assertEquals("GCM:" + FirebaseInstanceId.getInstance().getToken(),
                ShadowSdkInterface.deviceProperty("KS.pushNotificationToken"));
        // Both sides are trimmed, so an empty brand or model leaves no stray space to fail the
        // comparison.
        assertEquals((Build.BRAND + " " + Build.MODEL).trim(), ShadowSdkInterface.deviceProperty("KS.DeviceName").trim());
    }

    /** With a finger enrolled, the protection step asks for a touch, which encrypts the PIN. */
    @Test
    public void activateWithFingerprintThenFirstLogin() {
        // The finger is enrolled before start, so the protection step offers the fingerprint.
        ShadowFingerprintManager finger = enrolledFinger();
        ShadowSdkInterface.issueActivationCode("bob", "12345678");
        startAndAccept();
        type(R.id.emailEditText, "bob");
        type(R.id.activationCodeEditText, "12345678");
        click(R.id.btnSpotify);
        type(R.id.passwordET, "24681357");
        type(R.id.confirmpasswordET, "24681357");
        click(R.id.btnSpotify);
        assertTrue(texts().toString(), shows(string(R.string.fingerprint_hint)));
        finger.authenticationFails(); // a finger the sensor does not know
        // Runs the failure callback through to the dialog text.
        pump();
        assertTrue(texts().toString(), shows(string(R.string.fingerprint_not_recognized)));
        finger.authenticationSucceeds();
        advance(1300); // the dialog shows its success a moment before handing on
        assertTrue(texts().toString(), shows(string(R.string.app_activated)));
        answer(DialogAction.POSITIVE);
        assertTrue(String.valueOf(screen()), screen() instanceof TenantFingerPrintFragment);
        finger.authenticationSucceeds(); // the stored PIN, decrypted by the touch, logs in
        advance(1300);
        assertTrue(String.valueOf(screen()), screen() instanceof SelriraOneTouchFragment);
    }
}
