/*
 * Builds a PolarisEventManager over the async and batch telemetry clients, both pointed at the
 * LIVE environment's URL. Both clients use a direct executor, so their work runs on the test
 * thread. Events land in the shared StandInBackend, and received() keeps only those stamped with
 * this run's launch id. The test sends a global event and a private one, leaves the session, sends
 * one more, and reads back the names, indexes and fields.
 */
package com.dalvalix.android.telemetry.polaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalvalix.android.environment.PolarisEnvironments;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.stubs.backend.StandInBackend;
import com.google.gson.JsonObject;
import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.pelvaro.telemetry.client.service.impl.BatchAsyncTelemetryClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Polaris telemetry through the app's PolarisEventManager and the telemetry client stand-in, to the
 * stand-in backend's reportEvent at the LIVE environment's URL. Every event carries a running index and the launch
 * identifier; leaving a session numbers the next events from 0 again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolarisEventManagerStandInTest {

    private StandInBackend backend;
    private PolarisEventManager manager;
    private String launchId;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.startShared();
        // Runnable::run executes each submitted task inline, so the clients' work has run before
        // the next line of the test.
        Executor direct = Runnable::run;
        String url = PolarisEnvironments.from("LIVE");
        ILogger logger = null; // read only when an event cannot be stamped
        manager = new PolarisEventManager(new AsyncTelemetryClient(url, direct),
                new BatchAsyncTelemetryClient(url, direct), logger);
        // nanoTime makes the launch id unique, so events that other tests or runs left on the
        // shared backend are filtered out.
        launchId = "launch-" + System.nanoTime();
        manager.init("user-1");
        manager.setAppLaunchIdentifier(launchId);
    }

    private List<JsonObject> received() {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject e : backend.receivedTelemetry()) {
            // Some recorded payloads nest their fields under "event" and others are flat; both are
            // matched on id_run.
            JsonObject event = e.has("event") ? e.getAsJsonObject("event") : e;
            // Comparing from launchId avoids a null receiver, and payloads with no id_run are
            // skipped.
            if (event.has("id_run") && launchId.equals(event.get("id_run").getAsString())) {
                mine.add(e);
            }
        }
        return mine;
    }

    @Test
    public void eventsReachTheTelemetryServiceNumberedAndRestartAfterTheSession() throws Exception {
        manager.sendGlobalEventWithRetry(new JSONObject().put("sa_method", "link"), EventName.JOIN_START);
        manager.sendPrivateEventsWithRetry(new JSONObject(), EventName.JOIN_SESSION, "channel-1");
        manager.onLeftSession();
        manager.sendGlobalEventWithRetry(new JSONObject(), EventName.APP_LAUNCH);

        List<JsonObject> events = received();
        assertEquals(3, events.size());
        assertEquals("joinStart", events.get(0).get("ev_name").getAsString());
        // The first event is numbered 0 and the private one after it gets 1, so a single counter
        // spans both global and private sends.
        assertEquals(0, events.get(0).getAsJsonObject("event").get("ev_index").getAsInt());
        assertEquals("link", events.get(0).getAsJsonObject("event").get("sa_method").getAsString());
        assertEquals("joinSession", events.get(1).get("ev_name").getAsString());
        assertEquals(1, events.get(1).getAsJsonObject("event").get("ev_index").getAsInt());
        assertEquals("channel-1", events.get(1).get("channel").getAsString());
        assertEquals("joinEPC", events.get(2).get("ev_name").getAsString());
        // onLeftSession resets the counter, so the first event after leaving is numbered 0 again.
        assertEquals(0, events.get(2).getAsJsonObject("event").get("ev_index").getAsInt());
        // Only that ev_ts is positive is checked, not its exact value.
        assertTrue(events.get(2).get("ev_ts").getAsLong() > 0);
    }
}
