/*
 * Drives the activity's back handling through screen sequences and checks where each press lands.
 * loginScreen and loggedIn build the starting state from SDK users activated through the shadow.
 * back() presses and pumps. wentHome drains the activity's queue of started intents. Because it
 * consumes that queue, each call reports only the intents started since the previous call.
 */
package ch.ixdaro.smartlogin.test.jobs;

import android.content.Intent;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.HomeFragment;
import ch.ixdaro.smartlogin.test.fragments.MenuFragment;
import ch.ixdaro.smartlogin.test.fragments.PolicyPasswordFragment;
import ch.ixdaro.smartlogin.test.fragments.SelriraOneTouchFragment;
import ch.ixdaro.smartlogin.test.fragments.SignUpFragment;
import ch.ixdaro.smartlogin.test.fragments.SubMenuFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;

import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The hardware back button on the main screens. */
public class BackButtonJobTest extends AppTestBase {

    /**
     * pump() follows the press so the screen checks after it see its result.
     */
    private void back() {
        activity.onBackPressed();
        pump();
    }

    /** Whether the app sent the user to the device's home screen since the last call. */
    private boolean wentHome() {
        boolean home = false;
        // getNextStartedActivity removes one intent per call and returns null once the queue is
        // empty. The loop always drains the whole queue, and |= keeps a single HOME intent from
        // being lost among the others.
        for (Intent i; (i = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            home |= i.hasCategory(Intent.CATEGORY_HOME);
        }
        return home;
    }

    /**
     * With a single activated user, start lands directly on the login screen; compare the two-user
     * case further down, which lands on the home list.
     */
    private void loginScreen() {
        ShadowSdkInterface.activated("alice", "13572468");
        start();
        waitFor(TenantPasswordFragment.class);
    }

    private void loggedIn() {
        loginScreen();
        // The PIN matches the one activated in loginScreen.
        type(R.id.passwordET, "13572468");
        click(R.id.loginBTN);
        waitFor(SelriraOneTouchFragment.class);
    }

    @Test
    public void backClosesMainMenuAndAddUser() {
        loginScreen();
        click(R.id.menuIcon);
        tap(string(R.string.add_username));
        assertTrue(screen() instanceof SignUpFragment);
        back();
        assertTrue(screen() instanceof MenuFragment);
        back();
        assertTrue(screen() instanceof TenantPasswordFragment);
        assertFalse(wentHome());
    }

    @Test
    public void backLeavesChangePinThenSubMenu() {
        loggedIn();
        click(R.id.menuIcon);
        click(R.id.change_pin_layout);
        assertTrue(screen() instanceof PolicyPasswordFragment);
        back();
        assertTrue(screen() instanceof SubMenuFragment);
        back();
        assertTrue(screen() instanceof SelriraOneTouchFragment);
        assertFalse(wentHome());
    }

    @Test
    public void backFromLoginScreenToHomeList() {
        ShadowSdkInterface.activated("alice", "13572468");
        ShadowSdkInterface.activated("bob", "24681357");
        start();
        waitFor(HomeFragment.class);
        tap("bob");
        assertTrue(screen() instanceof TenantPasswordFragment);
        back();
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void secondBackOnScreenWithoutTargetGoesHome() {
        loggedIn();
        // One press on the logged-in screen stays inside the app.
        back();
        assertFalse(wentHome());
        // a screen change in between starts the count again
        click(R.id.menuIcon);
        back();
        assertTrue(screen() instanceof SelriraOneTouchFragment);
        assertFalse(wentHome());

        // Two presses with no screen change between them send the app home on the second.
        back();
        back();
        assertTrue(wentHome());
    }
}
