// Stand-in for the Fabric Answers kit (com.crashlytics.android.answers), which no registry here
// serves. Custom events are counted in memory and sent nowhere.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        // Only the name is kept, since this CustomEvent has none of the real one's custom
        // attributes.
        events.add(event.getEventName());
    }
}
