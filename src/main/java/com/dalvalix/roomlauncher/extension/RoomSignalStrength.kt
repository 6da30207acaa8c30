/*
 * Maps each signal strength level to its signal icon drawable, from full for GREAT down to no
 * signal for NONE. The when has no else branch, so any new level must be listed here.
 */
package com.dalvalix.roomlauncher.extension

import androidx.annotation.DrawableRes
import com.dalvalix.roomlauncher.R
import com.dalvalix.roomlauncher.model.RoomSignalStrength

val RoomSignalStrength.roomSignalStrengthImage
    @DrawableRes
    get() = when (this) {
        RoomSignalStrength.GREAT -> R.drawable.ic_rssi_full
        RoomSignalStrength.GOOD-> R.drawable.ic_rssi_three_fourths
        RoomSignalStrength.MODERATE -> R.drawable.ic_rssi_two_fourths
        RoomSignalStrength.POOR -> R.drawable.ic_rssi_one_fourth
        RoomSignalStrength.NONE -> R.drawable.ic_rssi_no_signal
    }
