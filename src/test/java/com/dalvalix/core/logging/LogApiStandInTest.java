/*
 * Builds the real ILogApi from the core Dagger graph and submits two entries under a machine id
 * that is unique to this run. It then polls the backend's received logs until a request with that
 * id appears or thirty seconds pass. Matching on the id keeps batches from other tests on the
 * shared backend out of the check. Finally it checks the product, the meeting id, and the order
 * and fields of the entries.
 */
package com.dalvalix.core.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.core.di.component.DaggerCoreComponent;
import com.dalvalix.core.di.module.CoreModule;
import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.stubs.backend.StandInBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The core log API (batched POST /log over Retrofit 1, LIVE environment) reaches the stand-in's log service, which
 * keeps what it received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogApiStandInTest {

    @Test
    public void submittedEntriesReachTheLogService() throws Exception {
        // startShared gives one backend to every test in the process, so receivedLogs may also
        // hold other tests' requests.
        StandInBackend backend = StandInBackend.startShared();
        Application app = RuntimeEnvironment.getApplication();
        CoreComponent core = DaggerCoreComponent.builder().coreModule(new CoreModule(app)).build();
        ILogApi logApi = core.getLogApi();
        String machineId = "machine-" + System.nanoTime();
        logApi.init("DalvaLix", machineId);
        logApi.setMeetingId("123456789");
        logApi.log(ILogApi.LogLevel.INFO, "2026-12-14T20:00:00Z", "joined the meeting");
        logApi.log(ILogApi.LogLevel.ERROR, "2026-12-14T20:00:01Z", "audio failed");
        // Two entries are below the size that sends a batch on its own, so only submit sends them.
        logApi.submit();

        JsonObject received = null;
        long deadline = System.currentTimeMillis() + 30_000;
        while (received == null && System.currentTimeMillis() < deadline) {
            // Idles the main looper in case the send or its callback is posted there; the sleep
            // gives the network thread time to work.
            shadowOf(Looper.getMainLooper()).idle();
            for (JsonObject request : backend.receivedLogs()) {
                // The loop stops as soon as a request carries this run's machine id.
                if (machineId.equals(request.get("machineId").getAsString())) {
                    received = request;
                }
            }
            Thread.sleep(20);
        }
        assertTrue("the log service received the batch", received != null);
        assertEquals("DalvaLix", received.get("product").getAsString());
        assertEquals("123456789", received.get("meetingId").getAsString());
        JsonArray entries = received.getAsJsonArray("entries");
        assertEquals(2, entries.size());
        // Entries keep the order they were logged in: the INFO entry first, the error message
        // second.
        assertEquals("INFO", entries.get(0).getAsJsonObject().get("level").getAsString());
        assertEquals("audio failed", entries.get(1).getAsJsonObject().get("msg").getAsString());
    }
}
