/*
 * Maps each Environments value to a meeting-service base URL, and resolves an endpoint string to
 * that URL through the environment's display name, the same lookup LoggingEnvironments uses.
 */
package com.dalvalix.android.environment;

import androidx.annotation.NonNull;

public enum MeetingServiceEnvironments {
    LIVE(Environments.LIVE, "https://meetings.vendor.example"),
    STAGE(Environments.STAGE, "https://meetingsstage.vendor.example"),
    RC(Environments.RC, "https://meetingsrc1.vendor-test.example"),
    ED(Environments.ED, "https://meetingsed1.vendor-test.example"),
    MOCK_MODE(Environments.MOCK_MODE, "mock://");

    @NonNull
    private final Environments environment;

    @NonNull
    private final String url;

    MeetingServiceEnvironments(@NonNull Environments environment, @NonNull String url) {
        this.environment = environment;
        this.url = url;
    }

    /**
     * "Stage" matches STAGE's name ignoring case and returns its URL; an unknown or null endpoint
     * returns the mock URL, not LIVE's, so a typo routes calls to mock mode.
     */
    public static String from(String endpoint) {
        for (MeetingServiceEnvironments value : MeetingServiceEnvironments.values()) {
            if (value.environment.getName().equalsIgnoreCase(endpoint)) {
                return value.url;
            }
        }
        return MOCK_MODE.url;
    }
}
