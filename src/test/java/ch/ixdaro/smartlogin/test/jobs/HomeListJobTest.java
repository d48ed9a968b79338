/*
 * Checks the home list shown when several users are activated: tapping a name opens that user's
 * login screen. Adding a user when 30 are present shows the contract alert.
 */
package ch.ixdaro.smartlogin.test.jobs;

import android.widget.TextView;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.HomeFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;

import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home list of several users; adding a user stops at 30 users. */
public class HomeListJobTest extends AppTestBase {

    @Test
    public void tappingAUserOpensItsLoginScreen() {
        ShadowSdkInterface.activated("alice", "13572468");
        ShadowSdkInterface.activated("bob", "24681357");
        start();
        waitFor(HomeFragment.class);
        // Names of activated users appear as list text.
        assertTrue(texts().contains("alice"));

        tap("bob");
        waitFor(TenantPasswordFragment.class);
        // U+FEFF characters in the shown name are dropped before comparing.
        assertEquals("bob", ((TextView) view(R.id.userNameText)).getText().toString().replace("\uFEFF", ""));
    }

    @Test
    public void addingAUserWithThirtyPresentShowsTheContractAlert() {
        // Exactly 30 users, user1 to user30, so the add-user request meets the limit.
        for (int i = 1; i <= 30; i++) ShadowSdkInterface.activated("user" + i, "13572468");
        start();
        waitFor(HomeFragment.class);
        click(R.id.menuButton);
        tap(string(R.string.add_username));
        assertTrue(shows(string(R.string.title_contract_alert)));
    }
}
