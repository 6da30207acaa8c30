package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: sign in, sign out, edit name and e-mail, the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    @Test
    public void signsInFromTheHomeScreen() throws Exception {
        AppDriver driver = new AppDriver();
        driver.backend().addUser("dana@example.com", "secret1", "Dana", "Organizer");
        driver.start(null);

        driver.signIn("dana@example.com", "secret1");

        String screen = driver.screen();
        assertEquals("HomeScreenActivity", driver.current().getClass().getSimpleName());
        assertTrue(screen, screen.contains("toast: Signed in") && !screen.contains("#button_sign_in"));
        assertTrue(screen, screen.contains("Dana Organizer's room")); // the signed-in user's own meetings
    }
}
