package ch.ixdaro.smartlogin.test.jobs;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;

import com.afollestad.materialdialogs.DialogAction;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;

public class TransactionJobTest extends AppTestBase {

    private void loggedIn() {
        ShadowSdkInterface.activated("bob", "13572468");
        start();
        type(R.id.passwordET, "13572468");
        click(R.id.loginBTN);
    }

    @Test
    public void transactionConfirmedWithPinThenAccepted() {
        loggedIn();
        System.out.println("A " + texts() + " " + screen());
        ShadowSdkInterface.sendTransaction("Pay 10 CHF to Carol");
        pump();
        System.out.println("B " + texts() + " " + screen());
        type(R.id.passwordET, "13572468");
        click(R.id.next);
        System.out.println("C " + texts() + " " + screen());
        click(R.id.button2);
        System.out.println("D " + texts() + " " + screen());
    }
}
