/*
 * Maps each room availability value to the colour and string resources used to show it. Only
 * OUT_OF_RANGE changes the room name colour.
 */
package com.dalvalix.roomlauncher.extension

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.dalvalix.roomlauncher.R
import com.dalvalix.roomlauncher.model.RoomAvailability

val RoomAvailability.roomNameColor
    @ColorRes
    get() = when (this) {
        RoomAvailability.OUT_OF_RANGE -> R.color.color_text_body_out_of_range
        else -> R.color.color_text_body
    }

/**
 * This when has no else branch, so a new RoomAvailability value must be added here and in the text
 * colour mapping below for the code to compile.
 */
val RoomAvailability.roomAvailabilityText
    @StringRes
    get() = when (this) {
        RoomAvailability.AVAILABLE -> R.string.text_available
        RoomAvailability.BLOCKED -> R.string.text_blocked
        RoomAvailability.OUT_OF_RANGE -> R.string.text_out_of_range
    }

val RoomAvailability.roomAvailabilityTextColor
    @ColorRes
    get() = when (this) {
        RoomAvailability.AVAILABLE -> R.color.color_text_available
        RoomAvailability.BLOCKED -> R.color.color_text_blocked
        RoomAvailability.OUT_OF_RANGE -> R.color.color_text_out_of_range
    }
