/*
 * Builds the rooms presenter using the device's default Bluetooth adapter, which Android returns
 * as null when the device has no Bluetooth.
 */
package com.dalvalix.roomlauncher.features.rooms

import android.bluetooth.BluetoothAdapter
import com.dalvalix.roomlauncher.environment.RoomLauncherEnvironments
import com.dalvalix.roomlauncher.instrumentation.BooleanIdlingResource
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder

object RoomsPresenterFactory {
    fun create(environment: RoomLauncherEnvironments,
        resolver: RoomNameResolver,
        roomLauncherEventBuilder: RoomLauncherEventBuilder,
        idlingResource: BooleanIdlingResource? = null
    ): RoomsContract.Presenter =
        RoomsPresenter(environment, BluetoothAdapter.getDefaultAdapter(), resolver, roomLauncherEventBuilder)
}
