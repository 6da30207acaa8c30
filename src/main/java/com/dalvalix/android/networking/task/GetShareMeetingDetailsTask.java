/*
 * Fetches meeting details for sharing by installing its own result callback on the request logic
 * of GetMeetingDetailsTask. Success posts the raw JSON in a GetShareMeetingDetailsEvent, and every
 * failure posts a GetShareMeetingDetailsFailedEvent.
 */
package com.dalvalix.android.networking.task;

import com.google.gson.JsonObject;
import com.dalvalix.android.event.profile.GetShareMeetingDetailsEvent;
import com.dalvalix.android.event.profile.GetShareMeetingDetailsFailedEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.util.HttpStatus;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetShareMeetingDetailsTask extends GetMeetingDetailsTask {

    public GetShareMeetingDetailsTask(MeetingServiceApi meetingServiceApi, final Bus bus) {
        super(meetingServiceApi, bus);

        getMeetingDetailsCallback = new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject,  Response response) {
                bus.post(new GetShareMeetingDetailsEvent(jsonObject));
            }

            @Override
            public void failure(RetrofitError error) {
                // Unlike the sibling tasks, a network failure is reported through the same failed
                // event, as HttpStatus.NETWORK_ERROR, so one subscriber sees every kind of
                // failure; HTTP replies map their code and errors with no response become
                // SERVER_ERROR.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    bus.post(new GetShareMeetingDetailsFailedEvent(HttpStatus.NETWORK_ERROR));
                } else if (error.getResponse() != null) {
                    int httpStatusCode = error.getResponse().getStatus();
                    bus.post(new GetShareMeetingDetailsFailedEvent(HttpStatus.from(httpStatusCode)));
                } else {
                    bus.post(new GetShareMeetingDetailsFailedEvent(HttpStatus.SERVER_ERROR));
                }
            }
        };
    }

}
