/*
 * Maps each build environment to a telemetry reporting URL. It resolves a name to that URL string
 * and falls back to the MOCK_MODE URL.
 */
package com.dalvalix.android.environment;

import com.dalvalix.core.environment.Environments;

/**
 * This enum defines each of the Polaris service end point URLs for each environment.
 * Default environment corresponds to the {@link #MOCK_MODE} enum.
 */
public enum PolarisEnvironments {

    LIVE(Environments.LIVE, "https://telemetry.servers.service.example/reportEvent"),
    STAGE(Environments.STAGE, "https://telemetrystage.servers.service.example/reportEvent"),
    RC(Environments.RC, "https://lb0-telemetry-rc.dev.service.example/reportEvent"),
    ED(Environments.ED, "https://lb0-telemetry-ed.dev.service.example/reportEvent"),
    MOCK_MODE(Environments.MOCK_MODE, "https://mock-url");

    private Environments environment;
    private String url;


    PolarisEnvironments(Environments env, String url) {
        environment = env;
        this.url = url;
    }

    public static String from(String env) {
        for (PolarisEnvironments polarisEnvironment : PolarisEnvironments.values()) {
            if (polarisEnvironment.environment != null
                    && polarisEnvironment.environment.toString().equalsIgnoreCase(env)) {
                return polarisEnvironment.url;
            }
        }
        return MOCK_MODE.url;
    }

}
