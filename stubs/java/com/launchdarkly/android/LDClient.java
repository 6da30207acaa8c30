// Stand-in for the LaunchDarkly Android client (com.launchdarkly.android, SDK 2.x/3.x), which no
// registry here serves. No flag service is reached: every variation answers its fallback.
package com.launchdarkly.android;

import android.app.Application;

public class LDClient {

    private final LDConfig config;
    private final LDUser user;

    private LDClient(LDConfig config, LDUser user) {
        this.config = config;
        this.user = user;
    }

    /**
     * Returns at once; the real client contacts LaunchDarkly and can wait up to startWaitSeconds
     * for flags.
     */
    public static LDClient init(Application application, LDConfig config, LDUser user, int startWaitSeconds) {
        return new LDClient(config, user);
    }

    public Boolean boolVariation(String flagKey, Boolean fallback) {
        return fallback;
    }
}
