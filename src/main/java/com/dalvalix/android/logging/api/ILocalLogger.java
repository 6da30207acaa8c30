/*
 * Local log sink with one method per severity, from verbose to error; Logger picks among them by
 * Android log priority.
 */
package com.dalvalix.android.logging.api;

public interface ILocalLogger {
    void verbose(String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);
}
