/*
 * Feeds a RecyclerView with rooms that callers add one at a time. Each add either replaces an
 * equal entry or appends the room, then re-sorts and redraws the whole list. Binding maps each
 * room's availability and signal strength to the name colour, the status text and its colour, and
 * a signal icon through extension properties. Row clicks go to the RoomClickListener given at
 * construction.
 */
package com.dalvalix.roomlauncher.features.rooms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvalix.roomlauncher.R
import com.dalvalix.roomlauncher.extension.roomAvailabilityText
import com.dalvalix.roomlauncher.extension.roomAvailabilityTextColor
import com.dalvalix.roomlauncher.extension.roomNameColor
import com.dalvalix.roomlauncher.extension.roomSignalStrengthImage
import com.dalvalix.roomlauncher.extension.setColorOfText
import com.dalvalix.roomlauncher.model.RoomAvailability
import com.dalvalix.roomlauncher.model.api.IRoom

class RoomsAdapter(private val listener: RoomClickListener) : RecyclerView.Adapter<RoomsAdapter.ViewHolder>() {

    interface RoomClickListener {
        fun onRoomClicked(room: IRoom)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        internal val roomName: TextView = view.findViewById(R.id.textview_room_name)
        internal val roomAvailability: TextView = view.findViewById(R.id.textview_room_availability)
        internal val roomRssi: ImageView = view.findViewById(R.id.imageview_rssi)

    }

    private var rooms: MutableList<IRoom> = ArrayList()

    fun addRoom(room: IRoom) {
        // contains and indexOf rely on IRoom equality, so a room equal to one already listed
        // overwrites it in place rather than adding a duplicate.
        if (rooms.contains(room)) {
            rooms[rooms.indexOf(room)] = room
        } else {
            rooms.add(room)
        }
        sortRooms()
        // A full refresh is used because the sort may have moved any row.
        notifyDataSetChanged()
    }

    //sort using Availability enum order priority first, then by name
    private fun sortRooms() {
        rooms.sortWith(compareBy ({ it.availability }, { it.name }))
    }

    fun hasRooms(): Boolean {
        return !rooms.isEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_room, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return rooms.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val room = rooms[position]
        val availability = room.availability

        holder.roomName.text = room.name
        holder.roomName.setColorOfText(availability.roomNameColor)

        holder.roomAvailability.setText(availability.roomAvailabilityText)
        holder.roomAvailability.setColorOfText(availability.roomAvailabilityTextColor)

        holder.roomRssi.setImageResource(room.signalStrength.roomSignalStrengthImage)

        // Rows for out-of-range rooms are drawn disabled, while every other availability leaves
        // them enabled.
        holder.view.isEnabled = availability != RoomAvailability.OUT_OF_RANGE
        holder.view.isClickable = availability != RoomAvailability.OUT_OF_RANGE

        // The lambda captures the room bound at this position, so a recycled holder gets a fresh
        // listener on each bind.
        holder.itemView.setOnClickListener { listener.onRoomClicked(room)}
    }
}
