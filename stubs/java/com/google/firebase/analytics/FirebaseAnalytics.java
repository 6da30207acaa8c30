/*
 * Stand-in for the cloud vendor's analytics SDK (Firebase Analytics), which no registry here
 * serves. Events are kept in memory; nothing is sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only the name is kept and params are dropped; Firebase would upload both.
     */
    public void logEvent(String name, Bundle params) {
        events.add(name);
    }
}
