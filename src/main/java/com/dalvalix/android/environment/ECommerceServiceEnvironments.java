package com.dalvalix.android.environment;

import com.dalvalix.core.environment.Environments;

/**
 * Provides access to each of the environment build variants e-commerce URL bases defined.
 * Default environment corresponds to the {@link #MOCK_MODE} enum.
 */
public enum ECommerceServiceEnvironments {
    LIVE(Environments.LIVE, "https://cmrc.service.example"),
    STAGE(Environments.STAGE, "https://cmrcstage.service.example"),
    RC(Environments.RC, "https://securerc1.test.service.example"),
    ED(Environments.ED, "https://secureed1.test.service.example"),
    MOCK_MODE(Environments.MOCK_MODE, "mock://");

    private final Environments environment;
    private final String url;

    ECommerceServiceEnvironments(Environments env, String url) {
        this.environment = env;
        this.url = url;
    }

    public static String from(String env) {
        for (ECommerceServiceEnvironments setting : ECommerceServiceEnvironments.values()) {
            if (setting.environment.toString().equalsIgnoreCase(env)) return setting.url;
        }
        return MOCK_MODE.url;
    }
}
