/*
 * Robolectric tests of a plain launcher start with no link. The first test checks that start
 * returns the home activity and that the dump shows the sign-in button, the join button and all
 * three tab titles. The second types an id into the join input, taps join, and waits for a
 * "Meeting not found" dialog.
 */
package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app starts from the manifest's launcher, signed out, on its home screen. The join-by-id
 * error path: an id that the meeting service does not know, typed into the join input.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void startsSignedOutOnTheHomeScreenWithSignInCardJoinInputAndTabs() throws Exception {
        AppDriver driver = new AppDriver();
        Activity home = driver.start(null);

        assertEquals("HomeScreenActivity", home.getClass().getSimpleName());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("#button_sign_in"));
        assertTrue(screen, screen.contains("#button_join_meeting"));
        assertTrue(screen, screen.contains("Meetings") && screen.contains("Calendar") && screen.contains("Settings"));
    }

    @Test
    public void joiningAnIdTheServiceDoesNotKnowSaysSo() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(null);

        driver.type("autoCompleteTextView", "987654321");
        driver.tap("button_join_meeting");
        // The lookup completes asynchronously, so the test waits for the message rather than
        // pumping a fixed time.
        driver.pumpUntil(() -> driver.screen().contains("Meeting not found"));

        String screen = driver.screen();
        // "+ dialog" in the dump marks an open dialog, so the message must come from a dialog and
        // not from the home screen itself.
        assertTrue(screen, screen.contains("+ dialog") && screen.contains("Meeting not found"));
    }
}
