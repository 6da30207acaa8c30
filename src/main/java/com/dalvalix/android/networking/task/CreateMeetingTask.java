/*
 * Creates a meeting in two asynchronous steps: first it obtains an auth header through the
 * GetAuthHeaderTask base, then it sends the stored request to the meeting service with that
 * header. The outcome is posted on the bus: CreateMeetingSuccessEvent with the returned
 * MeetingDetails, or CreateMeetingFailedEvent for a header failure or any failed request.
 */
package com.dalvalix.android.networking.task;

import com.dalvalix.android.event.profile.CreateMeetingFailedEvent;
import com.dalvalix.android.event.profile.CreateMeetingSuccessEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.ICreateMeetingTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.authentication.task.GetAuthHeaderTask;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateMeetingTask extends GetAuthHeaderTask implements ICreateMeetingTask {

    private MeetingServiceApi meetingServiceApi;

    private CreateMeetingRequest request;

    public CreateMeetingTask(Bus bus,
                             IAuthApi authApi,
                             MeetingServiceApi meetingServiceApi) {
        super(bus, authApi);
        this.meetingServiceApi = meetingServiceApi;
    }

    @Override
    public void createMeeting(CreateMeetingRequest request) {
        // Must be stored before asking for the header, because onAuthHeaderReceived reads it
        // later; a second call before then replaces the first request.
        this.request = request;
        getAuthHeader();
    }

    @Override
    protected void onAuthHeaderReceived(String authHeader) {
        meetingServiceApi.createMeeting(authHeader, request, createMeetingCallback);
    }

    @Override
    protected void onAuthHeaderFailed() {
        // Header failure and request failure post the same event, so subscribers cannot tell them
        // apart.
        bus.post(new CreateMeetingFailedEvent());
    }

    protected Callback<MeetingDetails> createMeetingCallback = new Callback<MeetingDetails>() {

        @Override
        public void success(MeetingDetails meetingDetails, Response response) {
            bus.post(new CreateMeetingSuccessEvent(meetingDetails));
        }

        @Override
        public void failure(RetrofitError error) {
            // The error is dropped; no status or body is passed on.
            bus.post(new CreateMeetingFailedEvent());
        }
    };
}
