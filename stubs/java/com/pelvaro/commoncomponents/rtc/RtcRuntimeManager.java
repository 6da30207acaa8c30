// Stand-in for the SDK's RTC runtime manager (the native real-time media runtime behind JNI): the
// loopback meeting needs no runtime, so starting it only reports the start on the trace events.
package com.pelvaro.commoncomponents.rtc;

import android.content.Context;

import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public class RtcRuntimeManager
{
    public final EventEmitter emitter = new EventEmitter();
    private boolean _started;

    public synchronized void startRuntime(Context context)
    {
        if (_started)
            return;
        _started = true;
        emitter.trigger("traceInfo", "RTC runtime started (loopback, no native runtime)");
    }

    public synchronized boolean isStarted()
    {
        return _started;
    }
}
