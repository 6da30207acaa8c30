// Stand-in for the SDK's audio status telemetry: counts the audio status changes of the loopback
// connection; sends nothing.
package com.pelvaro.commoncomponents.audio.aqm;

public class AudioStatusEventBuilder
{
    private int _statusChanges;

    public synchronized void onStatusChanged(String status)
    {
        _statusChanges++;
    }

    public synchronized int getStatusChanges()
    {
        return _statusChanges;
    }
}
