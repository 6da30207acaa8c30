/*
 * Fetches meeting details for viewing by installing its own result callback on the request logic
 * of GetMeetingDetailsTask. Success posts the unparsed JSON in a GetViewMeetingDetailsEvent for
 * subscribers to read.
 */
package com.dalvalix.android.networking.task;

import com.google.gson.JsonObject;
import com.dalvalix.android.event.profile.GetMyProfileMeetingDetailsFailedEvent;
import com.dalvalix.android.event.profile.GetViewMeetingDetailsEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetViewMeetingDetailsTask extends GetMeetingDetailsTask {

    public GetViewMeetingDetailsTask(MeetingServiceApi meetingServiceApi, final Bus bus) {
        super(meetingServiceApi, bus);

        // The handler is assigned to the inherited field, replacing its value for this instance.
        getMeetingDetailsCallback = new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject,  Response response) {
                bus.post(new GetViewMeetingDetailsEvent(jsonObject));
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport failures post NetworkUnavailableEvent; an HTTP reply maps its code, so
                // a 500 becomes HttpStatus.from(500); errors with no response become SERVER_ERROR.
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
