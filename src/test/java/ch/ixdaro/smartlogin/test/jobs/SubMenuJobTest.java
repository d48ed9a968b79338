package ch.ixdaro.smartlogin.test.jobs;

import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowFingerprintManager;

public class SubMenuJobTest extends AppTestBase {

    private ShadowFingerprintManager fp;

    private void subMenu() {
        fp = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fp.setIsHardwareDetected(true);
        fp.setDefaultFingerprints(1);
        ShadowSdkInterface.activated("alice", "13572468");
        start();
        type(R.id.passwordET, "13572468");
        click(R.id.loginBTN);
        System.out.println("A " + texts() + " " + screen());
        click(R.id.menuIcon);
        System.out.println("B " + texts() + " " + screen());
    }

    private void pinDialog(String pin) {
        ((MaterialDialog) dialog()).getInputEditText().setText(pin);
        answer(DialogAction.POSITIVE);
    }

    @Test
    public void fingerprintOnAfterPinCheck() {
        subMenu();
        click(R.id.switchview);
        System.out.println("C " + texts() + " " + screen());
        pinDialog("11112222");
        System.out.println("D " + texts() + " " + screen());
        answer(DialogAction.POSITIVE);
        System.out.println("D2 " + texts() + " " + screen() + ((vn.luongvo.widget.iosswitchview.SwitchView) view(R.id.switchview)).isChecked());
        click(R.id.switchview);
        pinDialog("13572468");
        System.out.println("E " + texts() + " " + screen());
        fp.authenticationSucceeds();
        pump();
        System.out.println("F " + texts() + " " + screen() + ((vn.luongvo.widget.iosswitchview.SwitchView) view(R.id.switchview)).isChecked());
    }

    @Test
    public void changePin() {
        subMenu();
        click(R.id.change_pin_layout);
        System.out.println("C " + texts() + " " + screen());
        type(R.id.currentPasswordET, "11112222");
        type(R.id.passwordET, "24681357");
        type(R.id.confirmpasswordET, "24681357");
        click(R.id.btnSpotify);
        System.out.println("D " + texts() + " " + screen());
        answer(DialogAction.POSITIVE);
        System.out.println("D2 " + texts() + " " + screen());
        type(R.id.currentPasswordET, "13572468");
        type(R.id.passwordET, "24681357");
        type(R.id.confirmpasswordET, "24681357");
        click(R.id.btnSpotify);
        System.out.println("E " + texts() + " " + screen());
        answer(DialogAction.POSITIVE);
        System.out.println("F " + texts() + " " + screen());
    }
}
