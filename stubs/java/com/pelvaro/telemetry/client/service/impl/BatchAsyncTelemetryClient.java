// Stand-in for the meeting SDK maker's batching telemetry client (com.pelvaro.telemetry.client),
// which no registry here serves. Events are gathered and posted together as one JSON array, once
// BATCH_SIZE have come or FLUSH_DELAY_MS after the first of a batch, whichever is sooner.
package com.pelvaro.telemetry.client.service.impl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class BatchAsyncTelemetryClient extends AsyncTelemetryClient {

    static final int BATCH_SIZE = 20;
    static final long FLUSH_DELAY_MS = 10000;

    private final List<JSONObject> pending = new ArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BatchAsyncTelemetryClient");
        thread.setDaemon(true);
        return thread;
    });
    private boolean flushScheduled;

    public BatchAsyncTelemetryClient(String endpointUrl, Executor executor) {
        super(endpointUrl, executor);
    }

    @Override
    public void sendLocalEventWithRetry(JSONObject event, String eventName, long timestamp,
                                        String identityToChannel, boolean isPrivate) {
        boolean full;
        synchronized (pending) {
            pending.add(envelope(event, eventName, timestamp, identityToChannel, isPrivate));
            full = pending.size() >= BATCH_SIZE;
            if (!full && !flushScheduled) {
                flushScheduled = true;
                timer.schedule(this::flush, FLUSH_DELAY_MS, TimeUnit.MILLISECONDS);
            }
        }
        if (full) {
            flush();
        }
    }

    void flush() {
        final List<JSONObject> toSend;
        synchronized (pending) {
            flushScheduled = false;
            if (pending.isEmpty()) {
                return;
            }
            toSend = new ArrayList<>(pending);
            pending.clear();
        }
        executor.execute(() -> postWithRetry(batch(toSend).toString()));
    }
}
