/*
 * Shows the device calendar's meetings in the shared meeting list and handles connecting the
 * calendar. The presenter is injected on attach, bound to this view in onViewCreated and unbound
 * in onDestroyView. Bus registration spans onStart to onStop, so calendar data changes reload the
 * list only while the fragment is started. Granting the calendar permission records the grant,
 * turns sync on and reloads the list; the show-more link opens the system calendar.
 */
package com.dalvalix.android.presentation.home.calendar

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.CalendarContract as AndroidCalendarContract
import android.view.View
import android.widget.Toast
import com.dalvalix.android.DalvaLixApp
import com.dalvalix.android.R
import com.dalvalix.android.event.CalendarDataChangedEvent
import com.dalvalix.android.presentation.home.base.BaseMeetingActionsFragment
import com.dalvalix.core.permission.PermissionHelper
import com.dalvalix.presentation.meeting.BaseMeetingsAdapter
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject

/**
 * The Calendar tab: today's and the coming meetings of the device calendar that carry a join link,
 * with the same meeting actions as the Meetings tab. Without calendar permission it offers to
 * connect the calendar.
 */
class CalendarFragment : BaseMeetingActionsFragment(), CalendarContract.View, CalendarAdapter.OnClickListener {

    companion object {
        /**
         * Tags the permission request, so onRequestPermissionsResult acts only on its own result.
         */
        private const val REQUEST_READ_CALENDAR = 2001
    }

    @Inject lateinit var bus: Bus
    @Inject lateinit var presenter: CalendarContract.Presenter

    /**
     * Injection runs before super.onAttach, as in MeetingsFragment.
     */
    override fun onAttach(context: Context) {
        (context.applicationContext as DalvaLixApp).homeScreenComponent.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is set before the telemetry call; presenter.destroy clears it again in
        // onDestroyView.
        presenter.view = this
        presenter.setStateForTelemetryEvents()
    }

    override fun onStart() {
        super.onStart()
        bus.register(this)
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        presenter.destroy()
        super.onDestroyView()
    }

    /**
     * The adapter reports connect-calendar and show-more taps back to this fragment.
     */
    override fun createAdapter(): BaseMeetingsAdapter = CalendarAdapter(this, PermissionHelper(requireContext()))

    /**
     * The calendar sync stored new events: the list is read again.
     */
    @Subscribe
    fun onCalendarDataChanged(event: CalendarDataChangedEvent) {
        loadMeetings()
    }

    override fun onConnectCalendarClicked() {
        // The answer arrives in onRequestPermissionsResult under REQUEST_READ_CALENDAR.
        requestPermissions(arrayOf(Manifest.permission.READ_CALENDAR), REQUEST_READ_CALENDAR)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request yields empty results and a denial does nothing. Only one
        // permission is requested, so the first result is the one that matters.
        if (requestCode == REQUEST_READ_CALENDAR
            && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Order: record the grant, switch calendar sync on, report calendar access in
            // telemetry, then read the meetings again.
            presenter.trackCalendarAccessGranted()
            presenter.updateCalendarSyncState()
            presenter.setStateForTelemetryEvents()
            loadMeetings()
        }
    }

    /**
     * Opens the device calendar at today.
     */
    override fun onShowMoreClicked() {
        presenter.onMoreMeetingsTapped()
        // Appends "time" and the current time in milliseconds to the calendar provider's URI;
        // calendar apps open such a URI at that date.
        val uri = AndroidCalendarContract.CONTENT_URI.buildUpon()
            .appendPath("time")
            .let { ContentUris.appendId(it, System.currentTimeMillis()) }
            .build()
        // The go-to-calendar event is sent only if an app opened. With none installed, a toast
        // shows instead; the more-meetings tap above is always recorded.
        try {
            startActivity(Intent(Intent.ACTION_VIEW).setData(uri))
            presenter.onGoToCalendarSelected()
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.no_app_found, Toast.LENGTH_SHORT).show()
        }
    }
}
