package ch.ixdaro.smartlogin.test.jobs;

import android.preference.PreferenceManager;

import ch.ixdaro.smartlogin.test.AppTestBase;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.fragments.SignUpFragment;
import ch.ixdaro.smartlogin.test.fragments.TermsOfUseFragment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The first screen: accepting the terms and going on to sign-up.
 */
public class StartJobTest extends AppTestBase {

    /** The first screen asks for the terms; "Get started" works only once they are accepted. */
    @Test
    public void acceptTermsThenSignUp() {
        start();
        assertFalse(view(R.id.btnSpotify).isEnabled()); // not accepted yet
        click(R.id.termsCheckbox);
        click(R.id.btnSpotify);
        assertTrue(String.valueOf(screen()), screen() instanceof SignUpFragment);
        // Acceptance is kept under IsTermsAccepted in the default shared preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IsTermsAccepted", false));
    }

    /** The terms link opens the terms text; back returns to the first screen. */
    @Test
    public void readTermsAndComeBack() {
        start();
        click(R.id.termsTextView);
        assertTrue(String.valueOf(screen()), screen() instanceof TermsOfUseFragment);
        // The terms text is checked by its German heading.
        assertTrue(texts().toString(), shows("Nutzungsbedingungen"));
        tapIcon(string(R.string.access_back));
        assertTrue(view(R.id.termsCheckbox).isShown());
        click(R.id.termsCheckbox);
        click(R.id.btnSpotify);
        assertTrue(String.valueOf(screen()), screen() instanceof SignUpFragment);
    }
}
