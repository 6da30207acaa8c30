/*
 * Declares Dagger bindings that turn one shared environment preference into Retrofit endpoints,
 * REST adapters and an in-app message API for each service. Each endpoint method reads the
 * preference string, maps it through the matching environments class and wraps the result in a
 * fixed endpoint. The adapter methods then take that qualified endpoint plus a shared log level.
 * Qualifier annotations keep the four Endpoint and four RestAdapter bindings apart, so each
 * adapter receives only its own service's endpoint.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.di.annotation.ECommerceService;
import com.dalvalix.android.di.annotation.GoToMeetMe;
import com.dalvalix.android.di.annotation.InvitationService;
import com.dalvalix.android.di.annotation.MeetingService;
import com.dalvalix.android.environment.ECommerceServiceEnvironments;
import com.dalvalix.android.environment.GoToMeetMeEnvironments;
import com.dalvalix.android.environment.InAppMessageEnvironments;
import com.dalvalix.android.environment.InvitationServiceEnvironments;
import com.dalvalix.android.networking.external.InAppMessageServiceApi;
import com.dalvalix.android.networking.util.MeetingServiceRequestInterceptor;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.di.annotation.Environment;
import com.dalvalix.core.repository.meeting.environment.MeetingServiceEnvironments;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;

@dagger.Module
public class BackendModule {

    @Provides
    @MeetingService
    Endpoint provideMeetingServiceEndpoint(@Environment StringPreference endpointPreference) {
        // The preference is read when the binding is resolved and the fixed endpoint keeps that
        // URL, so a later change to the preference reaches only endpoints built afterwards.
        return Endpoints.newFixedEndpoint(MeetingServiceEnvironments.from(endpointPreference.get()));
    }

    @Provides
    RequestInterceptor provideRequestInterceptor() {
        // No scope is declared, so each injection gets a new interceptor; within this module only
        // the meeting service adapter consumes it.
        return new MeetingServiceRequestInterceptor();
    }

    @Provides
    @MeetingService
    RestAdapter provideMeetingServiceRestAdapter(
            @MeetingService Endpoint endpoint,
            RequestInterceptor requestInterceptor,
            RestAdapter.LogLevel logLevel) {
        // Only this adapter adds the request interceptor, so whatever it attaches applies to
        // meeting service calls alone; like the others, it gets its own OkHttpClient rather than a
        // shared one.
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new OkClient(new OkHttpClient()))
                .setRequestInterceptor(requestInterceptor)
                .setLogLevel(logLevel)
                .setLog(new AndroidLog("G2M"))
                .build();
    }

    @Provides
    @GoToMeetMe
    Endpoint provideGoToMeetMeEndpoint(@Environment StringPreference endpointPreference) {
        return Endpoints.newFixedEndpoint(GoToMeetMeEnvironments.from(endpointPreference.get()));
    }

    @Provides
    @GoToMeetMe
    RestAdapter provideGoToMeetMeRestAdapter(@GoToMeetMe Endpoint endpoint, RestAdapter.LogLevel logLevel) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new OkClient(new OkHttpClient()))
                .setLogLevel(logLevel)
                .setLog(new AndroidLog("G2M"))
                .build();
    }

    @Provides
    @InvitationService
    Endpoint provideInvitationServiceEndpoint(@Environment StringPreference endpointPreference) {
        return Endpoints.newFixedEndpoint(InvitationServiceEnvironments.from(endpointPreference.get()));
    }

    @Provides
    @InvitationService
    RestAdapter provideRestAdapterForInvitationService(@InvitationService Endpoint endpoint, RestAdapter.LogLevel logLevel) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new OkClient(new OkHttpClient()))
                .setLogLevel(logLevel)
                .setLog(new AndroidLog("G2M"))
                .build();
    }

    @Provides
    @ECommerceService
    Endpoint provideECommerceEndpoint(@Environment StringPreference endpointPreference) {
        return Endpoints.newFixedEndpoint(ECommerceServiceEnvironments.from(endpointPreference.get()));
    }

    @Provides
    @ECommerceService
    RestAdapter provideECommerceRestAdapter(
            @ECommerceService Endpoint endpoint,
            RestAdapter.LogLevel logLevel) {
        // Unlike the other adapters, no AndroidLog with the "G2M" tag is set, so output at the
        // given level goes to Retrofit's default logger.
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new OkClient(new OkHttpClient()))
                .setLogLevel(logLevel)
                .build();
    }

    @Provides
    InAppMessageServiceApi provideInAppMessageService(
            @Environment StringPreference endpointPreference,
            RestAdapter.LogLevel logLevel) {
        // The endpoint is built inline instead of through a qualified Endpoint binding, and the
        // environments class is reached through its Companion object.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Endpoints.newFixedEndpoint(InAppMessageEnvironments.Companion.from(endpointPreference.get())))
                .setClient(new OkClient(new OkHttpClient()))
                .setLogLevel(logLevel)
                .build();
        // Returns a Retrofit proxy for the interface rather than the adapter, so callers inject
        // the API itself.
        return restAdapter.create(InAppMessageServiceApi.class);
    }

}
