/*
 * Fetches meeting details without authentication, either by meeting id alone or with the
 * attendee's id, name and email for a join. Both lookups pass the current feature-flag attributes
 * and client capabilities and share one callback. That callback posts the JSON reply as
 * GetMeetingDetailsEvent, turns network errors into NetworkUnavailableEvent with the message, and
 * posts GetMeetingDetailsFailedEvent with the HTTP status and any JSON error body, or SERVER_ERROR
 * when there is no response.
 */
package com.dalvalix.android.networking.task;

import android.util.Log;

import com.google.gson.JsonObject;
import com.dalvalix.android.event.join.GetMeetingDetailsEvent;
import com.dalvalix.android.event.join.GetMeetingDetailsFailedEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.dalvalix.core.repository.meeting.util.ClientCapabilities;
import com.dalvalix.core.repository.meeting.util.FeatureFlagManagement;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetMeetingDetailsTask implements IGetMeetingDetailsTask {

    /**
     * Protected, together with bus and the callback, so subclasses can reach them.
     */
    protected MeetingServiceApi meetingService;
    protected Bus bus;

    public GetMeetingDetailsTask(MeetingServiceApi meetingService, Bus bus) {
        this.meetingService = meetingService;
        this.bus = bus;
    }

    @Override
    public void getById(String meetingId) {
        // No auth header is sent; the service call takes only the id, flags, capabilities and
        // callback.
        meetingService.getMeetingDetailsById(meetingId,
                                             FeatureFlagManagement.INSTANCE.getAttributes(),
                                             ClientCapabilities.INSTANCE.getValue(),
                                             getMeetingDetailsCallback);
    }

    @Override
    public void getByIdToJoin(String meetingId, String attendeeId, String name, String
            email) {
        // The attendee id, name and email are sent as given, for a lookup
        // made in order to join.
        meetingService.getMeetingDetailsByIdWithAttendeeInfo(meetingId,
                                                             attendeeId,
                                                             name,
                                                             email,
                                                             FeatureFlagManagement.INSTANCE.getAttributes(),
                                                             ClientCapabilities.INSTANCE.getValue(),
                                                             getMeetingDetailsCallback);
    }

    private static final String LOG_TAG = "GetMeetingDetailsTask";

    /**
     * Shared by getById and getByIdToJoin, so an event does not show which lookup produced it.
     */
    protected Callback<JsonObject> getMeetingDetailsCallback = new Callback<JsonObject>() {

        private JsonObject getJsonFromError(RetrofitError retrofitError) {
            try {
                // Only a body already converted to a JsonObject is returned; any other body gives
                // null.
                return (retrofitError.getBody() instanceof JsonObject) ? ((JsonObject) retrofitError
                        .getBody()) : null;
            } catch (RuntimeException e) {
                Log.e(LOG_TAG, "Couldn't get json from error", e);
                return null;
            }
        }

        @Override
        public void success(JsonObject jsonObject, Response response) {
            bus.post(new GetMeetingDetailsEvent(jsonObject));
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                // Network failures have no HTTP status, so the Retrofit message is passed on
                // instead.
                bus.post(new NetworkUnavailableEvent(retrofitError.getMessage()));
            } else {
                if (retrofitError.getResponse() != null) {
                    int errorCode = retrofitError.getResponse().getStatus();
                    HttpStatus httpStatus = HttpStatus.from(errorCode);
                    // For example, a 404 response becomes HttpStatus.from(404) plus whatever JSON
                    // the server sent.
                    bus.post(new GetMeetingDetailsFailedEvent(httpStatus, getJsonFromError
                            (retrofitError)));
                } else {
                    // Errors that are neither network errors nor carry a response are reported as
                    // SERVER_ERROR with no body.
                    bus.post(new GetMeetingDetailsFailedEvent(HttpStatus.SERVER_ERROR));
                }
            }
        }
    };
}
