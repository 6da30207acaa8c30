/*
 * Checks sign-in, sign-out, the onboarding placeholder and the profile screen by driving the app
 * through AppDriver. signedIn adds an account to the backend, starts the app, signs in and returns
 * once the account's room shows. The tests then read results from driver.screen(), a text dump
 * where "#id: value" names a view and its text, and from the home tab strip's titles.
 * assertSignedOutAtHome is the shared check that the home screen is in front and signed out.
 */
package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.dalvalix.android.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign in, sign out, edit name and e-mail, the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    private AppDriver signedIn() throws Exception {
        AppDriver driver = new AppDriver();
        driver.backend().addUser("dana@example.com", "secret1", "Dana", "Organizer");
        driver.start(null);
        driver.signIn("dana@example.com", "secret1");
        driver.pumpUntil(() -> driver.screen().contains("Dana Organizer's room")); // the account's meetings
        return driver;
    }

    /**
     * The simple class name of the activity in front, which the tests compare with expected screen
     * names.
     */
    private static String name(AppDriver driver) {
        return driver.current().getClass().getSimpleName();
    }

    /** The titles that the home screen's tab strip shows. */
    private static String tabs(AppDriver driver) {
        TabLayout tabs = (TabLayout) driver.find("home_tabs");
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles are joined by spaces and the trailing one trimmed, so three tabs read as
            // "Meetings Calendar Settings".
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void signsInFromTheHomeScreen() throws Exception {
        AppDriver driver = signedIn();

        String screen = driver.screen();
        assertEquals("HomeScreenActivity", name(driver));
        assertTrue(screen, screen.contains("toast: Signed in") && !screen.contains("#button_sign_in"));
        assertTrue(screen, screen.contains("Dana Organizer's room")); // the signed-in user's own meetings
        // The signed-in home shows the same three tabs that assertSignedOutAtHome expects when
        // signed out.
        assertEquals("Meetings Calendar Settings", tabs(driver));
    }

    @Test
    public void signsOutFromTheProfileScreenAndAnotherAccountSignsIn() throws Exception {
        AppDriver driver = signedIn();
        // action_login opens the profile, whose menu holds action_sign_out.
        driver.menu("action_login");

        driver.menu("action_sign_out");
        driver.pumpUntil(() -> name(driver).equals("HomeScreenActivity") && driver.screen().contains("#button_sign_in"));
        assertSignedOutAtHome(driver);

        // another account then signs in (the first one's tokens are gone)
        driver.backend().addUser("eli@example.com", "secret2", "Eli", "Other");

        driver.signIn("eli@example.com", "secret2");
        driver.pumpUntil(() -> driver.screen().contains("Eli Other's room"));
        assertTrue(driver.screen(), driver.screen().contains("Eli Other's room"));
        driver.menu("action_login");
        driver.pumpUntil(() -> driver.screen().contains("#profile_name: Eli Other"));
        assertTrue(driver.screen(), driver.screen().contains("#profile_name: Eli Other"));
    }

    @Test
    public void anAccountWithoutMeetingsIsSignedOutAgain() throws Exception {
        AppDriver driver = new AppDriver();
        // addUser returns the account's record; with meetingEnabled false the app is expected to
        // sign the account out after its sign-in.
        driver.backend().addUser("free@example.com", "secret1", "Fay", "Free").meetingEnabled = false;
        driver.start(null);

        driver.signIn("free@example.com", "secret1");
        // A fixed pump rather than pumpUntil: the expected end state is the same as the start, so
        // there is no new state to wait for.
        driver.pump(500);
        assertSignedOutAtHome(driver);
    }

    /** Swiping left shows the next onboarding page, right the one before, up to the ends; the page's own indicator is lit. */
    @Test
    public void theOnboardingPagesFollowTheSwipesWithTheirIndicator() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(null);
        driver.tap("button_sign_in");
        Activity placeholder = driver.current();
        ViewFlipper pages = placeholder.findViewById(R.id.onboarding_flipper);
        int[] indicators = {R.id.indicator_one, R.id.indicator_two, R.id.indicator_three};
        // Each pair is the x of touch-down and of touch-up at y 200: 300 to 100 is a leftward
        // swipe, to the next page, and 100 to 300 is rightward, to the one before.
        float[][] swipes = {{300, 100}, {300, 100}, {300, 100}, {100, 300}, {100, 300}, {100, 300}};
        // The page expected after each swipe: 1, then 2, still 2 at the last page, then 1, 0, and
        // still 0 at the first.
        int[] shown = {1, 2, 2, 1, 0, 0};
        for (int i = 0; i < swipes.length; i++) {
            // obtain's arguments are down time, event time, action, x, y and meta state; the down
            // and up events reach the activity's onTouchEvent as one swipe.
            placeholder.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, swipes[i][0], 200, 0));
            placeholder.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, swipes[i][1], 200, 0));
            assertEquals("swipe " + i, shown[i], pages.getDisplayedChild());
            for (int page = 0; page < indicators.length; page++) {
                // Only the indicator of the page on display is enabled; every other indicator must
                // be disabled.
                assertEquals("swipe " + i + ", indicator " + page, page == shown[i], placeholder.findViewById(indicators[page]).isEnabled());
            }
        }
    }

    @Test
    public void editsNameAndEmailOnThePlaceholderScreenAndRefusesAMalformedEmail() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(null);
        driver.tap("button_sign_in");
        driver.tap("account_info");

        driver.type("user_info_name", "Sam Guest");
        // An address with nothing after the "@" must be refused with its message before a
        // well-formed one is accepted.
        driver.type("user_info_email", "sam@");
        driver.tap("Save");
        assertTrue(driver.screen(), driver.screen().contains("Enter a valid email"));
        driver.type("user_info_email", "sam@example.com");
        driver.tap("Save");

        String screen = driver.screen();
        assertTrue(screen, screen.contains("#account_name: Sam Guest") && screen.contains("#account_email_address: sam@example.com"));
    }

    @Test
    public void theProfileScreenShowsTheAccount() throws Exception {
        AppDriver driver = signedIn();
        driver.menu("action_login");
        // The profile fills in asynchronously, so the test waits for the account's personal link
        // before reading the name and e-mail.
        driver.pumpUntil(() -> driver.screen().contains("meet.dalvalix.com/danaorganizer"));

        String screen = driver.screen();
        assertTrue(screen, screen.contains("#profile_name: Dana Organizer") && screen.contains("#profile_email: dana@example.com"));
        assertTrue(screen, screen.contains("meet.dalvalix.com/danaorganizer"));
    }

    private static void assertSignedOutAtHome(AppDriver driver) {
        assertEquals("HomeScreenActivity", name(driver));
        assertTrue(driver.screen(), driver.screen().contains("#button_sign_in"));
        assertEquals("Meetings Calendar Settings", tabs(driver));
    }
}
