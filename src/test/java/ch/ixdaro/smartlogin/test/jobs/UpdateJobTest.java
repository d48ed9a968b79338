/*
 * Checks the update prompt that appears after login when the SDK shadow has an update on offer.
 * updatePrompted seeds bob and the offer before start(), logs in and advances the clock until the
 * prompt shows. Each test then chooses later, update now, or a reactivation that reports an
 * available update.
 */
package ch.ixdaro.smartlogin.test.jobs;

import android.content.Intent;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.SelriraOneTouchFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;
import ch.ixdaro.smartlogin.test.fragments.UpdateFragment;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An app update offered by the server, prompted after login. */
public class UpdateJobTest extends AppTestBase {

    /**
     * The URL the update-now choice must pass to the started intent.
     */
    private static final String UPDATE_URL = "https://store.example/security";

    /** The server offers an update; the user logs in and the prompt shows on the one-touch screen. */
    private void updatePrompted() {
        ShadowSdkInterface.activated("bob", "13572468");
        // The offer is seeded before start(), like the user.
        ShadowSdkInterface.offerUpdate(UPDATE_URL, "https://info.example/security", 3 * 86400 + 5);
        start();
        waitFor(TenantPasswordFragment.class);
        type(R.id.passwordET, "13572468");
        click(R.id.loginBTN);
        waitFor(SelriraOneTouchFragment.class);
        advance(1000);
        assertTrue(shows(string(R.string.update_available)));
    }

    @Test
    public void updateLater() {
        updatePrompted();
        // After choosing later, opening and closing the menu and waiting again must not bring the
        // prompt back.
        tap(string(R.string.later));
        click(R.id.menuIcon);
        click(R.id.closeIcon);
        advance(1000);
        assertTrue(screen() instanceof SelriraOneTouchFragment);
        assertFalse(shows(string(R.string.update_available)));
    }

    @Test
    public void updateNow() {
        updatePrompted();
        tap(string(R.string.dialog_show_update));
        // Update now starts an intent for the offered URL, and the app returns to the login
        // screen.
        Intent browser = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(UPDATE_URL, browser.getDataString());
        waitFor(TenantPasswordFragment.class);
    }

    @Test
    public void reactivationWithUpdatePendingShowsUpdateScreen() {
        updatePrompted();
        // A reactivation ending in UPDATE_AVAILABLE opens the update screen, and cancelling it
        // returns to the one-touch screen.
        ShadowSdkInterface.reactivationEnded(AstStatus.UPDATE_AVAILABLE);
        waitFor(UpdateFragment.class);
        click(R.id.cancel);
        waitFor(SelriraOneTouchFragment.class);
    }
}
