// Stand-in for the Fabric Crashlytics core (com.crashlytics.android.core), which no registry here
// serves. It keeps what it is given in memory and sends nothing.
package com.crashlytics.android.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore {

    private String userIdentifier;
    private String userName;
    private String userEmail;
    private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    private final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<Throwable>());
    private final Map<String, Object> keys = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

    public void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public void setUserName(String name) {
        userName = name;
    }

    public void setUserEmail(String email) {
        userEmail = email;
    }

    public void logException(Throwable throwable) {
        if (throwable != null) {
            exceptions.add(throwable);
        }
    }

    public void log(int priority, String tag, String msg) {
        // Nothing reaches logcat here, unlike CrashlyticsCore, whose log with priority and tag
        // also writes the message to logcat.
        logs.add(priority + "/" + tag + ": " + msg);
    }

    public void log(String msg) {
        logs.add(msg);
    }

    public void setBool(String key, boolean value) {
        keys.put(key, value);
    }

    public void setDouble(String key, double value) {
        keys.put(key, value);
    }

    public void setFloat(String key, float value) {
        keys.put(key, value);
    }

    public void setInt(String key, int value) {
        keys.put(key, value);
    }
}
