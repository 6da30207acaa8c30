/*
 * Requests one room's details and turns the callback result into bus events. Success posts
 * GetRoomDetailsEvent with the body, a connectivity error posts NetworkUnavailableEvent, and any
 * other error posts GetRoomDetailsFailedEvent.
 */
package com.dalvalix.android.networking.task;

import com.dalvalix.android.event.join.GetRoomDetailsEvent;
import com.dalvalix.android.event.join.GetRoomDetailsFailedEvent;
import com.dalvalix.android.networking.external.GoToMeetMeApi;
import com.dalvalix.android.networking.response.RoomDetails;
import com.dalvalix.android.networking.task.api.IGetRoomDetailsTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fetches room details by profile id and room id, without an auth header.
 */
public class GetRoomDetailsTask implements IGetRoomDetailsTask {

    private GoToMeetMeApi goToMeetMeApi;
    private Bus bus;

    public GetRoomDetailsTask(final GoToMeetMeApi goToMeetMeApi, final Bus bus) {
        this.goToMeetMeApi = goToMeetMeApi;
        this.bus = bus;
    }

    @Override
    public void getById(final String profileId, final String roomId) {
        // Both ids are passed through unchecked; the call returns at once, and the result arrives
        // later in getRoomDetailsCallback.
        goToMeetMeApi.getRoomDetailsById(profileId, roomId, getRoomDetailsCallback);
    }

    /**
     * One shared callback serves every request, so overlapping calls each post one event, but
     * nothing here tags an event with the ids of its request.
     */
    protected Callback<RoomDetails> getRoomDetailsCallback =
            new Callback<RoomDetails>() {
                @Override
                public void success(final RoomDetails roomDetails, final Response response) {
                    bus.post(new GetRoomDetailsEvent(roomDetails));
                }

                @Override
                public void failure(final RetrofitError retrofitError) {
                    if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                        bus.post(new NetworkUnavailableEvent());
                    } else if (null != retrofitError.getResponse()) {
                        int statusCodeInt = retrofitError.getResponse().getStatus();
                        bus.post(new GetRoomDetailsFailedEvent(HttpStatus.from(statusCodeInt)));
                    } else {
                        bus.post(new GetRoomDetailsFailedEvent(HttpStatus.SERVER_ERROR));
                    }
                }
            };
}
