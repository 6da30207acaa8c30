/*
 * Deletes a meeting on the meeting service in two stages: deleteMeeting records the id and asks
 * the inherited auth logic for a header, then the header callback issues the delete request. Every
 * outcome is reported as an event on the bus rather than as a return value: success, auth failure,
 * or an HTTP or network error classified by the response callback.
 */
package com.dalvalix.android.networking.task;

import com.dalvalix.android.event.profile.DeleteMeetingFailedEvent;
import com.dalvalix.android.event.profile.DeleteMeetingSuccessfulEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IDeleteMeetingTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.authentication.task.GetAuthHeaderTask;
import com.squareup.otto.Bus;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeleteMeetingTask extends GetAuthHeaderTask implements IDeleteMeetingTask {

    private MeetingServiceApi meetingServiceApi;
    private String meetingId;

    /**
     * Failures are classified in order: a transport failure first, then any HTTP reply by its code
     * (a 404 reply becomes HttpStatus.from(404)), and otherwise SERVER_ERROR.
     */
    protected ResponseCallback responseCallback = new ResponseCallback() {

        @Override
        public void success(Response response) {
            bus.post(new DeleteMeetingSuccessfulEvent());
        }

        @Override
        public void failure(RetrofitError error) {
            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                bus.post(new DeleteMeetingFailedEvent(HttpStatus.NETWORK_ERROR));
            } else if (error.getResponse() != null) {
                int httpStatusCode = error.getResponse().getStatus();
                bus.post(new DeleteMeetingFailedEvent(HttpStatus.from(httpStatusCode)));
            } else {
                bus.post(new DeleteMeetingFailedEvent(HttpStatus.SERVER_ERROR));
            }
        }
    };

    public DeleteMeetingTask(Bus bus, IAuthApi authApi, MeetingServiceApi meetingServiceApi) {
        super(bus, authApi);
        this.meetingServiceApi = meetingServiceApi;
    }

    @Override
    public void deleteMeeting(String meetingId) {
        // The id is stored before the header is requested because onAuthHeaderReceived reads it
        // from this field.
        this.meetingId = meetingId;
        getAuthHeader();
    }

    @Override
    protected void onAuthHeaderReceived(String authenticationHeader) {
        meetingServiceApi.deleteMeeting(authenticationHeader, meetingId, responseCallback);
    }

    @Override
    protected void onAuthHeaderFailed() {
        bus.post(new DeleteMeetingFailedEvent(HttpStatus.INVALID_AUTH));
    }
}
