package ch.ixdaro.smartlogin.test;

import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.fragments.TenantFingerPrintFragment;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Drives the app as a user does: starts MainActivity as Android would, answers the permission
 * request, then types, taps and waits for the looper; the SDK's server side is the native stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void freshProcess() throws Exception {
        // Robolectric keeps classes (and so their statics) from test to test: start as a new process.
        setStatic("ch.ixdaro.smartlogin.test.utils.HandlerFactory", "instance", null);
        setStatic("ch.ixdaro.smartlogin.test.utils.TenantDatabaseHelper", "databaseHelper", null);
        setStatic("com.selrira.midapp.ast.sdk.AstSdkFactory", "instance", null);
        setStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        MainActivity.isTermsModified = false;
        MainActivity.termsLocalFieName = "";
        MainActivity.isFactoryReset.set(false);
        ShadowSdkInterface.reset();
        setStatic("ch.ixdaro.smartlogin.test.utils.NetworkUtil", "LAST_STATUS", 0);
        setStatic("ch.ixdaro.smartlogin.test.utils.NetworkUtil", "IS_SWITCHED", false);
        setStatic("ch.ixdaro.smartlogin.test.utils.NetworkUtil", "IS_DISCONNECTED_ONCE", false);
    }

    @After
    public void stop() {
        if (controller != null) {
            // Runs the rest of the lifecycle and lets pending work finish, so no callback reaches
            // the next test's reset statics.
            controller.pause().stop().destroy();
            pump();
        }
    }

    /** Starts the app; the user allows the permission it asks for. */
    protected void start() {
        // setup() takes the activity through create, start, resume and visible, as a launch does.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            // A zero-filled int[] reports every permission as PERMISSION_GRANTED, which is 0.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        pump();
    }

    /** Starts the app and accepts the terms of use on the first screen. */
    protected void startAndAccept() {
        start();
        click(R.id.termsCheckbox);
        click(R.id.btnSpotify);
    }

    /** The fingerprint sensor, with one finger enrolled. */
    protected ShadowFingerprintManager enrolledFinger() {
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    /** Activates a user with the fingerprint policy through the screens; ends on its fingerprint login screen. */
    protected ShadowFingerprintManager activateWithFingerprint(String user, String pin) {
        ShadowFingerprintManager sensor = enrolledFinger();
        // Issued before the app starts; the same code is typed on the activation screen below.
        ShadowSdkInterface.issueActivationCode(user, "12345678");
        startAndAccept();
        type(R.id.emailEditText, user);
        type(R.id.activationCodeEditText, "12345678");
        click(R.id.btnSpotify);
        type(R.id.passwordET, pin);
        type(R.id.confirmpasswordET, pin);
        click(R.id.btnSpotify);
        sensor.authenticationSucceeds();
        advance(1300);
        answer(DialogAction.POSITIVE);
        waitFor(TenantFingerPrintFragment.class);
        return sensor;
    }

    /**
     * Lets the app run until the screen stands still: the SDK stand-in's callbacks, the app's own
     * threads, the main looper and its short delays (at most 1.5 s of looper time).
     */
    protected void pump() {
        List<String> last = null;
        long advanced = 0;
        // Done once the visible texts stay the same for 4 rounds in a row, or after 300 rounds. At
        // 20 ms of sleep per round, that cap is at least 6 s.
        for (int still = 0, i = 0; still < 4 && i < 300; i++) {
            ShadowSdkInterface.awaitIdle();
            ShadowLooper.idleMainLooper();
            Duration next = Shadows.shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime();
            long wait = next.toMillis() - android.os.SystemClock.uptimeMillis();
            // next is zero when nothing is scheduled, and only future delays are run. advanced
            // caps their sum at 1500 ms per pump. Example: tasks due in 800 ms and then 600 ms
            // more both run, but a third one 200 ms after that stays pending.
            if (next.toMillis() > 0 && wait > 0 && advanced + wait <= 1500) {
                advanced += wait;
                ShadowLooper.idleMainLooper(wait, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            // Real time for the app's own threads to run between rounds.
            sleep(20);
            List<String> now = texts();
            still = now.equals(last) ? still + 1 : 0;
            last = now;
        }
    }

    /** Lets looper time pass (timers, countdowns), then waits for the screen to stand still. */
    protected void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        pump();
    }

    /** Waits (at most 10 s) for this screen: the SDK starts on a timer thread of the app's own. */
    protected void waitFor(Class<? extends Fragment> kind) {
        // Each pump may also move looper time forward, but the 10 s deadline is wall-clock time.
        for (long end = System.currentTimeMillis() + 10000; !kind.isInstance(screen()); pump()) {
            if (System.currentTimeMillis() > end) fail("no " + kind.getSimpleName() + "; on screen: " + texts());
        }
    }

    /** The shown view with this id (the showing dialog first, else the last one on screen). */
    protected <T extends View> T view(int id) {
        Dialog dialog = dialog();
        View found = dialog != null ? findShown(dialog.getWindow().getDecorView(), id, null) : null;
        if (found == null) found = findShown(activity.getWindow().getDecorView(), id, null);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id) + "; on screen: " + texts(), found);
        @SuppressWarnings("unchecked") T view = (T) found;
        return view;
    }

    /**
     * Returns the last shown match in drawing order. A hidden view skips its whole subtree.
     */
    private static View findShown(View view, int id, View last) {
        if (!view.isShown()) return last;
        if (view.getId() == id) last = view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) last = findShown(((ViewGroup) view).getChildAt(i), id, last);
        }
        return last;
    }

    protected void click(int id) {
        View view = view(id);
        // performClick would still fire the listener of a disabled view, so a disabled target
        // fails the test instead.
        assertTrue("tapped a disabled view", view.isEnabled());
        view.performClick();
        pump();
    }

    protected void type(int id, String text) {
        EditText field = view(id);
        field.requestFocus();
        field.setText("");
        for (char c : text.toCharArray()) field.getText().append(c); // key by key, as a user types
        pump();
    }

    /** Taps the shown view whose text is the given one (the showing dialog first). */
    protected void tap(String text) {
        View found = null;
        Dialog dialog = dialog();
        if (dialog != null) found = find(dialog.getWindow().getDecorView(), text);
        if (found == null) found = find(activity.getWindow().getDecorView(), text);
        if (found == null) fail("nothing shows \"" + text + "\"; on screen: " + texts());
        while (!found.isClickable() && found.getParent() instanceof View) found = (View) found.getParent();
        found.performClick();
        pump();
    }

    /** Taps the last shown icon with this content description (menu, back, close). */
    protected void tapIcon(String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View icon = null;
        for (View v : found) if (v.isShown()) icon = v;
        if (icon == null) fail("no icon \"" + description + "\"; on screen: " + texts());
        icon.performClick();
        pump();
    }

    /** The showing dialog, or null. */
    protected Dialog dialog() {
        // Only the latest dialog is considered; an older one still showing under it is not.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps a button of the showing MaterialDialog. */
    protected void answer(DialogAction action) {
        Dialog dialog = dialog();
        if (!(dialog instanceof MaterialDialog)) fail("no dialog; on screen: " + texts());
        ((MaterialDialog) dialog).getActionButton(action).performClick();
        pump();
    }

    protected Fragment screen() {
        // The fragment in mainContainer stands for the screen. It is null until the first one is
        // added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /** A text as the app shows it: read through its locale context, in the app's language. */
    protected String string(int id) {
        return HandlerFactory.getInstance().getLocaleContext().getString(id);
    }

    /** Every text shown: the activity's, then the showing dialog's. */
    protected List<String> texts() {
        List<String> out = new ArrayList<>();
        if (activity == null) return out;
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    protected boolean shows(String text) {
        // Matches part of a text, while tap needs the whole text.
        for (String shown : texts()) if (shown.contains(text)) return true;
        return false;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        // Empty texts are skipped, so a cleared field does not change the list that pump compares.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void setStatic(String className, String name, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interruption fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }
}
