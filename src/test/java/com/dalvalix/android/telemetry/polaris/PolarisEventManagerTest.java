package com.dalvalix.android.telemetry.polaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalvalix.android.environment.PolarisEnvironments;
import com.dalvalix.core.di.component.DaggerCoreComponent;
import com.dalvalix.core.di.module.CoreModule;
import com.dalvalix.stubs.backend.StandInBackend;
import com.google.gson.JsonObject;
import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.pelvaro.telemetry.client.service.impl.BatchAsyncTelemetryClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Issue 13: Polaris events reach the stand-in's telemetry service numbered in the order they were sent (one count
 * over global and private events, starting again after leaving a session) and tagged with the launch id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolarisEventManagerTest {

    @Test
    public void eventsAreNumberedPerSessionAndCarryTheLaunchId() throws Exception {
        StandInBackend backend = StandInBackend.startShared();
        Application app = RuntimeEnvironment.getApplication();
        String url = PolarisEnvironments.from(
                DaggerCoreComponent.builder().coreModule(new CoreModule(app)).build().provideEndpointPreference().get());
        Executor direct = Runnable::run;
        PolarisEventManager polaris = new PolarisEventManager(new AsyncTelemetryClient(url, direct),
                new BatchAsyncTelemetryClient(url, direct),
                DaggerCoreComponent.builder().coreModule(new CoreModule(app)).build().getLogger());
        String launch = "launch-" + System.nanoTime();
        polaris.setAppLaunchIdentifier(launch);

        polaris.sendGlobalEventWithRetry(new JSONObject().put("step", "a"), EventName.JOIN_START);
        polaris.sendPrivateEventsWithRetry(new JSONObject().put("step", "b"), EventName.JOIN_SESSION, "user-1");
        polaris.onLeftSession();
        polaris.sendGlobalEventWithRetry(new JSONObject().put("step", "c"), EventName.LEAVE_MEETING);

        List<String> seen = new ArrayList<>();
        for (JsonObject received : backend.receivedTelemetry()) {
            JsonObject event = received.getAsJsonObject("event");
            if (event != null && event.has("id_run") && launch.equals(event.get("id_run").getAsString())) {
                seen.add(received.get("ev_name").getAsString() + ":" + event.get("step").getAsString()
                        + ":" + event.get("ev_index").getAsInt());
            }
        }
        assertEquals(List.of("joinStart:a:0", "joinSession:b:1", "leaveMeeting:c:0"), seen);
    }
}
