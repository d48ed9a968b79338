/*
 * Checks each entry of the menu that is reachable before login: adding a user, deleting users or
 * resetting to factory state, information, contact and legal links. Most tests go through
 * openFromLoginScreen, which seeds one activated user so that the app starts at the PIN screen.
 * The sign-up test seeds no user and the factory-reset test seeds two, which changes the first
 * screen and the menu's items. Results are read from the screen, from the user count in
 * TenantDatabaseHelper, or from the intent the activity started.
 */
package ch.ixdaro.smartlogin.test.jobs;

import android.content.Intent;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.HomeFragment;
import ch.ixdaro.smartlogin.test.fragments.MenuFragment;
import ch.ixdaro.smartlogin.test.fragments.SignUpFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;
import ch.ixdaro.smartlogin.test.utils.TenantDatabaseHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main menu, opened from the login screen, the home list or the first sign-up screen. */
public class MainMenuJobTest extends AppTestBase {

    /** alice was activated earlier: the app opens her login screen; its menu icon opens the menu. */
    private void openFromLoginScreen() {
        ShadowSdkInterface.activated("alice", "13572468");
        start();
        waitFor(TenantPasswordFragment.class);
        click(R.id.menuIcon);
        // Fails early if the icon did not open the menu, so every test begins from a known screen.
        assertTrue(screen() instanceof MenuFragment);
    }

    @Test
    public void addUserOpensSignUp() {
        openFromLoginScreen();
        tap(string(R.string.add_username));
        assertTrue(screen() instanceof SignUpFragment);
        // The returned view is discarded; the call only looks up the sign-up email field.
        view(R.id.emailEditText);
    }

    @Test
    public void deleteUserAfterCancelOnce() throws InterruptedException {
        openFromLoginScreen();
        tap(string(R.string.delete_user));
        // Cancelling the confirmation keeps the one user in the database.
        answer(DialogAction.NEGATIVE);
        assertEquals(1, TenantDatabaseHelper.getInstance().getCount());

        Thread.sleep(500); // the menu takes one tap per half second
        tap(string(R.string.delete_user));
        // Confirming this time deletes the only user, and with no user left the start text
        // appears; the screen texts serve as the failure message.
        answer(DialogAction.POSITIVE);
        assertEquals(0, TenantDatabaseHelper.getInstance().getCount());
        assertTrue(texts().toString(), shows(string(R.string.start)));
    }

    @Test
    public void signUpMenuHidesUserItems() {
        // startAndAccept reaches the first sign-up step with no user activated. Here the menu
        // keeps the language entry and drops every entry that acts on a user.
        startAndAccept();
        click(R.id.menuIcon);
        assertTrue(shows(string(R.string.change_language)));
        assertFalse(shows(string(R.string.add_username)));
        assertFalse(shows(string(R.string.delete_user)));
        assertFalse(shows(string(R.string.factory_reset)));
    }

    @Test
    public void informationShowsAppAndSdkVersions() {
        openFromLoginScreen();
        tap(string(R.string.title_information));
        // The app version text must appear as it is; the SDK version is checked next.
        assertTrue(shows("1.2.10"));
        // the SDK's version (1.0.0 from the stand-in), shown with middle dots and zero-width spacers
        assertTrue(texts().toString(), shows("1\ufeff\u00b7\ufeff0\ufeff\u00b7\ufeff0\ufeff"));
    }

    @Test
    public void contact() {
        openFromLoginScreen();
        tap(string(R.string.contact));
        assertTrue(shows(string(R.string.text_contact)));
    }

    @Test
    public void legal() {
        openFromLoginScreen();
        tap(string(R.string.legal));
        tap(string(R.string.terms_of_use));
        // The terms entry starts a view intent for an https address rather than showing a screen
        // of its own.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://"));
    }

    @Test
    public void factoryResetFromHomeListDeletesAllUsers() {
        // With two activated users the app starts on the home list instead of the PIN screen, and
        // the menu opens from a different button.
        ShadowSdkInterface.activated("alice", "13572468");
        ShadowSdkInterface.activated("bob", "24681357");
        start();
        waitFor(HomeFragment.class);
        click(R.id.menuButton);
        tap(string(R.string.factory_reset));
        answer(DialogAction.POSITIVE);
        // One factory reset removes both users.
        assertEquals(0, TenantDatabaseHelper.getInstance().getCount());

        // With no users left, the start action leads to sign-up.
        tap(string(R.string.start));
        assertTrue(screen() instanceof SignUpFragment);
        view(R.id.emailEditText);
    }
}
