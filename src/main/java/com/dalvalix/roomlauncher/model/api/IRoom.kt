/*
 * Defines a room as a Parcelable contract, so any implementation can be written to a Parcel and
 * passed in Intents or Bundles.
 */
package com.dalvalix.roomlauncher.model.api

import android.os.Parcelable

import com.dalvalix.roomlauncher.model.RoomAvailability
import com.dalvalix.roomlauncher.model.RoomSignalStrength

interface IRoom : Parcelable {

  val token: String

  val id: String

  val name: String

  val availability: RoomAvailability

  val signalStrength: RoomSignalStrength

}
