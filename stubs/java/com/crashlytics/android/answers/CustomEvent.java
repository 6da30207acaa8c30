// Stand-in for the Fabric Answers custom event (com.crashlytics.android.answers), which no
// registry here serves.
package com.crashlytics.android.answers;

public class CustomEvent {

    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
