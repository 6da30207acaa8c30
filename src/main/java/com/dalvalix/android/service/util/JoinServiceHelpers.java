package com.dalvalix.android.service.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.dalvalix.android.service.api.IJoinStatus;
import com.dalvalix.core.repository.meeting.model.MissingCapability;

/**
 *
 * Class for common functions needed for JoinServices
 */
public final class JoinServiceHelpers {

    private static final String LOG_TAG = "JoinServiceHelpers";

    /**
     *
     * Use private constructor to prevent instantiation of this helper class
     */
    private JoinServiceHelpers() {

    }


    /**
     * Return an IJoinStatus.FailureReason Enum matching the provided json
     * Defaults to UNEXPECTED_ERROR if the json is not missing capabilities
     * @param capabilities
     * @return FailureReason
     */
    public static IJoinStatus.FailureReason getFailureReasonFromJson(JsonObject capabilities) {
        // Stays UNEXPECTED_ERROR when parsing fails or yields null, for example when capabilities
        // is null.
        IJoinStatus.FailureReason failureReason = IJoinStatus.FailureReason.UNEXPECTED_ERROR;

        final MissingCapability missingCapability = getMissingCapabilityfromJson(capabilities);
        if (missingCapability != null) {
            failureReason = IJoinStatus.FailureReason.MISSING_CAPABILITIES;
            // A missing breakouts capability overrides the general MISSING_CAPABILITIES reason.
            if (missingCapability.isBreakoutsMissing()) {
                failureReason = IJoinStatus.FailureReason.BREAKOUTS_MISSING;
            }
        }
        return failureReason;
    }

    /**
     * Return a MissingCapability object for the provided json object
     * @param capabilities
     * @return MissingCapability
     */
    public static MissingCapability getMissingCapabilityfromJson(JsonObject capabilities) {
        MissingCapability missingCapability = null;
        // Only JsonSyntaxException is caught here; on that failure the method returns null.
        try {
            missingCapability = new Gson().fromJson(capabilities, MissingCapability.class);
        } catch (JsonSyntaxException jsonException) {
            Log.e(LOG_TAG, "MissingCapability.fromJson failed with " + jsonException.getMessage());
        }
        return missingCapability;
    }

    /**
     * A non-positive interval falls back to the horizon timeout. For example, 0 or -500 returns
     * horizonTimeoutTimeMs, while 3000 returns 3000 unchanged.
     */
    public static long clampNextPollingIntervalInMs(long nextPollingRelativeIntervalInMs, long horizonTimeoutTimeMs) {

        if (nextPollingRelativeIntervalInMs <= 0) {
            return horizonTimeoutTimeMs;
        }
        return nextPollingRelativeIntervalInMs;
    }
}
