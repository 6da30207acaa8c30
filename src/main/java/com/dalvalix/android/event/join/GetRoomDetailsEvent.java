package com.dalvalix.android.event.join;

import com.dalvalix.android.networking.response.RoomDetails;

/**
 * An event for successful http request to get room details.
 */
public class GetRoomDetailsEvent {

    RoomDetails roomDetails;

    /**
     * Carries the parsed RoomDetails; package access lets same-package classes read the field.
     */
    public GetRoomDetailsEvent(RoomDetails roomDetails) {
        this.roomDetails = roomDetails;
    }

    public RoomDetails getRoomDetails() {
        return roomDetails;
    }
}
