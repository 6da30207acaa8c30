/*
 * Maps room availability to display resources. Each state has its own label string and text color,
 * while the name color differs only when the room is out of range. from turns a numeric status
 * back into its constant.
 */
package com.dalvalix.roomlauncher.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.dalvalix.roomlauncher.R

enum class RoomAvailability(val status: Int) {
    AVAILABLE(0),
    BLOCKED(1),
    OUT_OF_RANGE(2);

    @StringRes
    fun getRoomAvailabilityText() = when (this) {
        AVAILABLE -> R.string.text_available
        BLOCKED -> R.string.text_blocked
        OUT_OF_RANGE -> R.string.text_out_of_range
    }

    @ColorRes
    fun getRoomAvailabilityTextColor() = when (this) {
        AVAILABLE -> R.color.text_available
        BLOCKED -> R.color.text_blocked
        OUT_OF_RANGE -> R.color.text_out_of_range
    }

    @ColorRes
    fun getRoomNameColor() = when (this) {
        OUT_OF_RANGE -> R.color.text_body_out_of_range
        else -> R.color.text_body
    }

    companion object {
        /**
         * For a status with no constant, such as from(3), first throws NoSuchElementException.
         */
        fun from(findValue: Int): RoomAvailability = RoomAvailability.values().first { it.status == findValue }
    }
}
