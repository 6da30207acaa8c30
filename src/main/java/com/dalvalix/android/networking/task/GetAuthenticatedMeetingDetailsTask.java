/*
 * Fetches meeting details by id for a signed-in user. getById stores the id and starts the header
 * lookup in the GetAuthHeaderTask base; once the header arrives the meeting service is called with
 * it, the current feature-flag attributes and client capabilities. The JSON reply is posted as a
 * success event. Failures become NetworkUnavailableEvent with the error message, a failed event
 * carrying the HTTP status and any JSON error body, or SERVER_ERROR when there is no response; a
 * header failure posts INVALID_AUTH.
 */
package com.dalvalix.android.networking.task;

import android.util.Log;

import com.google.gson.JsonObject;
import com.dalvalix.android.event.join.GetAuthenticatedMeetingDetailsFailedEvent;
import com.dalvalix.android.event.join.GetAuthenticatedMeetingDetailsSuccessEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetAuthenticatedMeetingDetailsTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.authentication.task.GetAuthHeaderTask;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.dalvalix.core.repository.meeting.util.ClientCapabilities;
import com.dalvalix.core.repository.meeting.util.FeatureFlagManagement;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetAuthenticatedMeetingDetailsTask extends GetAuthHeaderTask
        implements IGetAuthenticatedMeetingDetailsTask {
    /**
     * Kept between getById and onAuthHeaderReceived; a new call before the header arrives replaces
     * it.
     */
    private String meetingId;

    public GetAuthenticatedMeetingDetailsTask(MeetingServiceApi
                                                      meetingService, IAuthApi authApi, Bus bus) {
        super(bus, authApi);
        // The field is declared further down; field initializers run before this line, so it is
        // set before any callback can use it.
        this.meetingService = meetingService;
    }

    @Override
    public void getById(String meetingId) {
        this.meetingId = meetingId;
        getAuthHeader();
    }

    @Override
    protected void onAuthHeaderReceived(String authHeader) {
        // Feature flags and capabilities are read from their singletons at call time, not when the
        // id was stored.
        meetingService.getMeetingDetailsById(authHeader,
                                             meetingId,
                                             FeatureFlagManagement.INSTANCE.getAttributes(),
                                             ClientCapabilities.INSTANCE.getValue(),
                                             getMeetingDetailsCallback);
    }

    @Override
    protected void onAuthHeaderFailed() {
        bus.post(new GetAuthenticatedMeetingDetailsFailedEvent(HttpStatus.INVALID_AUTH));
    }

    /**
     * Protected so subclasses can reach or replace the service.
     */
    protected MeetingServiceApi meetingService;

    private static final String LOG_TAG = "GetAuthenticatedMDTask";

    protected Callback<JsonObject> getMeetingDetailsCallback = new Callback<JsonObject>() {

        // Returns the error body only when it was converted to a JsonObject, otherwise null; if
        // reading the body throws a RuntimeException, it is logged and null is returned.
        private JsonObject getJsonFromError(RetrofitError retrofitError) {
            try {
                return (retrofitError.getBody() instanceof JsonObject) ? ((JsonObject) retrofitError
                        .getBody()) : null;
            } catch (RuntimeException e) {
                Log.e(LOG_TAG, "Couldn't get json from error", e);
                return null;
            }
        }

        @Override
        public void success(JsonObject jsonObject, Response response) {
            bus.post(new GetAuthenticatedMeetingDetailsSuccessEvent(jsonObject));

        }

        @Override
        public void failure(RetrofitError retrofitError) {
            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                // Carries the Retrofit message, unlike the event EndMeetingTask posts.
                bus.post(new NetworkUnavailableEvent(retrofitError.getMessage()));
            } else {
                if (retrofitError.getResponse() != null) {
                    int errorCode = retrofitError.getResponse().getStatus();
                    HttpStatus httpStatus = HttpStatus.from(errorCode);
                    // Passes the mapped status together with the JSON error body, which may be
                    // null.
                    bus.post(new GetAuthenticatedMeetingDetailsFailedEvent(httpStatus,
                                                                           getJsonFromError
                                                                                   (retrofitError)));
                } else {
                    // With no response there is no body either, so only SERVER_ERROR is sent.
                    bus.post(new GetAuthenticatedMeetingDetailsFailedEvent(HttpStatus.SERVER_ERROR));
                }
            }
        }
    };
}
