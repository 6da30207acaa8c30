/*
 * Routes log messages to a crash reporter, a remote logging service or a local logger, chosen per
 * call by a Target value. The three sinks come in through the constructor and are shared by all
 * calls. The Android priority constants from android.util.Log steer both the remote log level and
 * which local method gets called.
 */
package com.dalvalix.android.logging;

import android.util.Log;

import com.dalvalix.android.crash.api.CrashReporterApi;
import com.dalvalix.android.logging.api.ILocalLogger;
import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.android.logging.api.ILogger;

import org.joda.time.Instant;

public class Logger implements ILogger {

    private CrashReporterApi crashReporter;
    private ILogApi loggingService;
    private ILocalLogger localLogger;

    public Logger(CrashReporterApi crashReporter, ILogApi loggingService, ILocalLogger localLogger) {
        this.crashReporter = crashReporter;
        this.loggingService = loggingService;
        this.localLogger = localLogger;
    }

    @Override
    public void log(Target target, int priority, String tag, String message) {
        // All recurses once per concrete target in a fixed order, crash reporter then remote then
        // local, so a throw from an earlier sink skips the later ones.
        switch (target) {
            case All:
                log(Target.CrashReporter, priority, tag, message);
                log(Target.Remote, priority, tag, message);
                log(Target.Local, priority, tag, message);
                break;
            case CrashReporter:
                crashReporter.log(priority, tag, message);
                break;
            case Remote:
                // The remote sink drops the tag; it gets the priority converted to its own log
                // level plus the current time as a string.
                loggingService.log(ILogApi.LogLevel.Companion.from(priority), String.valueOf(Instant.now()), message);
                break;
            case Local:
                localLogging(priority, tag, message);
                break;
        }
    }

    private void localLogging(int priority, String tag, String message) {
        // Maps Log constants one to one onto ILocalLogger methods; any other value, such as
        // Log.ASSERT, is logged as debug.
        switch (priority) {
            case Log.VERBOSE:
                localLogger.verbose(tag, message);
                break;
            case Log.DEBUG:
                localLogger.debug(tag, message);
                break;
            case Log.INFO:
                localLogger.info(tag, message);
                break;
            case Log.WARN:
                localLogger.warn(tag, message);
                break;
            case Log.ERROR:
                localLogger.error(tag, message);
                break;
            default:
                localLogger.debug(tag, message);
        }
    }
}
