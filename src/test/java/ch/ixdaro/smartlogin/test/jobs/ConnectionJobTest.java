/*
 * Brings a user to the logged-in screen, then cuts the network, drops the server connection, or
 * lets the app sit idle. Each test expects a return to the login screen. The network helper swaps
 * the shadow ConnectivityManager's active network and broadcasts the change. The first test
 * restores the original NetworkInfo to show that a login attempted offline completes once the
 * network returns.
 */
package ch.ixdaro.smartlogin.test.jobs;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.SelriraOneTouchFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;

import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Network down and up, server connection lost, idle logout; all end in a logout to the login screen. */
public class ConnectionJobTest extends AppTestBase {

    private void loggedIn() {
        ShadowSdkInterface.activated("bob", "13572468");
        start();
        waitFor(TenantPasswordFragment.class);
        type(R.id.passwordET, "13572468");
        click(R.id.loginBTN);
        waitFor(SelriraOneTouchFragment.class);
    }

    private void network(NetworkInfo active) {
        // A null argument means no active network.
        Shadows.shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(active);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pump();
    }

    @Test
    public void networkDownLogsOutAndLoginWaitsForNetworkUp() {
        loggedIn();
        // The default network is saved before it is cleared, so the same object can be restored
        // later.
        NetworkInfo connected = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network(null);
        waitFor(TenantPasswordFragment.class);
        type(R.id.passwordET, "13572468");
        click(R.id.loginBTN);
        // While offline, the login attempt shows the no-network message instead of proceeding.
        assertTrue(shows(string(R.string.message_no_network)));
        network(connected);
        waitFor(SelriraOneTouchFragment.class);
        // The restored network completes the pending login and leaves no dialog open.
        assertNull(dialog());
    }

    @Test
    public void serverConnectionLostRestartsToLogin() {
        loggedIn();
        ShadowSdkInterface.dropConnection();
        waitFor(TenantPasswordFragment.class);
    }

    @Test
    public void idleFor20MinutesLogsOut() {
        loggedIn();
        // This touch at (10,10) starts the idle count: 19 minutes later the user is still logged
        // in, and one more minute reaches 20 and logs out.
        activity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        advance(19 * 60 * 1000);
        assertTrue(screen() instanceof SelriraOneTouchFragment);
        advance(60 * 1000);
        waitFor(TenantPasswordFragment.class);
    }
}
