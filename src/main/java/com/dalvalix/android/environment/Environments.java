/*
 * Names the backend environments and turns an endpoint string into one of them by its display
 * name, ignoring case.
 */
package com.dalvalix.android.environment;

public enum Environments {
    LIVE("LIVE"),
    STAGE("STAGE"),
    RC("RC"),
    ED("ED"),
    MOCK_MODE("MOCK MODE");

    private final String name;

    Environments(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches display names, so "stage" gives STAGE and "mock mode" gives MOCK_MODE, but
     * "MOCK_MODE" matches nothing; unmatched or null input falls back to LIVE.
     */
    public static Environments from(String endpoint) {
        for (Environments environment : Environments.values()) {
            if (environment.name != null && environment.name.equalsIgnoreCase(endpoint)) {
                return environment;
            }
        }
        return LIVE;
    }

    public static boolean isMockMode(String endpoint) {
        return Environments.from(endpoint) == MOCK_MODE;
    }
}
