// Stand-in for the SDK's audio session (the native audio engine, the voice gateway and the
// conference bridge): connections, mute and drop go to the loopback meeting (see
// com.pelvaro.commoncomponents.loopback.LoopbackMeeting), which raises the audio events on this
// session's emitter. No sound is carried.
package com.pelvaro.commoncomponents.audio;

import android.content.Context;

import com.pelvaro.audio.AudioFeatures;
import com.pelvaro.commoncomponents.api.IAudio.ConnectionType;
import com.pelvaro.commoncomponents.audio.aqm.AudioQualityMetricsEventBuilder;
import com.pelvaro.commoncomponents.audio.aqm.AudioStatusEventBuilder;
import com.pelvaro.commoncomponents.audio.data.api.IMCCAudioInfo;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.loopback.LoopbackServer;
import com.pelvaro.commoncomponents.participant.UnidentifiedCallerManager;
import com.pelvaro.commoncomponents.rtc.RtcRuntimeManager;
import com.pelvaro.commoncomponents.session.data.api.IMCCSessionInfo;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECError;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECResult;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public class AudioSession
{
    public final EventEmitter emitter;
    private final IMCCSessionInfo _sessionInfo;
    private final AudioQualityMetricsEventBuilder _metrics;
    private final AudioStatusEventBuilder _status;
    private AudioFeatures _audioFeatures;
    private boolean _provideStatistics;

    public AudioSession(Context context, IMCCAudioInfo audioInfo, IMCCSessionInfo sessionInfo,
            UnidentifiedCallerManager unidentifiedCallerManager,
            AudioQualityMetricsEventBuilder audioQualityMetricsEventBuilder,
            AudioStatusEventBuilder audioStatusEventBuilder, RtcRuntimeManager rtcRuntimeManager)
    {
        _sessionInfo = sessionInfo;
        _metrics = audioQualityMetricsEventBuilder;
        _status = audioStatusEventBuilder;
        emitter = sessionInfo instanceof MCSConnector
                ? ((MCSConnector) sessionInfo).getEmitter(LoopbackMeeting.AUDIO)
                : new EventEmitter();
        emitter.on("muteStateChanged", this, args -> {
            if (_metrics != null)
                _metrics.onMuteChanged();
            return false;
        });
    }

    private LoopbackMeeting meeting()
    {
        return LoopbackServer.meeting(_sessionInfo.getSessionId());
    }

    public ECResult connect(ConnectionType connectionType)
    {
        int connectionId = meeting().connectAudio(_sessionInfo.getParticipantId(), connectionType);
        if (connectionId == 0)
            return new ECResult(ECError.eInvalidState);
        if (_metrics != null)
            _metrics.onConnected(connectionType, connectionId);
        if (_status != null)
            _status.onStatusChanged("connected");
        return new ECResult(ECError.eNoError);
    }

    public ECResult disconnect()
    {
        if (!meeting().disconnectAudio(_sessionInfo.getParticipantId()))
            return new ECResult(ECError.eInvalidState);
        if (_metrics != null)
            _metrics.onDisconnected();
        if (_status != null)
            _status.onStatusChanged("disconnected");
        return new ECResult(ECError.eNoError);
    }

    public void muteSelf(boolean muted, int connectionId)
    {
        meeting().muteSelf(_sessionInfo.getParticipantId(), muted, connectionId);
    }

    public void muteParticipant(boolean force, int connectionId)
    {
        meeting().muteConnection(_sessionInfo.getParticipantId(), force, connectionId);
    }

    public void unmuteParticipant(int connectionId)
    {
        meeting().unmuteConnection(_sessionInfo.getParticipantId(), connectionId);
    }

    public ECResult drop(int connectionId)
    {
        return new ECResult(meeting().drop(_sessionInfo.getParticipantId(), connectionId) ? ECError.eNoError : ECError.eInvalidParameter);
    }

    public void endAudioSession()
    {
        meeting().endAudioSession(_sessionInfo.getParticipantId());
    }

    public void setAudioFeatures(AudioFeatures audioFeatures)
    {
        _audioFeatures = audioFeatures;
    }

    public void setProvideStatistics(boolean provideStatistics)
    {
        _provideStatistics = provideStatistics;
    }
}
