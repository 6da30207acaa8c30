/*
 * Binds the release-build back-end services on top of BackendModule: request logging is switched
 * off, and each service interface becomes a Retrofit proxy built from the RestAdapter bound under
 * that service's own qualifier annotation.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.di.annotation.ECommerceService;
import com.dalvalix.android.di.annotation.GoToMeetMe;
import com.dalvalix.android.di.annotation.InvitationService;
import com.dalvalix.android.di.annotation.MeetingService;
import com.dalvalix.android.networking.external.ECommerceApi;
import com.dalvalix.android.networking.external.GoToMeetMeApi;
import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.external.MeetingServiceApi;

import dagger.Provides;

import retrofit.RestAdapter;

@dagger.Module(includes = BackendModule.class)
public class ReleaseBackEndModule {

    /**
     * Any RestAdapter configured with this level logs neither requests nor responses.
     */
    @Provides
    public RestAdapter.LogLevel provideLogLevel() {
        return RestAdapter.LogLevel.NONE;
    }

    @Provides
    public MeetingServiceApi provideMeetingServiceApi(@MeetingService RestAdapter restAdapter) {
        return restAdapter.create(MeetingServiceApi.class);
    }

    @Provides
    public GoToMeetMeApi provideGoToMeetMeApi(@GoToMeetMe RestAdapter restAdapter) {
        return restAdapter.create(GoToMeetMeApi.class);
    }

    @Provides
    public InvitationServiceApi provideInvitationServiceApi(@InvitationService RestAdapter restAdapter) {
        return restAdapter.create(InvitationServiceApi.class);
    }

    /**
     * Package-private, unlike the other three provider methods, so only code in this package can
     * call it directly; Dagger can still use it to build the graph.
     */
    @Provides
    ECommerceApi provideECommerceApi(@ECommerceService RestAdapter restAdapter) {
        return restAdapter.create(ECommerceApi.class);
    }
}
