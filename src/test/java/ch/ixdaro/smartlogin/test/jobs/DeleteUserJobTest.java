/*
 * Removes users in four ways: forgot PIN, the info dialog, multi-select from the home list menu,
 * and a swipe on a list row. The results are checked in the UI and, for the swipe, in the SDK's
 * list of activated users. homeList activates users with the same PIN and opens the home list.
 * loginUser reads the name shown on the login screen. touch feeds a timed gesture of down, moves
 * and up to a view, advancing the main looper between events. The swipe test must draw the window
 * once between the swipe and the tap so the opened row reveals its button.
 */
package ch.ixdaro.smartlogin.test.jobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.HomeFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgot PIN / delete own user from the login screen; delete users from the home list. */
public class DeleteUserJobTest extends AppTestBase {

    private void homeList(String... users) {
        // Two or more activated users make start land on the home list, not on a login screen.
        for (String user : users) ShadowSdkInterface.activated(user, "13572468");
        start();
        waitFor(HomeFragment.class);
    }

    private String loginUser() {
        // U+FEFF zero-width characters in the shown name are removed so it compares equal to the
        // plain user name.
        return ((TextView) view(R.id.userNameText)).getText().toString().replace("\uFEFF", "");
    }

    @Test
    public void forgotPinDeletesTheUser() {
        homeList("alice", "bob");
        tap("alice");
        waitFor(TenantPasswordFragment.class);
        click(R.id.forgotPinText);
        tap(string(R.string.forgot_pin_delete_user));
        // Declining the confirmation keeps alice on her login screen.
        answer(DialogAction.NEGATIVE);
        assertEquals("alice", loginUser());

        click(R.id.forgotPinText);
        tap(string(R.string.forgot_pin_delete_user));
        answer(DialogAction.POSITIVE);
        // With only bob left, the app goes straight to bob's login screen.
        waitFor(TenantPasswordFragment.class);
        assertEquals("bob", loginUser());
        assertTrue(dialog() == null);
    }

    @Test
    public void infoDialogDeletesTheUser() {
        homeList("alice", "bob", "carol");
        tap("alice");
        waitFor(TenantPasswordFragment.class);
        click(R.id.pink_icon);
        assertTrue(shows("alice"));
        click(R.id.deleteBTN);
        answer(DialogAction.POSITIVE);
        waitFor(HomeFragment.class);
        assertFalse(shows("alice"));
        assertTrue(shows("carol"));
        assertTrue(dialog() == null);
    }

    @Test
    public void multiSelectDeletesTheChosenUsers() {
        homeList("alice", "bob", "carol");
        click(R.id.menuButton);
        tap(string(R.string.delete_user));
        tap("alice");
        tap("bob");
        click(R.id.deleteUser);
        answer(DialogAction.POSITIVE);
        // Deleting two of three users leaves carol alone, so the login screen opens instead of the
        // list.
        waitFor(TenantPasswordFragment.class);
        assertEquals("carol", loginUser());
    }

    @Test
    public void swipeDeletesTheUser() {
        homeList("alice", "bob", "carol");
        RecyclerView list = view(R.id.tenantRecyclerView);
        // The second row, bob's; the expected survivors are alice and carol.
        View row = list.getChildAt(1);
        float y = (row.getTop() + row.getBottom()) / 2f;
        // Swipes right to left from 90% to 10% of the width in 8 moves, so 10 events in all.
        touch(list, list.getWidth() * 0.9f, list.getWidth() * 0.1f, y, 8);
        pump();
        // Robolectric draws no frames: drawn, the swiped row stays open on its underlay button.
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // With 0 moves this is a tap, down then up, 20 px inside the row's right edge, where the
        // underlay button sits.
        touch(list, row.getRight() - 20, row.getRight() - 20, y, 0);
        pump();
        answer(DialogAction.POSITIVE);
        assertEquals(Arrays.asList("alice", "carol"), texts());
        // The deletion reached the SDK as well as the list shown.
        assertArrayEquals(new String[] {"alice", "carol"}, ShadowSdkInterface.activatedUsers());
    }

    /** A finger goes down at fromX, moves toward toX in this many steps 16 ms apart, and lifts at toX. */
    private static void touch(View view, float fromX, float toX, float y, int moves) {
        long down = SystemClock.uptimeMillis();
        // Runs moves+2 times: i=0 is the down, 1..moves are moves, and moves+1 is the up. For
        // moves=8, the up comes at i=9 with x = fromX+(toX-fromX)*9/9 = toX.
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The product is a float before the int division, so x does not truncate. All events
            // share the down time, which ties them into one gesture.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fromX + (toX - fromX) * i / (moves + 1), y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            // Advancing 16 ms between events moves the clock, so the events carry distinct times.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }
}
