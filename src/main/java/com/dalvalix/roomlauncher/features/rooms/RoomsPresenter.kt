/*
 * Scans for Bluetooth LE advertisements carrying room data under four manufacturer IDs, decodes
 * each payload into a Room, and passes rooms to the view once the name resolver supplies a name.
 * Each start creates a single-thread coroutine scope. Its thread runs the per-result decoding
 * launched from the scan callback and a once-per-second sweep that re-renders named rooms unheard
 * for ten seconds as out of range. The discoveredRooms map is the shared state: decoding adds
 * entries and throttles repeats, resolver callbacks fill names and refresh times, and the sweep
 * reads those times. An atomic flag makes repeated start or stop calls do nothing.
 */
package com.dalvalix.roomlauncher.features.rooms

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings

import com.dalvalix.roomlauncher.environment.MFG_ID_DOLBY
import com.dalvalix.roomlauncher.environment.MFG_ID_INTEL_NUC
import com.dalvalix.roomlauncher.environment.MFG_ID_LOGI
import com.dalvalix.roomlauncher.environment.MFG_ID_POLY
import com.dalvalix.roomlauncher.environment.RoomLauncherEnvironments
import com.dalvalix.roomlauncher.model.Room
import com.dalvalix.roomlauncher.model.RoomAvailability
import com.dalvalix.roomlauncher.model.RoomSignalStrength
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.experimental.and

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.Instant

/**
 * Presenter for the rooms contract, built on a Bluetooth adapter, the room name resolver and a
 * telemetry event builder; the view is attached through the view property.
 */
internal class RoomsPresenter(
    private val environment: RoomLauncherEnvironments,
    private val bluetoothAdapter: BluetoothAdapter,
    private val roomNameResolver: RoomNameResolver,
    private val roomLauncherEventBuilder: RoomLauncherEventBuilder
) :
    RoomsContract.Presenter {
    /**
     * Recreated on every start and cancelled on stop; while it is null, scan results are dropped
     * because the callback launches through it.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * Kept so stopScan can close the executor behind coroutineScope and release its thread.
     */
    private var cleanupDispatcher: ExecutorCoroutineDispatcher? = null
    /**
     * Keyed by decoded room id; entries are added or replaced but never removed, so a room seen
     * once stays here across stop and start.
     */
    private val discoveredRooms: MutableMap<String, DiscoveredRoom> = mutableMapOf()
    /**
     * getAndSet lets start and stop each take effect once, and the cleanup loop reads the flag to
     * know when to end.
     */
    private var scanning = AtomicBoolean(false)
    /**
     * Pairs a room with the millisecond time it was last stored or named; both fields are mutable
     * so resolver callbacks and restarts update entries in place.
     */
    internal data class DiscoveredRoom(var room: Room, var discoveryTime: Long)

    companion object {
        // Byte 4 holds the availability bit in bit 0 and the device id type in its top two bits;
        // the device id starts at byte 8.
        private const val AVAILABILITY_BYTE = 4
        private const val DEVICE_ID_START_BYTE = 8
        private const val BITMASK_ROOM_AVAILABILITY: Byte = 0x01 // 0000_0001
        // A room is not decoded again within 3 s of its last update, is reported out of range
        // after 10 s of silence, and the sweep runs every second.
        private const val SCAN_INTERVAL = 3000L
        private const val OUT_OF_RANGE_TIMEOUT = 10000L
        private const val CLEANUP_INTERVAL = 1000L

        private const val UINT64_RADIX = 10
        // For uint64 ids the payload must hold at least 16 + 8 = 24 bytes, and the value is read
        // starting at index 16.
        private const val UINT64_BYTES_LENGTH = 16
        private const val UINT64_PADDING_LENGTH = 8

        // Device ID types: UUID, uint64, otherwise a plain string
        private const val UUID_BYTES_LENGTH = 16
        private const val BYTE_BUFFER_CAPACITY = 4
        private const val DEVICE_ID_TYPE_BYTE = 4
        // Compared with Byte.toInt() results, which sign-extend, so a masked 0xC0 gives -64 and a
        // masked 0x80 gives -128.
        private const val DEVICE_ID_TYPE_UINT64 = -64 // 1100_0000
        private const val DEVICE_ID_TYPE_UUID = -128  // 1000_0000
        private const val BITMASK_DEVICE_ID_TYPE: Byte = 0xC0.toByte()  // 1100_0000

        // Version is bytes 2-3, token is bytes 5-7
        private val VERSION_BYTES_RANGE = 2..3
        private val TOKEN_BYTES_RANGE = 5..7
    }

    /**
     * Only results long enough to decode go on; decoding then runs on coroutineScope's thread, the
     * same thread as the cleanup sweep.
     */
    private val bluetoothScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            result?.let {
                if (hasCompleteGoToRoomData(it))
                    coroutineScope?.launch { renderRoomIfNeeded(it) }
            }
        }
    }

    private fun startScan(adapter: BluetoothAdapter) {
        // Each filter requires environment.payloadIDBytes as the manufacturer data for one
        // manufacturer ID; a result passes when any of the four matches.
        val filter1 = ScanFilter.Builder().setManufacturerData(
            MFG_ID_INTEL_NUC,
            environment.payloadIDBytes
        ).build()
        val filter2 = ScanFilter.Builder().setManufacturerData(
            MFG_ID_DOLBY,
            environment.payloadIDBytes
        ).build()
        val filter3 = ScanFilter.Builder().setManufacturerData(
            MFG_ID_POLY,
            environment.payloadIDBytes
        ).build()
        val filter4 = ScanFilter.Builder().setManufacturerData(
            MFG_ID_LOGI,
            environment.payloadIDBytes
        ).build()

        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
            .build()
        val filters = listOf(filter1, filter2, filter3, filter4)
        // When the adapter returns no LE scanner, the call is skipped and no error is reported.
        adapter.bluetoothLeScanner?.startScan(filters, settings, bluetoothScanCallback)
    }

    private fun stopScan(adapter: BluetoothAdapter) {
        adapter.bluetoothLeScanner?.let {
            it.stopScan(bluetoothScanCallback)
            it.flushPendingScanResults(bluetoothScanCallback)
        }
    }

    /**
     * At least 8 bytes are needed because version (2-3), the availability/type byte (4) and token
     * (5-7) are read by fixed index; the id after byte 8 may be empty.
     */
    private fun hasCompleteGoToRoomData(scanResult: ScanResult): Boolean {
        val data = getGoToRoomData(scanResult) ?: return false
        return data.size >= DEVICE_ID_START_BYTE
    }

    private fun isDisabled(adapter: BluetoothAdapter) = !adapter.isEnabled
    private fun getAvailability(scanResult: ScanResult): RoomAvailability {
        val bluetoothManufacturerData = getGoToRoomData(scanResult)
        // Example: byte 4 = 0x81 gives 0x81 and 0x01 = 1, so RoomAvailability.from(1); the type
        // bits in the same byte are masked away.
        bluetoothManufacturerData?.let {
            return RoomAvailability.from((it[AVAILABILITY_BYTE] and BITMASK_ROOM_AVAILABILITY).toInt())
        }
        return RoomAvailability.OUT_OF_RANGE
    }

    private fun getSignalStrength(scanResult: ScanResult): RoomSignalStrength {
        return RoomSignalStrength.from(scanResult.rssi)
    }
    /**
     * Checks the IDs in a fixed order and returns the first manufacturer data present, so an
     * advertisement carrying two of them yields only the first; returns null when there is no scan
     * record or no match.
     */
    internal fun getGoToRoomData(scanResult: ScanResult): ByteArray? {
        return when {
            scanResult.scanRecord?.getManufacturerSpecificData(MFG_ID_INTEL_NUC) != null -> scanResult.scanRecord?.getManufacturerSpecificData(
                MFG_ID_INTEL_NUC
            )
            scanResult.scanRecord?.getManufacturerSpecificData(MFG_ID_DOLBY) != null -> scanResult.scanRecord?.getManufacturerSpecificData(
                MFG_ID_DOLBY
            )
            scanResult.scanRecord?.getManufacturerSpecificData(MFG_ID_POLY) != null -> scanResult.scanRecord?.getManufacturerSpecificData(
                MFG_ID_POLY
            )
            scanResult.scanRecord?.getManufacturerSpecificData(MFG_ID_LOGI) != null -> scanResult.scanRecord?.getManufacturerSpecificData(
                MFG_ID_LOGI
            )
            else -> null
        }
    }

    private fun isUUIDDeviceID(scanResult: ScanResult): Boolean {
        // Keeps only the top two bits of byte 4: 0x80 matches the UUID type, while 0xC0 matches
        // uint64 instead.
        return getGoToRoomData(scanResult)?.let {
            // Bit mask 1000_0000
            it[DEVICE_ID_TYPE_BYTE].and(BITMASK_DEVICE_ID_TYPE).toInt() == DEVICE_ID_TYPE_UUID
        } ?: false
    }

    private fun isUint64DeviceId(scanResult: ScanResult): Boolean {
        return getGoToRoomData(scanResult)?.let {
            // Bit mask 1100_0000
            it[DEVICE_ID_TYPE_BYTE].and(BITMASK_DEVICE_ID_TYPE).toInt() == DEVICE_ID_TYPE_UINT64
        } ?: false
    }

    /**
     * An id too short for its declared type becomes an empty string, so all such rooms share one
     * empty-string key in discoveredRooms.
     */
    private fun getRoomId(scanResult: ScanResult): String {
        return getGoToRoomData(scanResult)?.let {
            when {
                isUUIDDeviceID(scanResult) -> {
                    if (it.size >= UUID_BYTES_LENGTH + DEVICE_ID_START_BYTE) {
                        // ByteBuffer reads big-endian, so bytes 8-15 become the most significant
                        // half and bytes 16-23 the least significant half.
                        val byteBuffer =
                            ByteBuffer.wrap(it.sliceArray(DEVICE_ID_START_BYTE until it.size))
                        val msb = byteBuffer.long
                        val lsb = byteBuffer.long

                        UUID(msb, lsb).toString()
                    } else {
                        ""
                    }
                }
                isUint64DeviceId(scanResult) -> {
                    if (it.size >= UINT64_BYTES_LENGTH + UINT64_PADDING_LENGTH) {
                        // Reads 8 bytes from index 16 as one big-endian uint64.
                        val buffer =
                            ByteBuffer.wrap(it.sliceArray(UINT64_BYTES_LENGTH until it.size)).long

                        // Converting the signed Long with toULong keeps the unsigned value, so
                        // eight 0xFF bytes give 18446744073709551615 rather than -1.
                        buffer.toULong().toString(UINT64_RADIX)
                    } else {
                        ""
                    }
                }
                else -> {
                    // For any other type bits, bytes 8 to the end are decoded as UTF-8 text; the
                    // text is empty when the payload is exactly 8 bytes.
                    String(
                        it.sliceArray(DEVICE_ID_START_BYTE until it.size),
                        StandardCharsets.UTF_8
                    )
                }
            }

        }.orEmpty()
    }

    private fun getVersion(scanResult: ScanResult): String {
        return getGoToRoomData(scanResult)?.let {
            // This inner return exits getVersion directly with the bytes at indexes 2 and 3
            // decoded as UTF-8.
            return String(
                it.sliceArray(VERSION_BYTES_RANGE),
                StandardCharsets.UTF_8
            )
        }.orEmpty()
    }

    /**
     * Token is 3 bytes
     */
    private fun getToken(scanResult: ScanResult): Int {
        // Builds a big-endian Int from a zero high byte plus bytes 5-7, so 0x01 0x02 0x03 gives
        // 0x00010203 = 66051; with no data the token is 0.
        return getGoToRoomData(scanResult)?.let {
            ByteBuffer.allocate(BYTE_BUFFER_CAPACITY).apply {
                put(0.toByte()) // Add one empty byte to create a valid INT, token is only 3 bytes
                put(it.sliceArray(TOKEN_BYTES_RANGE))
            }.getInt(0)
        } ?: 0
    }

    /**
     * The name starts empty and is filled only by the resolver callback; each field comes from a
     * separate lookup of the same payload.
     */
    private fun getRoom(scanResult: ScanResult): Room {
        return Room(
            getRoomId(scanResult),
            "",
            getAvailability(scanResult),
            getSignalStrength(scanResult),
            getVersion(scanResult),
            getToken(scanResult).toString()
        )
    }

    /**
     * Stamps every entry with the current time, so rooms left from an earlier scan session are not
     * reported out of range on the first sweep.
     */
    private fun resetDiscoveredTime(discovered: MutableMap<String, DiscoveredRoom>) {
        discovered.entries.forEach {
            discovered[it.key]?.discoveryTime = Instant.now().millis
        }
    }

    internal fun getOutOfRangeRooms(
        discovered: MutableMap<String, DiscoveredRoom>,
        callback: (Room) -> Unit
    ) {
        val outOfRange = mutableMapOf<String, DiscoveredRoom>()
        discovered.entries.forEach {
            // Example: last update at 20000 ms and now 30500 ms gives 20000 + 10000 < 30500, so
            // the room is out of range; rooms still without a name are skipped.
            if (it.value.discoveryTime + OUT_OF_RANGE_TIMEOUT < Instant.now().millis && it.value.room.name.isNotEmpty()) {
                outOfRange[it.key] = it.value
            }
        }
        // The matching entries are collected first and then changed in place, so the map's own
        // Room objects now show OUT_OF_RANGE and NONE; because entries stay, a silent room is
        // reported again on every sweep.
        outOfRange.entries.forEach {
            it.value.room.availability = RoomAvailability.OUT_OF_RANGE
            it.value.room.signalStrength = RoomSignalStrength.NONE
            callback(it.value.room)
        }
    }

    override var view: RoomsContract.View? = null

    override fun startScan() {
        // With Bluetooth off, the view is asked to enable it and the flag stays false, so a later
        // call can still start.
        if (isDisabled(bluetoothAdapter)) {
            view?.requestBluetoothEnable()
        } else {
            // Times are reset before the sweep starts, and the scope exists before the scanner can
            // deliver results that launch into it.
            if (scanning.getAndSet(true)) return
            resetDiscoveredTime(discoveredRooms)
            startRoomsCleanupJob()
            startScan(bluetoothAdapter)
        }
    }

    override fun stopScan() {
        // Cancelling the scope stops the sweep and pending decodes, and the executor thread is
        // released before the scanner stops.
        if (!scanning.getAndSet(false)) return // already stopped
        coroutineScope?.cancel()
        cleanupDispatcher?.close()
        stopScan(bluetoothAdapter)
    }

    internal fun renderRoomIfNeeded(scanResult: ScanResult) {
        if (!hasCompleteGoToRoomData(scanResult)) return
        val room = getRoom(scanResult)

        // Example: last update at 10000 and now 12500 gives a gap of 2500 <= 3000, so the result
        // is skipped; at 13500 the gap is 3500 and the room is decoded again.
        val lastSeenTimestamp = discoveredRooms[room.id]?.discoveryTime
        if (lastSeenTimestamp != null) {
            if (Instant.now().millis - lastSeenTimestamp <= SCAN_INTERVAL) {
                return
            }
        }

        // Stored before the name arrives, with an empty name, so the sweep ignores it and repeat
        // advertisements are throttled while resolution runs.
        discoveredRooms[room.id] = DiscoveredRoom(room, Instant.now().millis)

        roomNameResolver.getName(
            room.id,
            room.token,
            object : RoomNameResolver.IRoomNameResolverListener {
                override fun onNameReceived(name: String) {
                    // The named copy replaces the entry's room and refreshes its time, so the 10 s
                    // timeout counts from when the name arrived.
                    room.copy(name = name).let {
                        discoveredRooms[room.id]?.room = it
                        discoveredRooms[room.id]?.discoveryTime = Instant.now().millis
                        view?.renderRoom(it)
                    }
                }
                override fun onResolveNameFailed(error: RoomNameResolverError) {
                    // Only network errors reach the view; after other failures the room stays
                    // stored unnamed and is resolved again once the 3 s throttle passes.
                    if (error == RoomNameResolverError.NETWORK_ERROR) {
                        view?.showNetworkError()
                    }
                }
            })
    }

    override fun destroy() {
        // Clearing view after stopping means late resolver callbacks render nothing, because every
        // view call is null-safe.
        stopScan()
        view = null
    }

    /**
     * Forwards straight to the event builder, whatever the scanning state.
     */
    override fun sendTelemetryEventRoomSelected() {
        roomLauncherEventBuilder.onRoomSelected()
    }

    override fun sendTelemetryEventLearnMoreClicked() {
        roomLauncherEventBuilder.onLearnMoreClicked()
    }

    private fun startRoomsCleanupJob() {
        // Creates a fresh single-thread executor on each start and saves its dispatcher so
        // stopScan can close it.
        coroutineScope =
            CoroutineScope(
                Executors.newSingleThreadExecutor().asCoroutineDispatcher().also { cleanupDispatcher = it }
            )
        coroutineScope?.launch {
            // The loop ends when scanning turns false or when the scope is cancelled during delay;
            // its renders run on this executor thread.
            while (scanning.get()) {
                delay(CLEANUP_INTERVAL)
                getOutOfRangeRooms(discoveredRooms) { room: Room -> view?.renderRoom(room) }
            }
        }
    }
}
