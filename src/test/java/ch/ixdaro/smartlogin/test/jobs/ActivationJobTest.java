package ch.ixdaro.smartlogin.test.jobs;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivationJobTest extends AppTestBase {

    @Test
    public void activateWithPinThenFirstLogin() {
        startAndAccept();
        System.out.println("A " + texts() + " " + screen());
        type(R.id.emailEditText, "alice");
        type(R.id.activationCodeEditText, "12345678");
        click(R.id.btnSpotify);
        System.out.println("B " + texts() + " " + screen());
        type(R.id.passwordET, "13572468");
        type(R.id.confirmpasswordET, "13572468");
        click(R.id.btnSpotify);
        System.out.println("C " + texts() + " " + screen());
        answer(DialogAction.POSITIVE);
        System.out.println("D " + texts() + " " + screen());
    }
}
