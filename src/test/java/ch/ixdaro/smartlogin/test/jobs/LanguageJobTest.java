package ch.ixdaro.smartlogin.test.jobs;

import android.preference.PreferenceManager;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.TenantPasswordFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LanguageJobTest extends AppTestBase {

    /**
     * The sign-up menu's language choice restarts the SDK in that language and back on the start
     * screen; the terms of use then open in that language.
     */
    @Test
    public void changeLanguageFromSignUpMenu() throws InterruptedException {
        startAndAccept();
        // The phone is set to Swiss German, so the SDK starts in German.
        assertEquals("de", ShadowSdkInterface.language());
        tapIcon(string(R.string.access_menu));
        chooseLanguage(1);
        // The language choice restarts the SDK in French.
        assertEquals("fr", ShadowSdkInterface.language());
        // After the restart the start screen shows again, with its start button.
        assertEquals(string(R.string.start), ((android.widget.TextView) view(R.id.btnSpotify)).getText().toString());
        click(R.id.btnSpotify);
        tapIcon(string(R.string.access_menu));
        // The terms address depends on the chosen language.
        assertEquals("https://www.bank-fr.example/app/condition_dutilisation", openedTerms());

        Thread.sleep(500); // the menu, still open, ignores a second tap within half a second
        chooseLanguage(0);
        assertEquals("de", ShadowSdkInterface.language());
        click(R.id.btnSpotify);
        tapIcon(string(R.string.access_menu));
        assertEquals("https://www.bank-de.example/app/nutzungsbedingungen", openedTerms());
    }

    /**
     * From alice's login screen, French and then German: the choice is stored and handed to the SDK,
     * and the menu and the login screen read in that language.
     */
    @Test
    public void loginScreenAndMenuReadInTheChosenLanguage() throws InterruptedException {
        ShadowSdkInterface.activated("alice", "13572468");
        start();
        waitFor(TenantPasswordFragment.class);
        assertTrue(texts().toString(), shows("Anmelden")); // the phone is set to Swiss German
        click(R.id.menuIcon);
        assertTrue(texts().toString(), shows("Sprache ändern"));
        chooseLanguage(1);
        // The choice is stored under "langcode" in the default shared preferences.
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(activity).getString("langcode", null));
        assertEquals("fr", ShadowSdkInterface.language());
        waitFor(TenantPasswordFragment.class);
        // The login screen is rebuilt in French, so every label reads in the new language.
        assertTrue(texts().toString(), shows("Se connecter") && shows("PIN oubliée ?"));
        click(R.id.menuIcon);
        assertTrue(texts().toString(), shows("Changer de langue") && shows("Ajouter un utilisateur"));

        Thread.sleep(500); // the menu takes one tap per half second
        chooseLanguage(0);
        waitFor(TenantPasswordFragment.class);
        assertTrue(texts().toString(), shows("Anmelden") && shows("PIN vergessen?"));
    }

    /** Picks the language at this place of the list (0 German, 1 French), as the phone's language shows it. */
    private void chooseLanguage(int which) {
        tap(string(R.string.change_language));
        // The label is read from the array as the current resources resolve it, so the tap matches
        // the language now shown.
        tap(activity.getResources().getStringArray(R.array.languages)[which]);
        answer(DialogAction.POSITIVE);
    }

    private String openedTerms() {
        tap(string(R.string.legal));
        tap(string(R.string.terms_of_use));
        // The terms open as a started activity whose data is the address.
        return Shadows.shadowOf(activity).getNextStartedActivity().getDataString();
    }
}
