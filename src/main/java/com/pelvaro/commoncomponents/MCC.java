/*
 * Holds process-wide state behind static methods that lock on MCC.class. init stores the
 * application context and logging settings, then starts the lazily created RTC runtime.
 * getRtcRuntime works before init, so listeners can be added to the runtime in advance.
 * isDebugBuild and isLoggable read the stored settings.
 */
package com.pelvaro.commoncomponents;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.pelvaro.commoncomponents.api.IRtcRuntime;
import com.pelvaro.commoncomponents.api.RtcRuntime;
import com.pelvaro.commoncomponents.rtc.RtcRuntimeManager;

/**
 * Entry point of the meeting SDK: init once per process with the application context and the log
 * level; the RTC runtime can be had (to listen to its traces) before init, which starts it.
 */
public final class MCC
{
    /**
     * Tag string kept for log calls.
     */
    public static final String LOGGING_TAG = "MCC";

    public enum LogLevel
    {
        VERBOSE, DEBUG, INFO, WARNING, ERROR, NONE
    }

    private static Context _appContext;
    /**
     * INFO until init sets another level; init also maps a null level to INFO.
     */
    private static LogLevel _logLevel = LogLevel.INFO;
    private static boolean _logToFile;
    private static RtcRuntimeManager _rtcRuntimeManager;
    private static RtcRuntime _rtcRuntime;

    private MCC()
    {
    }

    public static void init(Context context, LogLevel logLevel, boolean logToFile)
    {
        synchronized (MCC.class)
        {
            // Uses the application context so a short-lived context passed in is not held, and
            // falls back to the given context when getApplicationContext returns null.
            Context appContext = context.getApplicationContext();
            _appContext = appContext != null ? appContext : context;
            _logLevel = logLevel != null ? logLevel : LogLevel.INFO;
            _logToFile = logToFile;
        }
        // Runs outside the lock, after the fields are set. getRtcRuntime builds the runtime on
        // first use, so calling init twice starts the same runtime instance twice.
        getRtcRuntime().startRuntime(_appContext);
    }

    public static synchronized Context getAppContext()
    {
        return _appContext;
    }

    public static synchronized RtcRuntimeManager getRtcRuntimeManager()
    {
        // Created once on first request and shared by the runtime built below.
        if (_rtcRuntimeManager == null)
            _rtcRuntimeManager = new RtcRuntimeManager();
        return _rtcRuntimeManager;
    }

    public static synchronized IRtcRuntime getRtcRuntime()
    {
        if (_rtcRuntime == null)
            _rtcRuntime = new RtcRuntime(getRtcRuntimeManager());
        return _rtcRuntime;
    }

    /**
     * False before init, because no context is stored yet.
     */
    public static synchronized boolean isDebugBuild()
    {
        return _appContext != null && (_appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static synchronized boolean isLoggable(LogLevel level)
    {
        // Compares enum ordinals. With level INFO, WARNING (3 >= 2) passes and DEBUG (1 >= 2) does
        // not. Setting NONE disables every level.
        return _logLevel != LogLevel.NONE && level.ordinal() >= _logLevel.ordinal();
    }
}
