/*
 * Stand-in for the cloud vendor's crash reporting SDK (Firebase Crashlytics), which no registry
 * here serves. It keeps what the app hands it in memory, as the real SDK keeps it until the next
 * upload; nothing is sent anywhere.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId;
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private final List<Throwable> nonFatals = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> customKeys = Collections.synchronizedMap(new LinkedHashMap<>());

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    /**
     * Throwables are only held here; Crashlytics reports them as non-fatal events.
     */
    public void recordException(Throwable throwable) {
        nonFatals.add(throwable);
    }

    public void log(String message) {
        logs.add(message);
    }

    /**
     * Keys here have no cap; Crashlytics keeps at most 64.
     */
    public void setCustomKey(String key, boolean value) {
        customKeys.put(key, value);
    }

    public void setCustomKey(String key, double value) {
        customKeys.put(key, value);
    }

    public void setCustomKey(String key, float value) {
        customKeys.put(key, value);
    }

    public void setCustomKey(String key, int value) {
        customKeys.put(key, value);
    }
}
