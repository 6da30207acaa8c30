/*
 * Checks whether the account may use meetings: it gets an auth header through the
 * GetAuthHeaderTask base, then asks the meeting service for the account status as JSON. A
 * successful reply is judged by its "meetingEnabled" flag. Failed calls are sorted by kind: a
 * network error posts NetworkUnavailableEvent, a response with the INVALID_AUTH code counts as a
 * failed entitlement, other responses post GetAccountStatusFailedEvent with their status, and
 * errors without a response use SERVER_ERROR.
 */
package com.dalvalix.android.networking.task;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalvalix.android.event.auth.G2MEntitlementFailedEvent;
import com.dalvalix.android.event.auth.G2MEntitlementVerifiedEvent;
import com.dalvalix.android.event.auth.GetAccountStatusFailedEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetAccountStatusTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.authentication.task.GetAuthHeaderTask;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This implementation gets the account status. If this endpoint returns
 * 'meetingEnabled: true', we'll post a G2MEntitlementVerifiedEvent.
 * If it returns 'meetingEnabled: false', we'll post a
 * G2MEntitlementFailedEvent.
 */
public class GetAccountStatusTask extends GetAuthHeaderTask implements IGetAccountStatusTask {
    /**
     * JSON key read from the account status reply.
     */
    private static final String MEETING_ENABLED = "meetingEnabled";

    private MeetingServiceApi meetingService;

    public GetAccountStatusTask(Bus bus,
                                IAuthApi authApi,
                                MeetingServiceApi meetingService) {
        super(bus, authApi);
        this.meetingService = meetingService;
    }

    @Override
    public void getAccountStatus() {
        // Only starts the header lookup; the status request follows in onAuthHeaderReceived.
        getAuthHeader();
    }

    @Override
    protected void onAuthHeaderReceived(String authHeader) {
        meetingService.getAccountStatus(authHeader, getAccountStatusTaskCallback);
    }

    @Override
    protected void onAuthHeaderFailed() {
        // Not getting a header is reported as INVALID_AUTH, the same status an HTTP auth failure
        // would map to.
        bus.post(new GetAccountStatusFailedEvent(HttpStatus.INVALID_AUTH));
    }

    protected Callback<JsonObject> getAccountStatusTaskCallback = new Callback<JsonObject>() {

        @Override
        public void success(JsonObject jsonObject, Response response) {
            JsonElement meetingEnabledElement = jsonObject.get(MEETING_ENABLED);
            // The element is read as a JSON boolean: true posts the verified event and false the
            // failed one.
            boolean meetingEnabled = meetingEnabledElement.getAsBoolean();

            if (meetingEnabled) {
                bus.post(new G2MEntitlementVerifiedEvent());
            } else {
                bus.post(new G2MEntitlementFailedEvent());
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                bus.post(new NetworkUnavailableEvent());
            } else {
                if (retrofitError.getResponse() != null) {
                    int errorCode = retrofitError.getResponse().getStatus();
                    // A response whose status equals INVALID_AUTH's code means the entitlement
                    // check failed, not that the status call failed, so it posts
                    // G2MEntitlementFailedEvent.
                    if (errorCode == HttpStatus.INVALID_AUTH.getCode()) {
                        bus.post(new G2MEntitlementFailedEvent());
                    } else {
                        // Any other status is passed on through HttpStatus.from.
                        bus.post(new GetAccountStatusFailedEvent(HttpStatus.from(errorCode)));
                    }
                } else {
                    // Errors that are neither network errors nor carry a response are reported as
                    // SERVER_ERROR.
                    bus.post(new GetAccountStatusFailedEvent(HttpStatus.SERVER_ERROR));
                }
            }
        }
    };
}
