// Stand-in for the Fabric Crashlytics kit (com.crashlytics.android), which no registry here
// serves. Its core keeps what it is given in memory and sends nothing.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static Crashlytics instance;

    public final CrashlyticsCore core = new CrashlyticsCore();

    public Crashlytics() {
        synchronized (Crashlytics.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }

    public static synchronized Crashlytics getInstance() {
        if (instance == null) {
            // Builds a kit on first call, unlike Crashlytics, which returns the kit Fabric holds.
            instance = new Crashlytics();
        }
        return instance;
    }
}
