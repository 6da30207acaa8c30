package com.dalvalix.roomlauncher.model

import androidx.annotation.DrawableRes
import com.dalvalix.roomlauncher.R
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Signal strength levels, derived from an RSSI value in dBm.
 */
enum class RoomSignalStrength(val value: Int) {
    GREAT(4),
    GOOD(3),
    MODERATE(2),
    POOR(1),
    NONE(0);

    @DrawableRes
    fun getRoomSignalStrengthImage() = when (this) {
        NONE -> R.drawable.ic_rssi_no_signal
        POOR -> R.drawable.ic_rssi_one_fourth
        MODERATE -> R.drawable.ic_rssi_two_fourths
        GOOD -> R.drawable.ic_rssi_three_fourths
        GREAT -> R.drawable.ic_rssi_full
    }

    companion object {
        /**
         * Examples: -100 gives NONE, -95 gives POOR (about 1.17), -90 gives MODERATE, -80 gives
         * GOOD and -50 gives GREAT (3.875). Values above zero stay below 4, so the result is
         * always a defined level.
         */
        fun from(findValue: Int): RoomSignalStrength {
            // Maps the RSSI on an exponential curve to a level between NONE and GREAT.
            val value = ((LINEAR_FACTOR - 2.0.pow(-kotlin.math.max(findValue, MIN_RSSI) / 10.0)) / LINEAR_FACTOR *
                    (RoomSignalStrength.values().count() - 1)).roundToInt()

            return RoomSignalStrength.values().first { it.value == value }
        }

        /** Lowest RSSI considered; weaker values are clamped to it. */
        private const val MIN_RSSI = -100
        /**
         * Equals 2^(-MIN_RSSI/10), so MIN_RSSI maps exactly to zero.
         */
        private const val LINEAR_FACTOR = 1024
    }
}
