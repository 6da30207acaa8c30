/*
 * MCC.init calls startRuntime with the application context. Trace listeners can be added before
 * that call.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Context;

/**
 * The real-time media runtime. Events: traceStatistic, traceInfo, traceDebug, traceWarning,
 * traceError, each with a String message.
 */
public interface IRtcRuntime extends IEventSource
{
    void startRuntime(Context context);
}
