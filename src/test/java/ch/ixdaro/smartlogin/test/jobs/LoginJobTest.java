package ch.ixdaro.smartlogin.test.jobs;

import android.hardware.fingerprint.FingerprintManager;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;

import com.afollestad.materialdialogs.DialogAction;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

public class LoginJobTest extends AppTestBase {

    @Test
    public void loginWithPin() {
        ShadowSdkInterface.activated("alice", "13572468");
        start();
        System.out.println("A " + texts() + " " + screen());
        click(R.id.loginBTN);
        System.out.println("B " + texts() + " " + screen() + " " + ((android.widget.EditText) view(R.id.passwordET)).getError());
        type(R.id.passwordET, "11112222");
        click(R.id.loginBTN);
        System.out.println("C " + texts() + " " + screen());
        answer(DialogAction.POSITIVE);
        type(R.id.passwordET, "13572468");
        click(R.id.loginBTN);
        System.out.println("D " + texts() + " " + screen());
    }

    @Test
    public void loginWithFingerprint() {
        ShadowFingerprintManager fp = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fp.setIsHardwareDetected(true);
        fp.setDefaultFingerprints(1);
        startAndAccept();
        type(R.id.emailEditText, "alice");
        type(R.id.activationCodeEditText, "12345678");
        click(R.id.btnSpotify);
        type(R.id.passwordET, "13572468");
        type(R.id.confirmpasswordET, "13572468");
        click(R.id.btnSpotify);
        System.out.println("C " + texts() + " " + screen());
        fp.authenticationSucceeds();
        pump();
        System.out.println("D " + texts() + " " + screen());
        answer(DialogAction.POSITIVE);
        System.out.println("E " + texts() + " " + screen());
        fp.authenticationSucceeds();
        pump();
        System.out.println("F " + texts() + " " + screen());
    }
}
