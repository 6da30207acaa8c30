package com.dalvalix.android.telemetry.api;

/**
 * Interface that handles the A/B testing.
 *
 */
public interface ABTestingManagerApi {
    /**
     * Check if the tip for driving mode should be shown or not.
     *
     * @return true to show, false otherwise
     */
    boolean shouldShowDrivingModeTip();

    /**
     * Retrieve the trial duration.
     *
     * @return the trial duration
     */
    int getTrialDuration();
}
