/*
 * Ends a meeting by calling the meeting service with a delegation authorization header, and
 * reports the result on the bus. It needs no auth header lookup; the caller supplies the
 * delegation token, and failures are sorted into network loss, an HTTP status, or a generic server
 * error.
 */
package com.dalvalix.android.networking.task;

import com.google.gson.JsonObject;
import com.dalvalix.android.event.session.EndMeetingFailedEvent;
import com.dalvalix.android.event.session.EndMeetingSuccessEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EndMeetingTask implements IEndMeetingTask {

    private Bus bus;
    private MeetingServiceApi meetingServiceApi;

    public EndMeetingTask(Bus bus, MeetingServiceApi
            meetingServiceApi) {
        this.bus = bus;
        this.meetingServiceApi = meetingServiceApi;
    }

    @Override
    public void endMeeting(String meetingId, String delegationToken) {
        // Builds the header as "Delegation " plus the token; a null token becomes the text
        // "Delegation null".
        meetingServiceApi.endMeeting("Delegation " + delegationToken, meetingId,
                endMeetingCallback);
    }

    protected Callback<JsonObject> endMeetingCallback = new Callback<JsonObject>() {

        @Override
        public void success(JsonObject jsonObject, Response response) {
            bus.post(new EndMeetingSuccessEvent());
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            // Network failures have no HTTP status, so they go out as NetworkUnavailableEvent
            // instead of a failure event.
            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                bus.post(new NetworkUnavailableEvent());
            } else {
                if (retrofitError.getResponse() != null) {
                    // For example, a 404 response is passed on as HttpStatus.from(404).
                    int errorCode = retrofitError.getResponse().getStatus();
                    bus.post(new EndMeetingFailedEvent(HttpStatus.from(errorCode)));
                } else {
                    // Errors that are neither network errors nor carry a response are reported as
                    // SERVER_ERROR.
                    bus.post(new EndMeetingFailedEvent(HttpStatus.SERVER_ERROR));
                }
            }
        }
    };
}
