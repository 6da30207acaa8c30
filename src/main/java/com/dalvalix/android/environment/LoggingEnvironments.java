/*
 * Maps each Environments value to a logging base URL, and resolves an endpoint string straight to
 * that URL by comparing it with the environment's display name.
 */
package com.dalvalix.android.environment;

import androidx.annotation.NonNull;

public enum LoggingEnvironments {
    LIVE(Environments.LIVE, "https://logs.vendor.example"),
    STAGE(Environments.STAGE, "https://logsstage.vendor.example"),
    RC(Environments.RC, "https://logsrc1.vendor-test.example"),
    ED(Environments.ED, "https://logsed1.vendor-test.example"),
    MOCK_MODE(Environments.MOCK_MODE, "mock://");

    @NonNull
    private final Environments environment;

    @NonNull
    private final String url;

    LoggingEnvironments(@NonNull Environments environment, @NonNull String url) {
        this.environment = environment;
        this.url = url;
    }

    /**
     * Compares against Environments names ignoring case, so "rc" yields the RC URL; any unmatched
     * or null endpoint returns the mock URL, whereas Environments.from falls back to LIVE.
     */
    public static String from(String endpoint) {
        for (LoggingEnvironments value : values()) {
            if (value.environment.getName().equalsIgnoreCase(endpoint)) {
                return value.url;
            }
        }
        return MOCK_MODE.url;
    }
}
