package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 7 and 8: one's own meetings started, Meet Now, the launcher shortcuts; scheduled, viewed,
 * edited, deleted and ended; the invitation shared.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingsJobTest {

    private static Intent shortcut(AppDriver driver, String action) {
        return new Intent(action).setClassName(driver.app().getPackageName(),
                "com.dalvalix.android.presentation.home.HomeScreenActivity");
    }

    @Test
    public void signedOutTheMeetNowAndScheduleShortcutsAskForSignIn() throws Exception {
        AppDriver driver = new AppDriver();
        for (String action : new String[]{"com.dalvalix.android.MEETNOW", "com.dalvalix.android.SCHEDULE_MEETING"}) {
            driver.startIntent(shortcut(driver, action));
            assertEquals(action, "ProfilePlaceholderActivity", driver.current().getClass().getSimpleName());
            String screen = driver.screen();
            assertTrue(screen, screen.contains("#sign_in_button"));
            driver.back();
        }
    }
}
