package ch.ixdaro.smartlogin.test.jobs;

import android.view.View;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;

import com.afollestad.materialdialogs.DialogAction;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class LanguageJobTest extends AppTestBase {

    /**
     * The sign-up menu's language choice restarts the SDK in that language and back on the start
     * screen; the terms of use then open in that language.
     */
    @Test
    public void changeLanguageFromSignUpMenu() {
        startAndAccept();
        assertEquals("de", ShadowSdkInterface.language());
        openMenu();
        chooseLanguage("French");
        assertEquals("fr", ShadowSdkInterface.language());
        assertEquals(string(R.string.start), ((android.widget.TextView) view(R.id.btnSpotify)).getText().toString());
        click(R.id.btnSpotify);
        openMenu();
        assertEquals("https://www.bank-fr.example/app/condition_dutilisation", openedTerms());

        chooseLanguage("German"); // the menu is still open
        assertEquals("de", ShadowSdkInterface.language());
        click(R.id.btnSpotify);
        openMenu();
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

    private void openMenu() {
        ArrayList<View> menu = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(menu, string(R.string.access_menu), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        menu.get(0).performClick();
        pump();
    }
}
