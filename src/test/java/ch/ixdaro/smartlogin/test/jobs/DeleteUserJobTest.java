package ch.ixdaro.smartlogin.test.jobs;

import android.widget.TextView;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.HomeFragment;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J8: forgot PIN / delete own user from the login screen; J10c: delete users from the home list. */
public class DeleteUserJobTest extends AppTestBase {

    private void homeList(String... users) {
        for (String user : users) ShadowSdkInterface.activated(user, "13572468");
        start();
        waitFor(HomeFragment.class);
    }

    private String loginUser() {
        return ((TextView) view(R.id.userNameText)).getText().toString().replace("\uFEFF", "");
    }

    @Test
    public void forgotPinDeletesTheUser() {
        homeList("alice", "bob");
        tap("alice");
        waitFor(TenantPasswordFragment.class);
        click(R.id.forgotPinText);
        tap(string(R.string.forgot_pin_delete_user));
        answer(DialogAction.NEGATIVE);
        assertEquals("alice", loginUser());

        click(R.id.forgotPinText);
        tap(string(R.string.forgot_pin_delete_user));
        answer(DialogAction.POSITIVE);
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
        waitFor(TenantPasswordFragment.class);
        assertEquals("carol", loginUser());
    }
}
