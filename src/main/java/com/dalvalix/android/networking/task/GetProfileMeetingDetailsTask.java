/*
 * Fetches meeting details and hands them, parsed, to IProfileModel.setMyProfileMeeting instead of
 * posting a success event. It shares the request logic of GetMeetingDetailsTask and differs only
 * in the callback installed by the constructor, which converts the JSON object into a
 * MeetingDetails with Gson.
 */
package com.dalvalix.android.networking.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.dalvalix.android.event.profile.GetMyProfileMeetingDetailsFailedEvent;
import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetProfileMeetingDetailsTask extends GetMeetingDetailsTask {

    public GetProfileMeetingDetailsTask(MeetingServiceApi meetingServiceApi, final Bus bus, final IProfileModel profileModel) {
        super(meetingServiceApi, bus);

        getMeetingDetailsCallback = new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject,  Response response) {
                // A default Gson is built on each success; with no naming policy set, JSON keys
                // must match the MeetingDetails field names or their annotations.
                Gson gson = new GsonBuilder().create();
                MeetingDetails meeting = gson.fromJson(jsonObject, MeetingDetails.class);
                profileModel.setMyProfileMeeting(meeting);
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures still go to the bus: NetworkUnavailableEvent for transport errors,
                // otherwise a failed event carrying the mapped status code or SERVER_ERROR.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    bus.post(new NetworkUnavailableEvent());
                } else if (error.getResponse() != null) {
                    int httpStatusCode = error.getResponse().getStatus();
                    bus.post(new GetMyProfileMeetingDetailsFailedEvent(HttpStatus.from(httpStatusCode)));
                } else {
                    bus.post(new GetMyProfileMeetingDetailsFailedEvent(HttpStatus.SERVER_ERROR));
                }
            }
        };
    }
}
