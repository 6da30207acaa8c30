/*
 * Stamps each outgoing JSON event with a running index and the app-launch run id, then passes it
 * to one of two telemetry clients. The async client takes global events and single private events,
 * and the batch client takes batched private events. The index is one counter shared by all three
 * send paths and is reset to zero by onLeftSession, so events are numbered per session in send
 * order. setAppLaunchIdentifier should be called before sending, since id_run takes whatever value
 * is stored at that moment.
 */
package com.dalvalix.android.telemetry.polaris;

import android.util.Log;

import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.pelvaro.telemetry.client.service.impl.BatchAsyncTelemetryClient;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.core.logging.api.ILogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PolarisEventManager implements IPolarisEventManager {

    private static final String EXCEPTION_MESSAGE = "Exception while incrementing eventIndex:\n";
    static final String POLARIS_SET_SALE_EVENT_NAME_NAMESPACE = "getgo.setsale.telemetry";

    private final ILogger logger;
    private final AsyncTelemetryClient asyncTelemetryClient;
    private final BatchAsyncTelemetryClient batchAsyncTelemetryClient;

    /**
     * Postfix increment means the first event after construction or onLeftSession carries ev_index
     * 0, the next carries 1, and so on. The counter advances even when put throws.
     */
    private int eventIndex;
    private String userIdentity;
    private String appLaunchIdentifier;

    public PolarisEventManager(AsyncTelemetryClient asyncTelemetryClient,
                               BatchAsyncTelemetryClient batchAsyncTelemetryClient,
                               ILogger logger) {
        this.asyncTelemetryClient = asyncTelemetryClient;
        this.batchAsyncTelemetryClient = batchAsyncTelemetryClient;
        this.logger = logger;
    }

    @Override
    public void init(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    @Override
    public void sendGlobalEventWithRetry(JSONObject event, EventName eventType) {
        // While the run id is still null, org.json's put removes the key instead of storing null,
        // so events sent before setAppLaunchIdentifier have no id_run.
        try {
            event.put("ev_index", eventIndex++);
            event.put("id_run", appLaunchIdentifier);
        } catch (JSONException e) {
            logger.log(ILogger.Target.Local, Log.ERROR, this.getClass().getSimpleName(), EXCEPTION_MESSAGE
                    + Log.getStackTraceString(e));
        } finally {
            // Runs from finally, so the event is sent even when stamping failed, and it then lacks
            // whichever fields the put calls did not add.
            asyncTelemetryClient.sendGlobalEventWithRetry(
                    event,
                    eventType.toString(),
                    System.currentTimeMillis()
            );
        }
    }

    @Override
    public void sendPrivateEventsInBatch(JSONObject event, EventName eventType, String identityToChannel) {
        try {
            event.put("ev_index", eventIndex++);
            event.put("id_run", appLaunchIdentifier);

        } catch (JSONException e) {
            logger.log(ILogger.Target.Local, Log.ERROR, this.getClass().getSimpleName(), EXCEPTION_MESSAGE
                    + Log.getStackTraceString(e));
        } finally {
            // Unlike the other two paths, this one goes to the batch client, with the caller's
            // identityToChannel passed through.
            batchAsyncTelemetryClient.sendLocalEventWithRetry(
                    event,
                    eventType.toString(),
                    System.currentTimeMillis(),
                    identityToChannel,
                    false
            );
        }
    }

    @Override
    public void sendPrivateEventsWithRetry(JSONObject event, EventName eventType, String identityToChannel) {
        try {
            event.put("ev_index", eventIndex++);
            event.put("id_run", appLaunchIdentifier);

        } catch (JSONException e) {
            logger.log(ILogger.Target.Local, Log.ERROR, this.getClass().getSimpleName(), EXCEPTION_MESSAGE
                    + Log.getStackTraceString(e));
        } finally {
            asyncTelemetryClient.sendLocalEventWithRetry(
                    event,
                    eventType.toString(),
                    System.currentTimeMillis(),
                    identityToChannel,
                    false
            );
        }
    }

    @Override
    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    @Override
    public void onLeftSession() {
        eventIndex = 0;
    }

    @Override
    public void setAppLaunchIdentifier(String appLaunchIdentifier) {
        this.appLaunchIdentifier = appLaunchIdentifier;
    }
}
