/*
 * A room with its identity, display state and token, made Parcelable. writeToParcel writes six
 * strings in a fixed order, and Creator reads them back in that same order. The two enums travel
 * as constant names and are rebuilt with valueOf. Equality and hashing look only at id.
 */
package com.dalvalix.roomlauncher.model

import android.os.Parcel
import android.os.Parcelable
import com.dalvalix.roomlauncher.model.api.IRoom

data class Room(
        override val id: String,
        override val name: String,
        override var availability: RoomAvailability,
        override var signalStrength: RoomSignalStrength,
        val version: String,
        override val token: String
): IRoom, Parcelable {

    /**
     * Rooms with the same id are equal even when availability or signal strength differ, so a set
     * or map treats an updated copy as the same room.
     */
    override fun equals(other: Any?) = when(other) {
        is Room -> id == other.id
        else -> false
    }

    override fun hashCode() = id.hashCode()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(availability.name)
        dest.writeString(signalStrength.name)
        dest.writeString(version)
        dest.writeString(token)
    }

    class Creator : Parcelable.Creator<Room> {
        /**
         * Reads must match writeToParcel's order. valueOf throws IllegalArgumentException for a
         * name that no constant has.
         */
        override fun createFromParcel(source: Parcel) = Room(
                id = source.readString(),
                name = source.readString(),
                availability = RoomAvailability.valueOf(source.readString()),
                signalStrength = RoomSignalStrength.valueOf(source.readString()),
                version = source.readString(),
                token = source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Room>(size)
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }

}
