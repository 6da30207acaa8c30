/*
 * Exercises DoNotDisturbModeDelegate against Robolectric's shadow NotificationManager. On Android,
 * changing the interruption filter needs notification policy access, so each test grants access
 * before setting the starting filter. In these tests, enter switches to no interruptions only when
 * access is held and the filter is not already none, and exit puts back the filter that was there
 * before. isDndActivatedForSession reports whether this session made the change.
 */
package com.dalvalix.android.delegate

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.dalvalix.core.di.component.DaggerCoreComponent
import com.dalvalix.core.di.module.CoreModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Do-not-disturb during a session silences the device and gives back the user's own filter on leaving;
 * a filter the user already had, or missing policy access, is left alone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DoNotDisturbModeDelegateTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * The crash reporter comes from the real core Dagger component built on the application.
     */
    private val delegate = DoNotDisturbModeDelegate(app,
        DaggerCoreComponent.builder().coreModule(CoreModule(app)).build().getCrashReporter())

    @Test
    fun theUsersFilterComesBackWhenTheSessionLeavesDoNotDisturb() {
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true)
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)

        delegate.enter()
        assertTrue(delegate.isDndActivatedForSession())
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, notificationManager.currentInterruptionFilter)
        // Exit brings back the priority filter the user had, not a filter that allows all
        // interruptions.
        delegate.exit()
        assertFalse(delegate.isDndActivatedForSession())
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, notificationManager.currentInterruptionFilter)
    }

    @Test
    fun anAlreadySilentDeviceStaysSilentAfterTheSession() {
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true)
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)
        delegate.enter()
        // The delegate does not claim a filter it did not set, so exit leaves the none filter in
        // place.
        assertFalse(delegate.isDndActivatedForSession())
        delegate.exit()
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, notificationManager.currentInterruptionFilter)
    }

    @Test
    fun withoutPolicyAccessTheFilterIsNotTouched() {
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true)
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
        // Access is revoked only after the starting filter is set, so enter finds a filter it is
        // not allowed to change.
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(false)
        delegate.enter()
        assertFalse(delegate.isDndActivatedForSession())
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notificationManager.currentInterruptionFilter)
    }
}
