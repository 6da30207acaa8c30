package com.dalvalix.roomlauncher.features.rooms

import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.roomlauncher.network.model.SingleDeviceResponse
import com.dalvalix.roomlauncher.network.task.GetSingleDeviceTaskFactory
import com.dalvalix.roomlauncher.network.task.GetSingleDeviceTask

import org.joda.time.Instant

import java.util.HashMap

/**
 * This class implements a Room name resolver from device id using a memory cache. The cache allows this class
 * to return the room name without the need to refresh it every time it is requested.
 *
 * The cache is managed internally. The entries expire after [CACHED_EXPIRATION_LIMIT] ms and are then fetched again.
 */
class RoomNameResolver constructor(
    private val taskFactory: GetSingleDeviceTaskFactory) {

    interface IRoomNameResolverListener {
        fun onNameReceived(name: String)
        fun onResolveNameFailed(error: RoomNameResolverError)
    }

    /**
     * On a fresh cache hit the listener is called synchronously before returning; otherwise the
     * task calls it.
     */
    fun getName(id: String, token: String, listener: IRoomNameResolverListener) {

        // check if it is in the cache
        var cachedName: RoomNameEntry? = cachedRoomNames[id]

        if (cachedName != null) {
            // validate the entry expiration
            val now = Instant.now()
            // Age in ms against the one-hour limit, e.g. stored at 1000 and now 3601000 gives
            // 3600000, which counts as expired.
            if (now.millis - cachedName.date >= CACHED_EXPIRATION_LIMIT) {
                // the cached item expired. We need to retrieve it from the DSS
                cachedName = null
            }

            if (cachedName != null) {
                // we return the cached name
                listener.onNameReceived(cachedName.name)
                return
            }
        }

        // device name not in the cache or expired. We fetch it from the DSS.
        getNameFromDss(id, token, listener)
    }

    fun clearCache() {
        cachedRoomNames.clear()
    }

    private fun getNameFromDss(id: String, token: String, listener: IRoomNameResolverListener) {
        taskFactory
            .getGetSingleDeviceTask()
            .getSingleDevice(id, token, object : GetSingleDeviceTask.IGetSingleDeviceTaskListener {
                override fun onSingleDeviceSuccess(device: SingleDeviceResponse) {
                    // A missing room name falls back to the id, so the cache never holds a null
                    // name.
                    val name = device.roomName ?: id
                    val cachedRoom = RoomNameEntry(name)

                    // we add the name to the cache
                    cachedRoomNames[id] = cachedRoom

                    // return the name to the listener
                    listener.onNameReceived(cachedRoom.name)
                }

                override fun onSingleDeviceFailure(error: BaseTaskError) {
                    // fall back to a cached name, even an expired one
                    val cachedRoom = cachedRoomNames[id]

                    if (cachedRoom != null) {
                        listener.onNameReceived(cachedRoom.name)
                    } else {
                        listener.onResolveNameFailed(RoomNameResolverError.from(error))
                    }
                }
            })
    }

    /**
     * date defaults to creation time, so every successful fetch restarts the hour.
     */
    internal data class RoomNameEntry(val name: String, val date: Long = Instant.now().millis)

    companion object {
        private const val CACHED_EXPIRATION_LIMIT = 3600000 // 1 hr
        /**
         * Kept in the companion, so the cache is shared by every resolver and clearCache empties
         * it for all.
         */
        internal val cachedRoomNames = HashMap<String, RoomNameEntry>()
    }
}
