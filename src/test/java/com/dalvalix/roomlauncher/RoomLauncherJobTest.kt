/*
 * Drives the room launcher end to end under Robolectric. Each test first sets the location
 * permissions, the Bluetooth adapter state and any queued LE scan results. It then launches
 * RoomLauncherHomeActivity and steps the main looper until the screens react. Tests that need a
 * user start the shared StandInBackend, add a user and a device, and hand a signed-in
 * StandInSignIn to the App, which also gives it to the core meeting repository. RoomNameResolver
 * keeps resolved names in a static cache, which is cleared before and after every test so names
 * from one test cannot show up in another.
 */
package com.dalvalix.roomlauncher

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalvalix.core.CoreApplication
import com.dalvalix.roomlauncher.features.home.RoomLauncherHomeActivity
import com.dalvalix.roomlauncher.features.roomdetails.RoomDetailsFragment
import com.dalvalix.roomlauncher.features.rooms.RoomNameResolver
import com.dalvalix.roomlauncher.features.rooms.RoomsFragment
import com.dalvalix.roomlauncher.testing.FakeAuthApi
import com.dalvalix.roomlauncher.testing.ID_TYPE_UINT64
import com.dalvalix.roomlauncher.testing.ID_TYPE_UTF8
import com.dalvalix.roomlauncher.testing.roomAdvertisement
import com.dalvalix.stubs.backend.StandInBackend
import com.dalvalix.stubs.backend.StandInSignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import org.joda.time.DateTimeUtils

/**
 * The room launcher: the home activity's navigation graph opens the rooms list, a room
 * device's BLE advertisement (given through Robolectric's LE scanner) becomes a room named by the
 * device support service (the stand-in backend), tapping it opens the room details, whose join input
 * validates the meeting id and starts the meeting on the device through POST /meetings/delegated.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RoomLauncherJobTest.App::class)
class RoomLauncherJobTest {

    /** The core graph as the app builds it (DalvaLixApp.buildObjectGraph); the sign-in is set per test. */
    class App : CoreApplication() {
        override fun onCreate() {
            super.onCreate()
            // The core component must exist before signedIn reads coreComponent.
            buildCoreComponent()
            // Every test starts signed out until it calls signedIn.
            authApi = FakeAuthApi(authorized = false)
        }

        fun signedIn(auth: com.dalvalix.core.authentication.IAuthApi) {
            authApi = auth
            // The repository comes from the graph that is already built, so it gets the sign-in
            // through setAuthApi in addition to the field being replaced.
            coreComponent.provideMeetingRepository().setAuthApi(auth)
        }
    }

    private lateinit var controller: ActivityController<RoomLauncherHomeActivity>
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * The tests change this adapter's enabled state and its LE scanner through Robolectric
     * shadows.
     */
    private val adapter get() = BluetoothAdapter.getDefaultAdapter()

    @Before
    fun setUp() {
        RoomNameResolver.cachedRoomNames.clear()
    }

    @After
    fun tearDown() {
        // Only tests that called launch have a controller. Taking the activity through pause, stop
        // and destroy ends it before the next test starts.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        RoomNameResolver.cachedRoomNames.clear()
    }

    private fun launch(): RoomLauncherHomeActivity {
        controller = Robolectric.buildActivity(RoomLauncherHomeActivity::class.java)
        // The theme is set before setup, so the create step inflates the AppCompat views,
        // including the Toolbar, under an AppCompat theme with no action bar.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup()
        // setup runs create, start and resume, and idle then runs the work those steps posted to
        // the main looper.
        idle()
        return controller.get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A signed-in user with one room device in the stand-in backend, location allowed and Bluetooth on. */
    private fun signedInWithDevice(deviceId: String, token: String, name: String) {
        val backend = StandInBackend.startShared()
        // The nanoTime suffix gives each test its own address, because startShared returns a
        // backend shared across tests.
        val email = "rooms" + System.nanoTime() + "@dalvalix.example"
        val user = backend.addUser(email, "correct horse", "Robin", "Rooms")
        backend.addDevice(deviceId, token, name, user.userKey, email)
        // signIn runs before the object is handed to the app, so the repository receives a sign-in
        // that is already complete.
        app.signedIn(StandInSignIn(email, "correct horse").apply { signIn() })
        // Granting both location permissions and enabling the adapter avoids the denied and
        // Bluetooth-off paths, which have their own tests above.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(adapter).setEnabled(true)
    }

    private fun currentFragment(): Fragment {
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_roomlauncher) as NavHostFragment
        // The nav host's primary navigation fragment is the screen the graph shows. The !! fails
        // the test if no screen is shown yet.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Polls for up to one minute, sleeping 20 ms and then idling the main looper on each
        // round, so work outside the main looper has time to finish between rounds. check throws
        // "timed out" once the minute is up.
        val deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(1)
        while (!condition()) {
            check(System.nanoTime() < deadline) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    @Test
    fun locationDeniedClosesTheScreen() {
        shadowOf(adapter).setEnabled(true)
        val activity = launch()
        val rooms = currentFragment() as RoomsFragment

        // The denied result goes straight to the fragment with its own request code, in the place
        // of the system permission dialog.
        rooms.onRequestPermissionsResult(RoomsFragment.REQUEST_CODE,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bluetoothOffShowsTheTurnOnButton() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(adapter).setEnabled(false)
        val activity = launch()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_roomlauncher_no_bluetooth).visibility)
        activity.findViewById<Button>(R.id.button_turn_bluetooth_on).performClick()
        // The click asks the system to enable Bluetooth through an activity started for a result,
        // which the shadow records instead of showing.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun bluetoothTurnedOnElsewhereShowsTheEmptyRooms() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(adapter).setEnabled(false)
        val activity = launch()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_roomlauncher_no_bluetooth).visibility)

        // Bluetooth is turned on from outside the screen and no room is near
        shadowOf(adapter).setEnabled(true)
        // The screen is told of the change through the state-changed broadcast, and idle runs the
        // receiver so both views update before the checks.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.view_roomlauncher_no_bluetooth).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_roomlauncher_no_rooms).visibility)
    }

    @Test
    fun roomWithALargeUint64IdIsListed() {
        // The id is registered with the backend in decimal and is above the signed 64-bit range.
        // The row can show the registered name only if the advertised bytes are read as an
        // unsigned value that matches this decimal form.
        signedInWithDevice("18446744073709551614", "9", "Corner Room")
        // a uint64 id is 8 padding bytes, then FF FF FF FF FF FF FF FE
        val uint64Id = ByteArray(8) + ByteArray(8) { 0xFF.toByte() }.also { it[7] = 0xFE.toByte() }
        // The result is queued on the shadow LE scanner before launch, so the screen's scan
        // reports it once it starts.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(
            roomAdvertisement(474, ID_TYPE_UINT64, available = true, token = byteArrayOf(0, 0, 9), deviceId = uint64Id)
        )
        val activity = launch()

        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_rooms)
        // Polled until exactly one row exists. The row must then show the name registered with the
        // backend, not the raw device id.
        waitUntil { list.childCount == 1 }
        assertEquals("Corner Room", list.getChildAt(0).findViewById<TextView>(R.id.textview_room_name).text.toString())
    }

    @Test
    fun roomNotHeardForTenSecondsGoesOutOfRange() {
        signedInWithDevice("box-77", "7", "Quiet Room")
        shadowOf(adapter.bluetoothLeScanner).addScanResult(
            roomAdvertisement(1438, ID_TYPE_UTF8, available = false, token = byteArrayOf(0, 0, 7), deviceId = "box-77".toByteArray(), rssi = -80)
        )
        // Joda time is frozen at the current real time, so the screen's clock moves only when this
        // test moves it.
        DateTimeUtils.setCurrentMillisFixed(System.currentTimeMillis())
        try {
            val activity = launch()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerview_rooms)
            waitUntil { list.childCount == 1 }
            val availability = { list.getChildAt(0).findViewById<TextView>(R.id.textview_room_availability).text.toString() }
            assertEquals("Quiet Room", list.getChildAt(0).findViewById<TextView>(R.id.textview_room_name).text.toString())
            assertEquals(app.getString(R.string.text_blocked), availability())

            // nothing heard from the device for ten seconds
            DateTimeUtils.setCurrentMillisFixed(DateTimeUtils.currentTimeMillis() + 10_001)
            // 10_001 ms is one millisecond past ten seconds since the advertisement, which is
            // enough for the row to switch to out of range. The test polls until the screen shows
            // it.
            waitUntil { availability() == app.getString(R.string.text_out_of_range) }
            // An out-of-range row is also shown disabled.
            assertTrue(!list.getChildAt(0).isEnabled)
        } finally {
            // DateTimeUtils is global, so the finally block puts the real clock back even when an
            // assertion fails. Otherwise time would stay frozen for later tests.
            DateTimeUtils.setCurrentMillisSystem()
        }
    }

    @Test
    fun roomFoundOverBleStartsTheMeetingOnTheRoomDevice() {
        // the stand-in backend: a signed-up user with a personal meeting room, and a room device registered to the
        // device support service
        val backend = StandInBackend.startShared()
        val before = backend.meetingIds().toSet()
        val email = "rooms" + System.nanoTime() + "@dalvalix.example"
        val user = backend.addUser(email, "correct horse", "Robin", "Rooms")
        // The personal meeting is the one id that appears only after addUser, so earlier meetings
        // in the shared backend do not matter. single() fails if addUser created none or several.
        val personalMeeting = (backend.meetingIds() - before).single()
        backend.addDevice("box-42", "66051", "Board Room", user.userKey, email)
        // Later checks compare with this count, not with zero, because the shared backend may
        // already hold starts from other tests.
        val startsBefore = backend.delegatedStarts().size
        val signIn = StandInSignIn(email, "correct horse")
        signIn.signIn()
        app.signedIn(signIn)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(adapter).setEnabled(true)
        // a room device nearby advertises; the rooms screen's scan picks it up
        shadowOf(adapter.bluetoothLeScanner).addScanResult(
            roomAdvertisement(474, ID_TYPE_UTF8, available = true, token = byteArrayOf(1, 2, 3), deviceId = "box-42".toByteArray())
        )
        val activity = launch()
        assertTrue(currentFragment() is RoomsFragment)
        assertEquals(app.getString(R.string.text_go_to_room), activity.findViewById<Toolbar>(R.id.toolbar).title)

        // "Learn more" opens its link
        activity.findViewById<TextView>(R.id.textview_learn_more).performClick()
        val learnMore = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, learnMore.action)
        // The link target is the go_to_room_url string resource.
        assertEquals(app.getString(R.string.go_to_room_url), learnMore.dataString)

        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_rooms)
        // Both conditions are awaited: the list must be visible and must hold exactly the one
        // advertised room.
        waitUntil { list.visibility == View.VISIBLE && list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("Board Room", row.findViewById<TextView>(R.id.textview_room_name).text.toString())
        assertEquals(app.getString(R.string.text_available), row.findViewById<TextView>(R.id.textview_room_availability).text.toString())

        // tap the room: the details of that room
        row.performClick()
        // idle runs the navigation that the tap posted, so the details fragment becomes primary
        // and the toolbar shows the room's name.
        idle()
        assertTrue(currentFragment() is RoomDetailsFragment)
        assertEquals("Board Room", activity.findViewById<Toolbar>(R.id.toolbar).title)

        // an invalid id is shown inline on the input
        val input = activity.findViewById<EditText>(R.id.edittext_join_meeting_input)
        "12345".forEach { input.text.append(it) } // typed key by key, formatted as it goes
        // The formatter inserts a dash after the third digit as keys arrive, so five digits read
        // "123-45".
        assertEquals("123-45", input.text.toString())
        activity.findViewById<Button>(R.id.button_join_meeting).performClick()
        idle()
        assertEquals(app.getString(R.string.message_join_input_invalid), input.error.toString())
        // An invalid id stops before any request: the error is set on the input and the backend
        // records no new delegated start.
        assertEquals(startsBefore, backend.delegatedStarts().size)

        // the user's meetings (core repository over the stand-in) are listed under the input
        val meetings = activity.findViewById<RecyclerView>(R.id.recyclerview_meetings)
        // Waits until the repository's call for the signed-in user has filled the list, which
        // shows the sign-in reached the repository.
        waitUntil { meetings.childCount > 0 }

        // the personal meeting room's id, typed: Join starts it on the room's device
        input.text.clear()
        // The id is typed one key at a time, as above, so it goes through the same as-you-type
        // formatting before Join.
        personalMeeting.forEach { input.text.append(it) }
        activity.findViewById<Button>(R.id.button_join_meeting).performClick()
        waitUntil { backend.delegatedStarts().size > startsBefore }
        val start = backend.delegatedStarts().last()
        // The backend records the request body of each delegated start. The body must name the
        // advertised device, the typed meeting and the signed-in user's key.
        assertEquals("box-42", start.get("device_id").asString)
        assertEquals(personalMeeting, start.get("meeting_id").asString)
        assertEquals(user.userKey, start.get("requested_by").asString)
        assertTrue("the organizer's room device opened the session", backend.isInSession(personalMeeting))
        // The success dialog is polled for because it appears only after the start completes.
        // ShadowDialog keeps a reference to the most recent dialog.
        waitUntil { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(app.getString(R.string.text_start_meeting_successful_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the success dialog closes the launcher.
        assertTrue(activity.isFinishing)
    }
}
