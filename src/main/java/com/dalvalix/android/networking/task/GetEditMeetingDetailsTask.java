/*
 * Fetches meeting details for editing, reusing the request logic of GetMeetingDetailsTask and
 * swapping in only its own result callback. Success posts the raw JSON in a
 * GetEditMeetingDetailsEvent, and failures also become bus events.
 */
package com.dalvalix.android.networking.task;

import com.google.gson.JsonObject;
import com.dalvalix.android.event.profile.GetEditMeetingDetailsEvent;
import com.dalvalix.android.event.profile.GetMyProfileMeetingDetailsFailedEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetEditMeetingDetailsTask extends GetMeetingDetailsTask {

    public GetEditMeetingDetailsTask(MeetingServiceApi meetingServiceApi, final Bus bus) {
        super(meetingServiceApi, bus);

        // The constructor assigns this handler to the inherited callback field after the
        // superclass constructor has run, so results for this instance go here.
        getMeetingDetailsCallback = new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject,  Response response) {
                bus.post(new GetEditMeetingDetailsEvent(jsonObject));
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure posts NetworkUnavailableEvent, an HTTP reply maps its status
                // code, and an error with no response falls back to SERVER_ERROR.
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
