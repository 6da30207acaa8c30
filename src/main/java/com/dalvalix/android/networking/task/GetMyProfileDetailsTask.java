/*
 * Loads the signed-in organizer's profile in two chained requests and stores both results in the
 * profile model. getMyProfileDetails asks for an auth header, and onAuthHeaderReceived uses it to
 * request account details. That callback saves the account details and uses their user key to
 * request profile details, whose callback saves them and posts GetProfileDetailsSuccessfulEvent
 * with the model's name and email. A network failure at either step posts NetworkUnavailableEvent;
 * any other failure, including a missing auth header, posts GetProfileDetailsByUserKeyFailedEvent.
 */
package com.dalvalix.android.networking.task;

import com.dalvalix.android.event.profile.GetProfileDetailsByUserKeyFailedEvent;
import com.dalvalix.android.event.profile.GetProfileDetailsSuccessfulEvent;
import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.networking.external.GoToMeetMeApi;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.response.AccountDetails;
import com.dalvalix.android.networking.response.ProfileDetails;
import com.dalvalix.android.networking.task.api.IGetMyProfileDetailsTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.authentication.task.GetAuthHeaderTask;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetMyProfileDetailsTask extends GetAuthHeaderTask implements IGetMyProfileDetailsTask {

    private MeetingServiceApi meetingServiceApi;
    private GoToMeetMeApi goToMeetMeApi;
    private IProfileModel profileModel;

    public GetMyProfileDetailsTask(final Bus bus, final IAuthApi authApi,
            final MeetingServiceApi meetingServiceApi, final GoToMeetMeApi goToMeetMeApi,
            final IProfileModel profileModel) {
        super(bus, authApi);
        this.meetingServiceApi = meetingServiceApi;
        this.goToMeetMeApi = goToMeetMeApi;
        this.profileModel = profileModel;
    }

    @Override
    public void getMyProfileDetails() {
        getAuthHeader();
    }

    @Override
    protected void onAuthHeaderReceived(String mAuthHeader) {
        // Only this first request carries the auth header; the follow-up lookup by user key is
        // sent without one.
        meetingServiceApi.getAccountDetails(mAuthHeader, organizerProfileDetailsCallback);
    }

    @Override
    protected void onAuthHeaderFailed() {
        // An auth failure uses the same event as a failed lookup, so subscribers cannot tell the
        // two apart.
        bus.post(new GetProfileDetailsByUserKeyFailedEvent());
    }

    protected Callback<AccountDetails> organizerProfileDetailsCallback =
            new Callback<AccountDetails>() {
                @Override
                public void success(AccountDetails accountDetails, Response response) {
                    // save off the organizer's account details; the user key for the
                    // organizer is part of the response here
                    profileModel.setAccountDetails(accountDetails);
                    // The account details are stored before this second request, so they stay in
                    // the model even if the profile lookup then fails.
                    goToMeetMeApi.getProfileDetailsByUserKey(accountDetails.getUserKey(),
                            getProfileDetailsFromUserKeyCallback);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only connectivity errors are told apart; HTTP errors and every other kind
                    // collapse into one failure event that carries no status.
                    if(error.getKind() == RetrofitError.Kind.NETWORK) {
                        bus.post(new NetworkUnavailableEvent());
                    } else {
                        bus.post(new GetProfileDetailsByUserKeyFailedEvent());
                    }
                }
            };

    protected Callback<ProfileDetails> getProfileDetailsFromUserKeyCallback =
            new Callback<ProfileDetails>() {
                @Override
                public void success(ProfileDetails profileDetails, Response response) {
                    profileModel.setMyProfileDetails(profileDetails);
                    // The name and email are read back from the model after setMyProfileDetails,
                    // so the store must come first; the values are whatever the model derives from
                    // the stored details.
                    bus.post(new GetProfileDetailsSuccessfulEvent(profileModel.getFullName(),
                            profileModel.getEmail()));
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if(retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                        bus.post(new NetworkUnavailableEvent());
                    } else {
                        bus.post(new GetProfileDetailsByUserKeyFailedEvent());
                    }
                }
            };
}
