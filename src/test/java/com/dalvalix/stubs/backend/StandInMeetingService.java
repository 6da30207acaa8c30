/*
 * Builds the app's MeetingServiceApi by calling the generated Dagger factory proxies by hand,
 * passing each result into the next one as the graph would, so that the test client has the app's
 * endpoint and interceptor.
 */
package com.dalvalix.stubs.backend;

import android.app.Application;

import com.dalvalix.android.di.BackendModule;
import com.dalvalix.android.di.BackendModule_ProvideMeetingServiceEndpointFactory;
import com.dalvalix.android.di.BackendModule_ProvideMeetingServiceRestAdapterFactory;
import com.dalvalix.android.di.BackendModule_ProvideRequestInterceptorFactory;
import com.dalvalix.android.di.ReleaseBackEndModule;
import com.dalvalix.android.di.ReleaseBackEndModule_ProvideMeetingServiceApiFactory;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.core.di.component.DaggerCoreComponent;
import com.dalvalix.core.di.module.CoreModule;

import retrofit.RestAdapter;

/**
 * Test helper: the app's meeting service client, built as its Dagger modules build it (the endpoint
 * preference, the request interceptor, the REST adapter), so that it talks to the stand-in backend.
 */
public final class StandInMeetingService {

    private StandInMeetingService() {
    }

    public static MeetingServiceApi api(Application app) {
        BackendModule backendModule = new BackendModule();
        // The nested proxies run inside out. A new core component is built on each call only to
        // read the endpoint preference for app. That preference gives the endpoint, and the
        // endpoint, the interceptor and LogLevel.NONE give the adapter.
        RestAdapter adapter = BackendModule_ProvideMeetingServiceRestAdapterFactory.proxyProvideMeetingServiceRestAdapter(
                backendModule,
                BackendModule_ProvideMeetingServiceEndpointFactory.proxyProvideMeetingServiceEndpoint(backendModule,
                        DaggerCoreComponent.builder().coreModule(new CoreModule(app)).build().provideEndpointPreference()),
                BackendModule_ProvideRequestInterceptorFactory.proxyProvideRequestInterceptor(backendModule),
                RestAdapter.LogLevel.NONE);
        return ReleaseBackEndModule_ProvideMeetingServiceApiFactory.proxyProvideMeetingServiceApi(new ReleaseBackEndModule(), adapter);
    }
}
