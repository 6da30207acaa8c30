/*
 * Updates an existing meeting with an auth header and reports the result on the Otto bus.
 * updateMeeting stores the meeting id and request, then asks for a header, and
 * onAuthHeaderReceived sends all three to the meeting service. Success posts
 * UpdateMeetingSuccessfulEvent with the subject taken from the stored request. Failures post
 * NetworkUnavailableEvent or UpdateMeetingFailedEvent with INVALID_AUTH, the HTTP status, or
 * SERVER_ERROR when no response exists.
 */
package com.dalvalix.android.networking.task;

import com.dalvalix.android.event.profile.UpdateMeetingFailedEvent;
import com.dalvalix.android.event.profile.UpdateMeetingSuccessfulEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.request.UpdateMeetingRequest;
import com.dalvalix.android.networking.task.api.IUpdateMeetingTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.authentication.task.GetAuthHeaderTask;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.squareup.otto.Bus;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateMeetingTask extends GetAuthHeaderTask implements IUpdateMeetingTask {

    private MeetingServiceApi meetingServiceApi;
    /**
     * Both fields outlive the call because the header callback and the response callback read them
     * later, so a second updateMeeting before the first finishes makes both callbacks use the
     * newer values.
     */
    private String meetingId;
    private UpdateMeetingRequest request;

    public UpdateMeetingTask(final Bus bus, final IAuthApi authApi,
            final MeetingServiceApi meetingServiceApi) {
        super(bus, authApi);
        this.meetingServiceApi = meetingServiceApi;
    }

    @Override
    public void updateMeeting(final String meetingId, final UpdateMeetingRequest request) {
        this.meetingId = meetingId;
        this.request = request;
        getAuthHeader();
    }

    @Override
    protected void onAuthHeaderReceived(final String mAuthHeader) {
        meetingServiceApi.updateMeeting(mAuthHeader, meetingId, request, updateMeetingCallback);
    }

    @Override
    protected void onAuthHeaderFailed() {
        bus.post(new UpdateMeetingFailedEvent(HttpStatus.INVALID_AUTH));
    }

    protected ResponseCallback updateMeetingCallback = new ResponseCallback() {
        @Override
        public void success(final Response response) {
            // The response body is not read; the subject echoes what was sent, not what the server
            // stored.
            bus.post(new UpdateMeetingSuccessfulEvent(request.getSubject()));
        }

        @Override
        public void failure(final RetrofitError retrofitError) {
            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                bus.post(new NetworkUnavailableEvent());
            } else if (null != retrofitError.getResponse()) {
                int statusCodeInt = retrofitError.getResponse().getStatus();
                bus.post(new UpdateMeetingFailedEvent(HttpStatus.from(statusCodeInt)));
            } else {
                bus.post(new UpdateMeetingFailedEvent(HttpStatus.SERVER_ERROR));
            }
        }
    };
}
