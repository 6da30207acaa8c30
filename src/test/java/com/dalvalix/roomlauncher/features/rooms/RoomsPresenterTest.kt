/*
 * Feeds built room advertisements to RoomsPresenter and checks what reaches the view: how the
 * manufacturer data becomes id, token, version, availability and signal strength, when a repeated
 * sighting is dropped, and when a silent room is reported out of range. Time comes from Joda's
 * DateTimeUtils, held fixed at now and moved only by advance, so the three-second and ten-second
 * limits are tested to the millisecond. Names come through RoomNameResolver and
 * GetSingleDeviceTaskFactory from the recording service, whose synchronous answers make most
 * rendering immediate. Only the scan test goes through Robolectric's LE scanner and has to poll
 * with waitUntil.
 */
package com.dalvalix.roomlauncher.features.rooms

import android.app.Application
import android.bluetooth.BluetoothAdapter
import com.dalvalix.roomlauncher.environment.RoomLauncherEnvironments
import com.dalvalix.roomlauncher.model.Room
import com.dalvalix.roomlauncher.model.RoomAvailability
import com.dalvalix.roomlauncher.model.RoomSignalStrength
import com.dalvalix.roomlauncher.model.api.IRoom
import com.dalvalix.roomlauncher.network.task.GetSingleDeviceTaskFactory
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder
import com.dalvalix.roomlauncher.testing.FakeAuthApi
import com.dalvalix.roomlauncher.testing.ID_TYPE_UINT64
import com.dalvalix.roomlauncher.testing.ID_TYPE_UTF8
import com.dalvalix.roomlauncher.testing.ID_TYPE_UUID
import com.dalvalix.roomlauncher.testing.RecordingDeviceSupportService
import com.dalvalix.roomlauncher.testing.RecordingTelemetry
import com.dalvalix.roomlauncher.testing.roomAdvertisement
import com.squareup.otto.Bus
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The rules the rooms list rests on: the payload of a room device's advertisement, the per-room
 * throttle and the ten-second out-of-range timing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomsPresenterTest {

    /**
     * A copy-on-write list, because in the scan test rendering may happen off the test thread
     * while waitUntil reads the list.
     */
    private val rendered = CopyOnWriteArrayList<IRoom>()
    private var networkErrors = 0
    private val view = object : RoomsContract.View {
        override fun renderRoom(room: IRoom) { rendered.add(room) }
        override fun showNetworkError() { networkErrors++ }
        override fun requestBluetoothEnable() {}
        override fun bluetoothNotSupported() {}
        override fun showProgress() {}
        override fun hideProgress() {}
    }
    private val service = RecordingDeviceSupportService()
    private val authApi = FakeAuthApi()
    private lateinit var presenter: RoomsPresenter
    /**
     * The starting clock value; only advance moves it.
     */
    private var now = 1_000_000L

    @Before
    fun setUp() {
        DateTimeUtils.setCurrentMillisFixed(now)
        // The name cache belongs to RoomNameResolver itself, not to an instance, so it is emptied
        // before and after each test. Otherwise a name cached by an earlier test would skip the
        // lookup that deviceLookups counts.
        RoomNameResolver.cachedRoomNames.clear()
        presenter = RoomsPresenter(
            RoomLauncherEnvironments.LIVE,
            BluetoothAdapter.getDefaultAdapter(),
            RoomNameResolver(GetSingleDeviceTaskFactory(Bus(), authApi, service)),
            RoomLauncherEventBuilder(RecordingTelemetry())
        )
        presenter.view = view
    }

    @After
    fun tearDown() {
        // Destroying the presenter and restoring the system clock keeps later tests, in this class
        // or others, from seeing this test's state.
        presenter.destroy()
        DateTimeUtils.setCurrentMillisSystem()
        RoomNameResolver.cachedRoomNames.clear()
    }

    /**
     * Moves the frozen clock forward with no real waiting.
     */
    private fun advance(ms: Long) {
        now += ms
        DateTimeUtils.setCurrentMillisFixed(now)
    }

    @Test
    fun utf8DeviceIdTokenVersionAndAvailabilityAreParsed() {
        service.deviceNames["box-42"] = "Board Room"
        presenter.renderRoomIfNeeded(
            roomAdvertisement(474, ID_TYPE_UTF8, available = true, token = byteArrayOf(1, 2, 3),
                deviceId = "box-42".toByteArray(), version = "07", rssi = -50)
        )

        val room = rendered.single() as Room
        assertEquals("box-42", room.id)
        assertEquals("Board Room", room.name)
        assertEquals("66051", room.token) // 0x010203
        assertEquals("07", room.version)
        assertEquals(RoomAvailability.AVAILABLE, room.availability)
        // An RSSI of -50 maps to GREAT, and -95 in the next test to POOR.
        assertEquals(RoomSignalStrength.GREAT, room.signalStrength)
        // the name came from the device support service with the advertised token
        assertEquals(listOf("box-42" to "66051"), service.deviceLookups)
    }

    @Test
    fun uuidDeviceIdAndBlockedRoom() {
        val uuid = UUID.fromString("123e4567-e89b-12d3-a456-426614174000")
        // The UUID is advertised as its 16 raw bytes, most significant long first, and must come
        // back in its canonical string form.
        val idBytes = ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()
        service.deviceNames[uuid.toString()] = "Huddle"
        presenter.renderRoomIfNeeded(
            roomAdvertisement(65534, ID_TYPE_UUID, available = false, token = byteArrayOf(0, 0, 9),
                deviceId = idBytes, rssi = -95)
        )

        val room = rendered.single()
        assertEquals(uuid.toString(), room.id)
        // Token bytes 0, 0, 9 read big-endian give 9, written with no leading zeros.
        assertEquals("9", room.token)
        // available = false sets bit 0 of the flags byte, which reads as BLOCKED.
        assertEquals(RoomAvailability.BLOCKED, room.availability)
        assertEquals(RoomSignalStrength.POOR, room.signalStrength)
    }

    @Test
    fun uint64DeviceIdIsReadFromByteSixteen() {
        // bytes 8..15 are padding, the id is the big-endian long at 16..23
        val idBytes = ByteArray(8) + ByteBuffer.allocate(8).putLong(1234567890123L).array()
        service.deviceNames["1234567890123"] = "Focus"
        presenter.renderRoomIfNeeded(
            roomAdvertisement(1438, ID_TYPE_UINT64, available = true, token = byteArrayOf(0, 1, 0), deviceId = idBytes)
        )

        assertEquals("1234567890123", rendered.single().id)
        // Token bytes 0, 1, 0 read big-endian: 1 × 256 = 256.
        assertEquals("256", rendered.single().token)
    }

    @Test
    fun advertisementShorterThanEightBytesIsIgnored() {
        // With a one-byte token and no device id the payload is 2 + 2 + 1 + 1 = 6 bytes, short of
        // the eight the fixed fields take, so nothing is parsed and no lookup is made.
        presenter.renderRoomIfNeeded(
            roomAdvertisement(777, ID_TYPE_UTF8, available = true, token = byteArrayOf(1), deviceId = byteArrayOf())
        )
        assertTrue(rendered.isEmpty())
        assertTrue(service.deviceLookups.isEmpty())
    }

    @Test
    fun nameIsCachedAndTheSameRoomIsThrottledForThreeSeconds() {
        service.deviceNames["box-1"] = "Room One"
        val advert = roomAdvertisement(474, ID_TYPE_UTF8, true, byteArrayOf(1, 1, 1), "box-1".toByteArray())

        presenter.renderRoomIfNeeded(advert)
        // Exactly 3000 ms after the first sighting still falls inside the throttle window; one
        // more millisecond lets the sighting through.
        advance(3000)
        presenter.renderRoomIfNeeded(advert) // within 3 s of the last sighting: dropped
        assertEquals(1, rendered.size)

        advance(1)
        presenter.renderRoomIfNeeded(advert)
        assertEquals(2, rendered.size)
        // the second name came from the one-hour cache, not from the service
        assertEquals(1, service.deviceLookups.size)
    }

    @Test
    fun roomNotHeardForTenSecondsGoesOutOfRange() {
        service.deviceNames["box-1"] = "Room One"
        presenter.renderRoomIfNeeded(roomAdvertisement(474, ID_TYPE_UTF8, true, byteArrayOf(1, 1, 1), "box-1".toByteArray()))
        rendered.clear()

        val outOfRange = mutableListOf<Room>()
        val discovered = discoveredRooms()
        advance(10_000)
        // getOutOfRangeRooms is handed the presenter's own private map, read by reflection, and
        // calls back once for each room past the limit.
        presenter.getOutOfRangeRooms(discovered) { outOfRange.add(it) }
        assertTrue("exactly ten seconds is still in range", outOfRange.isEmpty())

        advance(1)
        presenter.getOutOfRangeRooms(discovered) { outOfRange.add(it) }
        val room = outOfRange.single()
        assertEquals("box-1", room.id)
        assertEquals(RoomAvailability.OUT_OF_RANGE, room.availability)
        assertEquals(RoomSignalStrength.NONE, room.signalStrength)
    }

    @Test
    fun roomWithoutResolvedNameNeverGoesOutOfRange() {
        authApi.authorized = false // the name lookup fails before any request
        presenter.renderRoomIfNeeded(roomAdvertisement(474, ID_TYPE_UTF8, true, byteArrayOf(1, 1, 1), "box-9".toByteArray()))
        // With no name the room is neither rendered nor reported as out of range, even a minute
        // later.
        assertTrue(rendered.isEmpty())

        val outOfRange = mutableListOf<Room>()
        advance(60_000)
        presenter.getOutOfRangeRooms(discoveredRooms()) { outOfRange.add(it) }
        assertTrue(outOfRange.isEmpty())
    }

    @Test
    fun scanThroughTheLeScannerFindsRoomAndCleanupMarksItOutOfRange() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        service.deviceNames["box-7"] = "Seven"

        // the device advertises nearby; Robolectric's scanner hands it to scans whose filters match
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        // The result is registered before startScan, so the scan is handed it once started.
        scanner.addScanResult(roomAdvertisement(474, ID_TYPE_UTF8, true, byteArrayOf(0, 0, 7), "box-7".toByteArray()))
        presenter.startScan()
        assertEquals(1, scanner.activeScans.size)
        // startScan registers a single scan that carries four filters.
        assertEquals(4, scanner.activeScans.single().scanFilters().size)
        waitUntil { rendered.isNotEmpty() }
        assertEquals("Seven", rendered.first().name)
        assertEquals(RoomAvailability.AVAILABLE, rendered.first().availability)

        // the cleanup loop runs every second; ten seconds later by the clock the room is out of range
        advance(10_001)
        // The clock jump alone is enough: the presenter's cleanup loop, not the test, renders the
        // room again as OUT_OF_RANGE.
        waitUntil { rendered.any { it.availability == RoomAvailability.OUT_OF_RANGE } }

        presenter.stopScan()
        // stopScan removes the only active scan.
        assertTrue(scanner.activeScans.isEmpty())
    }

    @Suppress("UNCHECKED_CAST")
    private fun discoveredRooms(): MutableMap<String, RoomsPresenter.DiscoveredRoom> {
        // Reads the private discoveredRooms field by name, so renaming that field breaks this
        // helper at run time, not at compile time.
        val field = RoomsPresenter::class.java.getDeclaredField("discoveredRooms").apply { isAccessible = true }
        return field.get(presenter) as MutableMap<String, RoomsPresenter.DiscoveredRoom>
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Polls every 20 ms of real time and throws IllegalStateException after five seconds,
        // because results from the scan path arrive asynchronously.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        while (!condition()) {
            check(System.nanoTime() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
