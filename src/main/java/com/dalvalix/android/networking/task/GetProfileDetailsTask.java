/*
 * Looks up a profile either by profile id or by user key, without an auth header, and posts the
 * result on the Otto bus. Each lookup has its own callback and its own pair of success and failure
 * events, so subscribers know which form of lookup answered. The two differ in failure handling:
 * the id lookup separates network errors, HTTP statuses and the no-response case, while the
 * user-key lookup reports every failure alike.
 */
package com.dalvalix.android.networking.task;

import com.dalvalix.android.event.join.GetProfileDetailsByUserKeyEvent;
import com.dalvalix.android.event.join.GetProfileDetailsEvent;
import com.dalvalix.android.event.join.GetProfileDetailsFailedEvent;
import com.dalvalix.android.event.profile.GetProfileDetailsByUserKeyFailedEvent;
import com.dalvalix.android.networking.external.GoToMeetMeApi;
import com.dalvalix.android.networking.response.ProfileDetails;
import com.dalvalix.android.networking.task.api.IGetProfileDetailsTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetProfileDetailsTask implements IGetProfileDetailsTask {

    private GoToMeetMeApi goToMeetMeApi;
    private Bus bus;

    public GetProfileDetailsTask(final GoToMeetMeApi goToMeetMeApi, final Bus bus) {
        this.goToMeetMeApi = goToMeetMeApi;
        this.bus = bus;
    }

    @Override
    public void getById(final String profileId) {
        goToMeetMeApi.getProfileDetailsById(profileId, getProfileDetailsCallback);
    }

    @Override
    public void getByUserKey(final String userKey) {
        goToMeetMeApi.getProfileDetailsByUserKey(userKey, getProfileDetailsFromUserKeyCallback);
    }

    protected Callback<ProfileDetails> getProfileDetailsCallback =
            new Callback<ProfileDetails>() {
                @Override
                public void success(final ProfileDetails profileDetails, final Response response) {
                    bus.post(new GetProfileDetailsEvent(profileDetails));
                }

                @Override
                public void failure(final RetrofitError retrofitError) {
                    if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                        // Unlike the other network branches in these tasks, this one passes the
                        // Retrofit error message along with the event.
                        bus.post(new NetworkUnavailableEvent(retrofitError.getMessage()));
                    } else if (null != retrofitError.getResponse()) {
                        int statusCodeInt = retrofitError.getResponse().getStatus();
                        // For example, a 404 response becomes HttpStatus.from(404), and the
                        // mapping itself is left to HttpStatus.
                        bus.post(new GetProfileDetailsFailedEvent(HttpStatus.from(statusCodeInt)));
                    } else {
                        bus.post(new GetProfileDetailsFailedEvent(HttpStatus.SERVER_ERROR));
                    }
                }
            };

    protected Callback<ProfileDetails> getProfileDetailsFromUserKeyCallback =
            new Callback<ProfileDetails>() {
                @Override
                public void success(final ProfileDetails profileDetails, final Response response) {
                    bus.post(new GetProfileDetailsByUserKeyEvent(profileDetails));
                }

                @Override
                public void failure(final RetrofitError retrofitError) {
                    // Failures are not told apart here: even a lost connection posts
                    // GetProfileDetailsByUserKeyFailedEvent rather than NetworkUnavailableEvent,
                    // and no status is attached.
                    bus.post(new GetProfileDetailsByUserKeyFailedEvent());
                }
            };
}
