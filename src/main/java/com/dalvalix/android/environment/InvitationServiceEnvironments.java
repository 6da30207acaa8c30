package com.dalvalix.android.environment;

import com.dalvalix.core.environment.Environments;

/**
 * Provides access to each of the environment build variants Invitation Service URL bases defined.
 * Default environment corresponds to the {@link #MOCK_MODE} enum.
 */
public enum InvitationServiceEnvironments {
    LIVE(Environments.LIVE, "https://invitation.meetings.example"),
    STAGE(Environments.STAGE, "https://invitation-stage.meetings.example"),
    RC(Environments.RC, "https://invitation-rc.test.service.example"),
    ED(Environments.ED, "https://invitation-ed-aor.test.service.example"),
    MOCK_MODE(Environments.MOCK_MODE, "mock://");

    private final Environments environment;
    private final String url;

    InvitationServiceEnvironments(Environments env, String url) {
        this.environment = env;
        this.url = url;
    }

    public static String from(String env) {
        for (InvitationServiceEnvironments setting : InvitationServiceEnvironments.values()) {
            if (setting.environment.toString().equalsIgnoreCase(env)) return setting.url;
        }
        return MOCK_MODE.url;
    }
}
