/*
 * Fetches account settings with an auth header obtained through the GetAuthHeaderTask base, stores
 * them in the profile model, and then announces them on the bus. A failure to get the header and a
 * failed request both post GetAccountSettingsFailedEvent with no detail.
 */
package com.dalvalix.android.networking.task;

import com.dalvalix.android.event.profile.GetAccountSettingsFailedEvent;
import com.dalvalix.android.event.profile.GetAccountSettingsSuccessEvent;
import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.response.AccountSettings;
import com.dalvalix.android.networking.task.api.IGetAccountSettingsTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.authentication.task.GetAuthHeaderTask;
import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetAccountSettingsTask extends GetAuthHeaderTask
        implements IGetAccountSettingsTask {

    /**
     * Used only once the header arrives, from onAuthHeaderReceived.
     */
    private MeetingServiceApi meetingServiceApi;
    /**
     * Receives the settings on success, so other code can read them from the model as well as from
     * the event.
     */
    private IProfileModel profileModel;

    public GetAccountSettingsTask(Bus bus,
                                  IAuthApi authApi,
                                  MeetingServiceApi meetingServiceApi,
                                  IProfileModel profileModel) {
        super(bus, authApi);
        this.meetingServiceApi = meetingServiceApi;
        this.profileModel = profileModel;
    }

    @Override
    public void getAccountSettings() {
        // Only starts the header lookup; the settings request follows in onAuthHeaderReceived.
        getAuthHeader();
    }

    @Override
    protected void onAuthHeaderReceived(String authHeader) {
        meetingServiceApi.getAccountSettings(authHeader, accountSettingsCallback);
    }

    @Override
    protected void onAuthHeaderFailed() {
        bus.post(new GetAccountSettingsFailedEvent());
    }

    protected Callback<AccountSettings> accountSettingsCallback = new Callback<AccountSettings>() {
        @Override
        public void success(AccountSettings accountSettings, Response response) {
            // Stored before the event is posted, so subscribers that read the profile model while
            // handling the event already see the new settings.
            profileModel.setAccountSettings(accountSettings);
            bus.post(new GetAccountSettingsSuccessEvent(accountSettings));
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            // The Retrofit error is dropped, so the event carries no status.
            bus.post(new GetAccountSettingsFailedEvent());
        }
    };
}
