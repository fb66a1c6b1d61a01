/*
 * Covers login, bottom navigation, the About page and logout against the test server and the
 * stored login state. The first test starts the app from its launcher intent, so it meets the real
 * login screen. The others go straight to the main screen through AppTest's mainScreen. Each check
 * reads PreferencesUtils.isLoggedIn to confirm what a click changed.
 */
package com.ralvelor.smr.pacompanion.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvelor.smr.pacompanion.AppTest;
import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.ui.fragment.AboutFragment;
import com.ralvelor.smr.pacompanion.ui.fragment.MyDemosFragment;
import com.ralvelor.smr.pacompanion.ui.fragment.SamplesFragment;
import com.ralvelor.smr.pacompanion.ui.fragment.TapTagFragment;
import com.ralvelor.smr.pacompanion.ui.fragment.UseCasesFragment;
import com.ralvelor.smr.pacompanion.utils.PreferencesUtils;

import org.junit.Test;

import appstart.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartAndLoginTest extends AppTest {

    /**
     * Sets both fields, then clicks; the button's handler runs the local field check and, if that
     * passes, the server call.
     */
    private static void login(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_user)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    private static String message(Activity login) {
        return ((TextView) login.findViewById(R.id.login_message)).getText().toString();
    }

    @Test
    public void loginChecksTheFieldsAndTheServer() throws Exception {
        Activity login = AppStart.launch();
        assertTrue(login instanceof LoginActivity);

        // The empty-password message is asserted with no await, so the field check must set it
        // during the click, before any server call.
        login(login, "demo", "");
        assertEquals(login.getString(R.string.login_empty), message(login));
        login(login, "demo", "wrong");
        // A wrong password needs a server round trip, so the test waits for the refusal text.
        await(() -> message(login).equals(login.getString(R.string.login_refused)));
        // A refused login starts no activity and leaves the login flag unset.
        assertNull(nextStarted(login));
        assertFalse(PreferencesUtils.isLoggedIn(login));

        login(login, "demo", "demo-pass");
        // Success starts the main screen through the application; awaitStartedActivity runs the
        // main looper until that intent shows up.
        Intent main = AppStart.awaitStartedActivity();
        assertEquals(PaCompanionActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(PreferencesUtils.isLoggedIn(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void mainScreenShowsEachNavigationPage() throws Exception {
        PaCompanionActivity main = mainScreen();
        // ids and pages are parallel arrays, with index i of one matching index i of the other;
        // use cases comes last, so the loop ends on the start page.
        int[] ids = {R.id.nav_my_demos, R.id.nav_samples, R.id.nav_tap_tag, R.id.nav_about, R.id.nav_uses_case};
        Class<?>[] pages = {MyDemosFragment.class, SamplesFragment.class, TapTagFragment.class,
                AboutFragment.class, UseCasesFragment.class};
        assertTrue(page(main) instanceof UseCasesFragment);
        for (int i = 0; i < ids.length; i++) {
            main.navigate(ids[i]);
            // idle runs the pending fragment transaction, so the content container holds the new
            // page before the check.
            idle();
            assertTrue(pages[i].isInstance(page(main)));
            // The action bar title must equal the title of the bottom navigation item just chosen.
            assertEquals(main.getSupportActionBar().getTitle().toString(),
                    main.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.navigation)
                            .getMenu().findItem(ids[i]).getTitle().toString());
        }
    }

    @Test
    public void aboutShowsVersionsAndOpensLegalPages() throws Exception {
        PaCompanionActivity main = mainScreen();
        main.navigate(R.id.nav_about);
        idle();
        String version = ((TextView) main.findViewById(R.id.about_version)).getText().toString();
        // The version line must include the app name and the version text; the message argument
        // prints the actual line if it fails.
        assertTrue(version, version.contains(main.getString(R.string.app_name)) && version.contains("stand-in 1.0"));

        // links and texts are parallel: each link must open a screen showing the matching text
        // resource.
        int[] links = {R.id.about_legal, R.id.about_terms};
        int[] texts = {R.string.legal_text, R.string.terms_text};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            Activity legal = AppStart.start(nextStarted(main));
            assertEquals(main.getString(texts[i]), ((TextView) legal.findViewById(R.id.legal_text)).getText().toString());
        }
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        PaCompanionActivity main = mainScreen();
        main.navigate(R.id.nav_about);
        idle();
        main.findViewById(R.id.logout).performClick();
        // Logout clears the login flag during the click, starts the login screen and finishes
        // main.
        assertFalse(PreferencesUtils.isLoggedIn(main));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /**
     * The page on screen is whatever fragment currently fills the content container.
     */
    private static Fragment page(PaCompanionActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
