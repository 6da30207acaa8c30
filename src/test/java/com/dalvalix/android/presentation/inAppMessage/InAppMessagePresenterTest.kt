package com.dalvalix.android.presentation.inAppMessage

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dalvalix.android.di.BackendModule
import com.dalvalix.android.di.BackendModule_ProvideInAppMessageServiceFactory
import com.dalvalix.core.di.component.DaggerCoreComponent
import com.dalvalix.core.di.module.CoreModule
import com.dalvalix.core.preference.IntPreference
import com.dalvalix.core.preference.LongPreference
import com.dalvalix.stubs.backend.StandInBackend
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import retrofit.RestAdapter
import java.util.concurrent.TimeUnit

/**
 * The upgrade message from the stand-in's Upgrade.json shows at most three times, never twice on one
 * day, again after seven days; a fatal message always shows and cannot be dismissed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppMessagePresenterTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Serves the message that presenter() sets; noMessage clears it after each test.
     */
    private val backend = StandInBackend.startShared()
    private val prefs = app.getSharedPreferences("upgrade-test", Context.MODE_PRIVATE)
    private val count = IntPreference(prefs, "count")
    private val lastShown = LongPreference(prefs, "timestamp")
    private val day = TimeUnit.DAYS.toMillis(1)
    /**
     * An AppCompat theme is set before setup, because the appcompat AlertDialog needs one to
     * inflate its views.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
    }.setup().get()

    @After
    fun noMessage() = backend.setUpgradeMessage(null)

    private fun presenter(level: String): InAppMessagePresenter {
        // Only the level varies. Title, message and both button titles are each keyed by language,
        // here "en".
        backend.setUpgradeMessage(JsonParser.parseString("""{"Level":"$level","Link":"https://store.example/app",
            "Title":{"en":"Update available"},"Message":{"en":"Please update"},
            "ButtonTitles":{"ButtonTitle1":{"en":"Later"},"ButtonTitle2":{"en":"Update"}}}""").asJsonObject)
        val core = DaggerCoreComponent.builder().coreModule(CoreModule(app)).build()
        // Gets the service from the module's provider method, using the endpoint preference, with
        // request logging set to NONE.
        val api = BackendModule_ProvideInAppMessageServiceFactory.proxyProvideInAppMessageService(
            BackendModule(), core.provideEndpointPreference(), RestAdapter.LogLevel.NONE)
        return InAppMessagePresenter(api, core.provideTelemetryManager(), count, lastShown)
    }

    /** Fetches (first time) and applies the display rules; returns whether a new dialog showed. */
    private fun show(presenter: InAppMessagePresenter, fetch: Boolean = false): Boolean {
        // A new dialog is detected by identity against the latest one before the call, so an
        // earlier dialog never counts.
        val before = ShadowDialog.getLatestDialog()
        presenter.showUpgradeMessageIfNecessary(activity)
        // Without fetch the deadline is already reached, so the loop runs once and a dialog must
        // appear after a single idle. With fetch it waits up to 30 seconds for the network reply.
        val deadline = System.currentTimeMillis() + (if (fetch) 30_000 else 0)
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowDialog.getLatestDialog() !== before) return true
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
        return false
    }

    @Test
    fun aNonFatalMessageShowsThreeTimesOnDifferentDaysThenWaitsSevenDays() {
        // Starts from no shows and no last-shown time, so the first show is allowed.
        count.set(0)
        lastShown.set(0)
        val presenter = presenter("INFO")
        assertTrue(show(presenter, fetch = true))
        assertEquals(1, count.get())
        // lastShown is now today, so a second call on the same day shows nothing.
        assertFalse("not twice on one day", show(presenter))

        // Two days back allows another show. Then count is set to 3, the limit, with the same
        // two-day gap, and nothing shows.
        lastShown.set(System.currentTimeMillis() - 2 * day)
        assertTrue(show(presenter))
        count.set(3)
        lastShown.set(System.currentTimeMillis() - 2 * day)
        assertFalse("three shows are the limit", show(presenter))

        // Eight days back is past the seven-day wait, so the dialog shows again and count starts
        // over at 1.
        lastShown.set(System.currentTimeMillis() - 8 * day)
        assertTrue(show(presenter))
        assertEquals("the count starts again", 1, count.get())
    }

    @Test
    fun aFatalMessageAlwaysShowsWithoutAWayToDismissIt() {
        // A count at the limit and a show just now would block a non-fatal message; FATAL shows
        // anyway.
        count.set(3)
        lastShown.set(System.currentTimeMillis())
        assertTrue(show(presenter("FATAL"), fetch = true))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Not cancelable, with the negative button hidden and the positive button shown.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).visibility)
    }
}
