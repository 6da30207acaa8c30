/*
 * Starts a meeting the user hosts and posts the join details or the failure on the Otto bus.
 * startMyMeeting saves the meeting id, builds a request body carrying the video protocol version,
 * then asks for an auth header. onAuthHeaderReceived then sends the id, body, header and client
 * capability value together. Success posts the returned JSON with its HTTP status; failures post
 * NetworkUnavailableEvent or StartMeetingFailedEvent, the latter with the error body as JSON when
 * one was returned.
 */
package com.dalvalix.android.networking.task;

import android.util.Log;

import com.google.gson.JsonObject;
import com.dalvalix.android.event.join.StartMeetingFailedEvent;
import com.dalvalix.android.event.join.StartMeetingSuccessfulEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.request.StartMeetingRequest;
import com.dalvalix.android.networking.task.api.IStartMyMeetingTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.authentication.task.GetAuthHeaderTask;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.dalvalix.core.repository.meeting.util.ClientCapabilities;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StartMeetingTask extends GetAuthHeaderTask implements IStartMyMeetingTask {

    private static final String LOG_TAG = "StartMeetingTask";
    private MeetingServiceApi meetingServiceApi;
    private ProfileStateManager profileStateManager;
    /**
     * meetingId and request are fields because onAuthHeaderReceived needs them after the header
     * request; a new startMyMeeting call before then replaces both.
     */
    private String meetingId;
    private StartMeetingRequest request;

    public StartMeetingTask(final Bus bus, final IAuthApi authApi,
                            final MeetingServiceApi meetingServiceApi,
                            final ProfileStateManager profileStateManager) {
        super(bus, authApi);
        this.meetingServiceApi = meetingServiceApi;
        this.profileStateManager = profileStateManager;
    }

    @Override
    public void startMyMeeting(final String meetingId) {
        this.meetingId = meetingId;
        // The body is built before the header is requested, so it is ready whenever
        // onAuthHeaderReceived runs.
        request = createRequestBody();
        getAuthHeader();
    }

    private StartMeetingRequest createRequestBody() {
        StartMeetingRequest request = new StartMeetingRequest();
        StartMeetingRequest.VideoDetails details = new StartMeetingRequest.VideoDetails();
        // The integer version is sent as text, so a version of 2 becomes "2".
        details.setProtocolVersion(Integer.toString(profileStateManager.getVideoProtocolVersion()));
        request.setVideoDetails(details);

        return request;
    }

    @Override
    protected void onAuthHeaderReceived(final String mAuthHeader) {
        meetingServiceApi.startMyMeeting(mAuthHeader, meetingId, request,
                ClientCapabilities.INSTANCE.getValue(), startMeetingCallback);
    }

    @Override
    protected void onAuthHeaderFailed() {
        bus.post(new StartMeetingFailedEvent(HttpStatus.INVALID_AUTH));
    }

    protected Callback<JsonObject> startMeetingCallback = new Callback<JsonObject>() {
        @Override
        public void success(final JsonObject joinDetails, final Response response) {
            // Subscribers receive the raw status code, such as 200, alongside the parsed body.
            bus.post(new StartMeetingSuccessfulEvent(joinDetails, response.getStatus()));
        }

        @Override
        public void failure(final RetrofitError retrofitError) {
            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                bus.post(new NetworkUnavailableEvent());
            } else {
                if (null != retrofitError.getResponse()) {
                    int statusCodeInt = retrofitError.getResponse().getStatus();
                    bus.post(new StartMeetingFailedEvent(HttpStatus.from(statusCodeInt),
                            getJsonFromError(retrofitError)));
                } else {
                    // Without a response there is no body either, so this event carries only
                    // SERVER_ERROR.
                    bus.post(new StartMeetingFailedEvent(HttpStatus.SERVER_ERROR));
                }
            }
        }

        // Returns the error body only when Retrofit converted it to a JsonObject. Any other body
        // type gives null, and so does a RuntimeException thrown while reading the body, after it
        // is logged.
        private JsonObject getJsonFromError(final RetrofitError retrofitError) {
            try {
                return retrofitError.getBody() instanceof JsonObject ?
                        (JsonObject) retrofitError.getBody() : null;
            } catch (RuntimeException e) {
                Log.e(LOG_TAG, "Couldn't get json from error", e);
            }

            return null;
        }
    };
}
