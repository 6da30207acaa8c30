/*
 * Translates a build environment into a TelemetryEnvironment, grouping ED with RC and STAGE with
 * LIVE.
 */
package com.dalvalix.android.environment.aqm;

import com.pelvaro.commoncomponents.audio.aqm.environment.TelemetryEnvironment;
import com.dalvalix.core.environment.Environments;

public class AQMEnvironment {
    public static TelemetryEnvironment telemetryFromEnvironment(Environments env) {
        // A null env throws NullPointerException here, as any Java switch on an enum does.
        switch (env) {
            case ED:
            case RC: {
                return TelemetryEnvironment.RC;
            }
            case STAGE:
            case LIVE: {
                return TelemetryEnvironment.LIVE;
            }
            case MOCK_MODE: {
                return TelemetryEnvironment.MOCK_MODE;
            }
            // Any other constant maps to LIVE.
            default: {
                return TelemetryEnvironment.LIVE;
            }
        }
    }
}
