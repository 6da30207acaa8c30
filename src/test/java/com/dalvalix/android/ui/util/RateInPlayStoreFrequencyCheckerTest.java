/*
 * Exercises RateInPlayStoreFrequencyChecker against five preferences in one shared-preferences
 * file: last crash, last session, last shown, version code and a stop flag that defaults to true.
 * The shows helper opens a fresh activity, lets the checker decide, and reports whether a fragment
 * with the checker's tag was added. The first test moves each stored time across the seven-day
 * line one at a time and checks the choices that stop or keep the prompt. The second test checks
 * what a version change resets.
 */
package com.dalvalix.android.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.LongPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The rate-in-store prompt is offered once per process start, only after a session in the last week,
 * with no crash and no prompt in the last week and no choice that stopped it; a new version offers it again.
 */
@RunWith(RobolectricTestRunner.class)
public class RateInPlayStoreFrequencyCheckerTest {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rate-test", 0);
    private final LongPreference lastCrash = new LongPreference(prefs, "crash", 0L);
    private final LongPreference lastSession = new LongPreference(prefs, "session", 0L);
    private final LongPreference shownAt = new LongPreference(prefs, "shown", 0L);
    private final IntPreference versionCode = new IntPreference(prefs, "version", 0);
    private final BooleanPreference shouldShow = new BooleanPreference(prefs, "should", true);
    private final RateInPlayStoreFrequencyChecker checker =
            new RateInPlayStoreFrequencyChecker(lastCrash, lastSession, shownAt, versionCode, shouldShow);

    /** Whether the prompt shows on a home screen; newProcess: the first check since the app started. */
    private boolean shows(boolean newProcess) {
        if (newProcess) {
            // Sets the checker's process-wide static flag as a fresh start would. A later call
            // with false shows nothing, so the test expects the checker to clear the flag after
            // one check.
            RateInPlayStoreFrequencyChecker.Companion.setIS_INITIAL_APP_START(true);
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        checker.showPlayStoreRatingIfRequired(fragments);
        // Runs any pending transaction so that a fragment added by the checker can be found by tag
        // at once.
        fragments.executePendingTransactions();
        return fragments.findFragmentByTag("RATE_APP_IN_PLAY_STORE_DIALOG_FRAGMENT") != null;
    }

    @Test
    public void showsOnceAProcessAfterARecentSessionWithoutACrashARecentPromptOrAStoppingChoice() {
        long now = System.currentTimeMillis();
        // The session six days ago is inside the week; the crash and the last prompt eight days
        // ago are outside it.
        lastSession.set(now - 6 * DAY);
        lastCrash.set(now - 8 * DAY);
        shownAt.set(now - 8 * DAY);
        assertTrue(shows(true));
        // Showing records the prompt's time, which is at or after now.
        assertTrue(shownAt.get() >= now);

        shownAt.set(now - 8 * DAY);
        assertFalse("asked once a process", shows(false));
        assertTrue(shows(true));
        // shownAt was not moved back after the previous show, so the prompt is recent and even a
        // new process gets nothing.
        assertFalse("prompted within the week", shows(true));

        shownAt.set(now - 8 * DAY);
        lastCrash.set(now - DAY);
        assertFalse("crashed within the week", shows(true));
        // A crash time of zero lies far outside the week.
        lastCrash.set(0);
        lastSession.set(now - 8 * DAY);
        assertFalse("no session within the week", shows(true));
        lastSession.set(now);
        checker.remindMeLaterSelected();
        // After remind-me-later, with the prompt eight days back and a session now, the prompt
        // shows again.
        assertTrue(shows(true));
        shownAt.set(0);
        // With shownAt at zero, only the opt-out choice is left to block the prompt.
        checker.optOutOfPlayStoreRatingSelected();
        assertFalse("opted out", shows(true));
    }

    @Test
    public void aNewVersionOffersThePromptAgainAndTheSameVersionKeepsTheChoice() {
        // After the reset below, versionCode reads 254, so 254 is the running code. Storing it
        // first makes this reset keep the stop flag that rateTheAppSelected cleared and keep both
        // times.
        versionCode.set(254);
        checker.rateTheAppSelected();
        shownAt.set(5);
        lastSession.set(7);
        checker.resetPreferencesIfVersionChanged();
        assertFalse(shouldShow.get());
        assertEquals(5, shownAt.get());
        assertEquals(7, lastSession.get());

        // A different stored code triggers the reset: the stop flag returns to true, both times go
        // to zero, and the running code is stored.
        versionCode.set(253);
        checker.resetPreferencesIfVersionChanged();
        assertTrue(shouldShow.get());
        assertEquals(0, shownAt.get());
        assertEquals(0, lastSession.get());
        assertEquals(254, versionCode.get());
    }
}
