// Stand-in for the meeting SDK maker's telemetry client (com.pelvaro.telemetry.client), which no
// registry here serves. Each event is posted as JSON to the telemetry endpoint off the calling
// thread and tried up to three times; a failure is dropped quietly, as telemetry must never
// disturb the app.
package com.pelvaro.telemetry.client.service.impl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncTelemetryClient {

    static final int MAX_ATTEMPTS = 3;

    protected final String endpointUrl;
    protected final Executor executor;

    /**
     * @param executor runs the sends; null gives the client its own background thread
     */
    public AsyncTelemetryClient(String endpointUrl, Executor executor) {
        this.endpointUrl = endpointUrl;
        this.executor = executor != null ? executor : Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "AsyncTelemetryClient");
            thread.setDaemon(true);
            return thread;
        });
    }

    public void sendGlobalEventWithRetry(JSONObject event, String eventName, long timestamp) {
        final JSONObject body = envelope(event, eventName, timestamp, null, false);
        executor.execute(() -> postWithRetry(body.toString()));
    }

    public void sendLocalEventWithRetry(JSONObject event, String eventName, long timestamp,
                                        String identityToChannel, boolean isPrivate) {
        final JSONObject body = envelope(event, eventName, timestamp, identityToChannel, isPrivate);
        executor.execute(() -> postWithRetry(body.toString()));
    }

    static JSONObject envelope(JSONObject event, String eventName, long timestamp,
                               String identityToChannel, boolean isPrivate) {
        JSONObject body = new JSONObject();
        try {
            body.put("ev_name", eventName);
            body.put("ev_ts", timestamp);
            if (identityToChannel != null) {
                body.put("channel", identityToChannel);
                body.put("private", isPrivate);
            }
            body.put("event", event);
        } catch (JSONException ignored) {
            // Only a non-finite number can fail here; none is put.
        }
        return body;
    }

    static JSONArray batch(Iterable<JSONObject> events) {
        JSONArray array = new JSONArray();
        for (JSONObject event : events) {
            array.put(event);
        }
        return array;
    }

    /**
     * Returns whether the endpoint accepted the body (a 2xx answer).
     */
    boolean postWithRetry(String body) {
        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(endpointUrl).openConnection();
                try {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    if (code >= 200 && code < 300) {
                        return true;
                    }
                    if (code >= 400 && code < 500) {
                        return false;
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | RuntimeException e) {
                // Tried again below, then dropped.
            }
        }
        return false;
    }
}
