// Stand-in for the SDK's audio quality metrics (AQM) telemetry: keeps the figures of the loopback
// audio connection that the statistics screen shows; sends nothing.
package com.pelvaro.commoncomponents.audio.aqm;

import com.pelvaro.commoncomponents.api.IAudio;

public class AudioQualityMetricsEventBuilder
{
    private IAudio.ConnectionType _connectionType = IAudio.ConnectionType.NONE;
    private int _connectionId;
    private int _connects;
    private int _muteChanges;

    public synchronized void onConnected(IAudio.ConnectionType connectionType, int connectionId)
    {
        _connectionType = connectionType;
        _connectionId = connectionId;
        _connects++;
    }

    public synchronized void onDisconnected()
    {
        _connectionType = IAudio.ConnectionType.NONE;
        _connectionId = 0;
    }

    public synchronized void onMuteChanged()
    {
        _muteChanges++;
    }

    /**
     * The audio figures, then ';' and the network figures (the statistics screen splits them there).
     */
    public synchronized String getStatistics()
    {
        return "Connection: " + _connectionType + "\nConnection id: " + _connectionId
                + "\nConnects: " + _connects + "\nMute changes: " + _muteChanges
                + ";Packets lost: 0\nJitter (ms): 0";
    }
}
