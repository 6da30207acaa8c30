/*
 * Sets the contract between the rooms screen and its presenter: the presenter drives scanning and
 * telemetry, and the view renders rooms one at a time and reports Bluetooth or network problems.
 */
package com.dalvalix.roomlauncher.features.rooms

import com.dalvalix.presentation.base.BaseProgressContract
import com.dalvalix.roomlauncher.model.api.IRoom

interface RoomsContract {
    interface Presenter : BaseProgressContract.Presenter<View> {
        fun startScan()
        fun stopScan()
        fun sendTelemetryEventLearnMoreClicked()
        fun sendTelemetryEventRoomSelected()
    }

    interface View : BaseProgressContract.View {
        fun renderRoom(room: IRoom)
        fun showNetworkError()
        fun requestBluetoothEnable()
        fun bluetoothNotSupported()
    }
}
