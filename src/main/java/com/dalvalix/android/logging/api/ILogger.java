/*
 * Logging entry point whose Target picks one sink, or All for every sink.
 */
package com.dalvalix.android.logging.api;

public interface ILogger {
    void log(Target target, int priority, String tag, String message);

    enum Target {
        Remote, Local, CrashReporter, All
    }
}
