/*
 * Counts activities that have started but not yet stopped and calls submit on the ILogApi given at
 * construction whenever that count reaches zero. Only the started and stopped callbacks hold
 * logic; the other callbacks are empty.
 */
package com.dalvalix.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalvalix.core.logging.api.ILogApi;

/**
 * Watches the app's activities. When the last started activity stops, the app has gone to the
 * background, and the log entries buffered so far are sent rather than waiting for a full batch.
 */
public class DalvaLixAppLifeCycleListener implements Application.ActivityLifecycleCallbacks {

    private final ILogApi logApi;
    /**
     * Number of started activities not yet stopped; it never drops below zero because a stop only
     * decrements a positive count.
     */
    private int startedActivities;

    public DalvaLixAppLifeCycleListener(ILogApi logApi) {
        this.logApi = logApi;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop with no matching start, such as an activity started before this listener was
        // registered, leaves the count at zero instead of going negative, and submit still runs
        // below.
        if (startedActivities > 0) {
            startedActivities--;
        }
        // With two activities started, the first stop leaves 1 and nothing is sent, and the second
        // stop leaves 0 and submits. Android starts the next activity before it stops the previous
        // one, so moving between activities does not reach zero.
        if (startedActivities == 0) {
            logApi.submit();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
