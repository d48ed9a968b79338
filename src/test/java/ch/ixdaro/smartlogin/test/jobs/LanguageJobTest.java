package ch.ixdaro.smartlogin.test.jobs;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;

import com.afollestad.materialdialogs.DialogAction;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

public class LanguageJobTest extends AppTestBase {

    /**
     * The sign-up menu's language choice restarts the SDK in that language and back on the start
     * screen; the terms of use then open in that language.
     */
    @Test
    public void changeLanguageFromSignUpMenu() throws InterruptedException {
        startAndAccept();
        assertEquals("de", ShadowSdkInterface.language());
        tapIcon(string(R.string.access_menu));
        chooseLanguage("French");
        assertEquals("fr", ShadowSdkInterface.language());
        assertEquals(string(R.string.start), ((android.widget.TextView) view(R.id.btnSpotify)).getText().toString());
        click(R.id.btnSpotify);
        tapIcon(string(R.string.access_menu));
        assertEquals("https://www.bank-fr.example/app/condition_dutilisation", openedTerms());

        Thread.sleep(500); // the menu, still open, ignores a second tap within half a second
        chooseLanguage("German");
        assertEquals("de", ShadowSdkInterface.language());
        click(R.id.btnSpotify);
        tapIcon(string(R.string.access_menu));
        assertEquals("https://www.bank-de.example/app/nutzungsbedingungen", openedTerms());
    }

    private void chooseLanguage(String language) {
        tap(string(R.string.change_language));
        tap(language);
        answer(DialogAction.POSITIVE);
    }

    private String openedTerms() {
        tap(string(R.string.legal));
        tap(string(R.string.terms_of_use));
        return Shadows.shadowOf(activity).getNextStartedActivity().getDataString();
    }
}
