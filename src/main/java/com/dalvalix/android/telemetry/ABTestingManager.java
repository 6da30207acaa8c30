/*
 * Reads A/B test variants from Mixpanel tweaks. Each getter returns the tweak's current value, or
 * the declared default when no experiment variant applies: false for the driving-mode tip and 14
 * for trial duration.
 */
package com.dalvalix.android.telemetry;

import com.dalvalix.android.telemetry.api.ABTestingManagerApi;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

/**
 * Is the main class of the module which contains all functions implemented via AB Testing
 */

public class ABTestingManager implements ABTestingManagerApi {

    private static final String TRIAL_DURATION_AB_TEST = "TRIAL_DURATION";

    private static final int TRIAL_DURATION_AB_TEST_VALUE = 14;

    private static final String MIXPANEL_VARIANT_KEY = "ShowDrivingModeTip";

    @Override
    public boolean shouldShowDrivingModeTip(){
        // The tweak value is boxed, so it is cast and unboxed here.
        return (Boolean) MixpanelAPI.booleanTweak(MIXPANEL_VARIANT_KEY, false).get();
    }

    @Override
    public int getTrialDuration(){
        return (Integer) MixpanelAPI.intTweak(TRIAL_DURATION_AB_TEST, TRIAL_DURATION_AB_TEST_VALUE).get();
    }
}
