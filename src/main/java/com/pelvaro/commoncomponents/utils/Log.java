/*
 * Static wrappers that check MCC.isLoggable for the matching level before each android.util.Log
 * call, so a message below the configured level never reaches the platform log. The message string
 * is still built by the caller before the check runs. All output goes under the single tag
 * MCC.LOGGING_TAG.
 */
package com.pelvaro.commoncomponents.utils;

import com.pelvaro.commoncomponents.MCC;

/**
 * The SDK's log: android.util.Log under MCC.LOGGING_TAG, filtered by the level given to MCC.init.
 */
public final class Log
{
    private Log()
    {
    }

    public static void debug(String message)
    {
        if (MCC.isLoggable(MCC.LogLevel.DEBUG))
            android.util.Log.d(MCC.LOGGING_TAG, message);
    }

    public static void info(String message)
    {
        if (MCC.isLoggable(MCC.LogLevel.INFO))
            android.util.Log.i(MCC.LOGGING_TAG, message);
    }

    public static void warn(String message)
    {
        if (MCC.isLoggable(MCC.LogLevel.WARNING))
            android.util.Log.w(MCC.LOGGING_TAG, message);
    }

    public static void error(String message)
    {
        if (MCC.isLoggable(MCC.LogLevel.ERROR))
            android.util.Log.e(MCC.LOGGING_TAG, message);
    }

    /**
     * Passing the throwable lets android.util.Log.e append its stack trace to the message.
     */
    public static void error(String message, Throwable throwable)
    {
        if (MCC.isLoggable(MCC.LogLevel.ERROR))
            android.util.Log.e(MCC.LOGGING_TAG, message, throwable);
    }
}
