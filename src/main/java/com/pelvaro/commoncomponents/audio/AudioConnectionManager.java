/*
 * Wraps an AudioSession with connection bookkeeping. connect and disconnect forward to the
 * session, check its ECResult code and, on success, record the connection type and voice state.
 * For VOIP with routing handling on, connect sets up the AudioModeManager first and tears it down
 * again if the session connect fails; a successful disconnect also tears it down. Mute, unmute and
 * end-session calls reach the session only while the state is CONNECTED. Most calls log exceptions
 * and return false or nothing instead of throwing, and the event emitter is the session's own.
 */
package com.pelvaro.commoncomponents.audio;

import android.content.Context;

import com.pelvaro.audio.AudioFeatures;
import com.pelvaro.commoncomponents.api.IAudio.ConnectionType;
import com.pelvaro.commoncomponents.audio.aqm.AudioQualityMetricsEventBuilder;
import com.pelvaro.commoncomponents.audio.aqm.AudioStatusEventBuilder;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IMCCAudioInfo;
import com.pelvaro.commoncomponents.participant.UnidentifiedCallerManager;
import com.pelvaro.commoncomponents.rtc.RtcRuntimeManager;
import com.pelvaro.commoncomponents.session.data.api.IMCCSessionInfo;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECError;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECResult;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public class AudioConnectionManager {
    private AudioSession _audioSession;
    private static final String TAG = AudioConnectionManager.class.getSimpleName();
    private IMCCAudioInfo _audioInfo;
    private ConnectionType _connectionType;
    /**
     * Only connect and disconnect change this value; it gates muteSelf, muteParticipant,
     * unmuteParticipant and endAudioSession.
     */
    private VoiceState _voiceState = VoiceState.DISCONNECTED;

    /**
     * Read by both connect and disconnect; routing is set up and torn down only for VOIP while
     * this is true.
     */
    private boolean _handleAudioRouting = true;
    private EventEmitter emitter;
    private AudioModeManager _audioModeManager;
    private AudioQualityMetricsEventBuilder _audioQualityMetricsEventBuilder;

    public enum VoiceState {
        CONNECTING, CONNECTED, DISCONNECTED
    }

    /**
     * Takes a ready session and mode manager instead of building them; the emitter is still taken
     * from the session.
     */
    protected AudioConnectionManager(final Context context, final IMCCAudioInfo audioInfo, final AudioSession audioSession, final AudioModeManager audioModeManager) {
        _audioInfo = audioInfo;
        _audioSession = audioSession;
        this.emitter = _audioSession.emitter;
        _audioModeManager = audioModeManager;
    }

    public AudioConnectionManager(
                    final Context context,
                    final IMCCAudioInfo audioInfo,
                    final IMCCSessionInfo sessionInfo,
                    final UnidentifiedCallerManager unidentifiedCallerManager,
                    final AudioQualityMetricsEventBuilder audioQualityMetricsEventBuilder,
                    final AudioStatusEventBuilder audioStatusEventBuilder,
                    final RtcRuntimeManager rtcRuntimeManager) {
        _audioInfo = audioInfo;

        // The session is built from all the passed collaborators, and getEmitter hands out the
        // session's emitter, so listeners hear session events directly.
        this._audioSession = new AudioSession(context, audioInfo, sessionInfo, unidentifiedCallerManager, audioQualityMetricsEventBuilder, audioStatusEventBuilder, rtcRuntimeManager);
        this.emitter = _audioSession.emitter;
        this._audioModeManager = new AudioModeManager(context);
        this._audioQualityMetricsEventBuilder = audioQualityMetricsEventBuilder;
    }

    /**
     * Enables or disables the automatic audio routing done for VoIP connections.
     * 
     * @param enabled
     */
    public void setHandleAudioRouting(boolean enabled) {
        // Takes effect at the next connect or disconnect, each of which reads the flag.
        _handleAudioRouting = enabled;
    }

    public boolean disconnect() {
        try {
            ECResult result = _audioSession.disconnect();
            // Any code other than eNoError is a failure: state and routing are left as they were
            // and false is returned.
            if (result.code() != ECError.eNoError.code()) {
                Log.error("Failed to disconnect Audio: " + result.code());
                return false;
            }
            // _connectionType holds the type of the last successful connect; it is not cleared
            // here.
            if (_connectionType == ConnectionType.VOIP && _handleAudioRouting) {
                _audioModeManager.dispose();
            }
            _voiceState = VoiceState.DISCONNECTED;
            return true;
        } catch (Exception e) {
            Log.error("Failed to disconnect Audio: " + e);
        }
        return false;
    }

    public boolean connect(ConnectionType connectionType) {
        // Null and NONE are rejected before any routing or session work.
        if (connectionType == null || connectionType == ConnectionType.NONE)
            return false;
        // Tracks whether setup() completed, so teardown runs only for routing that was really set
        // up; if setup() itself throws, nothing is disposed.
        boolean routingSetUp = false;
        try {
            if (connectionType == ConnectionType.VOIP && _handleAudioRouting) {
                // Routing is set up before the session connects, so the receiver and communication
                // mode are in place when audio starts.
                _audioModeManager.setup();
                routingSetUp = true;
            }
            ECResult result = _audioSession.connect(connectionType);
            if (result.code() != ECError.eNoError.code()) {
                Log.error("Failed to connect to audio. Error code: " + result.code(), new Exception());
                // Example: a VOIP connect with routing on runs setup(), the session returns an
                // error code, dispose() undoes the routing, and false is returned with type and
                // state unchanged.
                if (routingSetUp) {
                    routingSetUp = false;
                    _audioModeManager.dispose();
                }
                return false;
            }

            _connectionType = connectionType;
            _voiceState = VoiceState.CONNECTED;
            return true;

        } catch (Exception e) {
            Log.error("Failed to Connect Audio: " + e.toString(), e);
            if (routingSetUp) {
                try {
                    // Teardown has its own try, so a failing dispose is logged without hiding the
                    // original connect failure.
                    _audioModeManager.dispose();
                } catch (Exception ex) {
                    Log.error("Failed to dispose audio routing: " + ex);
                }
            }
        }

        return false;
    }

    /**
     * Sets the muteSelf property to true or false.
     * 
     * @param muted
     *            true or false
     * @param meetingEndPointId
     *            the meeting end point id of the specified participant.
     */
    public void muteSelf(boolean muted, int meetingEndPointId) {
        try {
            // Ignored silently while not CONNECTED; the same gate applies to muteParticipant,
            // unmuteParticipant and endAudioSession.
            if (_voiceState == VoiceState.CONNECTED)
                _audioSession.muteSelf(muted, meetingEndPointId);
        } catch (Exception e) {
            Log.error("Unable to muteSelf: " + e);
        }
    }

    /**
     * Sets the muted property of the specified participant.
     * 
     * @param muted
     *            true or false
     * @param meetingEndPointId
     *            the meeting end point id of the specified participant.
     */
    public void muteParticipant(boolean muted, int meetingEndPointId) {
        try {
            if (_voiceState == VoiceState.CONNECTED)
                _audioSession.muteParticipant(muted, meetingEndPointId);
        } catch (Exception e) {
            Log.error("Unable to force mute attendee: " + e);
        }
    }

    /**
     * Unmutes the muted property of the specified participant.
     * 
     * @param meetingEndPointId
     *            the meeting end point id of the specified participant.
     */
    public void unmuteParticipant(int meetingEndPointId) {
        try {
            if (_voiceState == VoiceState.CONNECTED)
                _audioSession.unmuteParticipant(meetingEndPointId);
        } catch (Exception e) {
            Log.error("Unable to unmute attendee: " + e);
        }
    }

    public boolean drop(int kickType) {
        try {
            // Unlike disconnect, a successful drop leaves the voice state, connection type and
            // routing unchanged.
            ECResult result = _audioSession.drop(kickType);
            if (result.code() != ECError.eNoError.code()) {
                Log.error("Unable to drop connection: " + result.code());
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.error("Unable to drop connection: " + e);
        }
        return false;
    }

    public IAudioInfo getAudioInfo() {
        return _audioInfo;
    }

    public void endAudioSession() {
        try {
            if (_voiceState == VoiceState.CONNECTED)
                _audioSession.endAudioSession();
        } catch (Exception e) {
            Log.error("Unable to end the audio session");
        }
    }

    public void setAudioFeatures(AudioFeatures audioFeatures) {
        // Forwarded without a state check or catch, so session exceptions reach the caller;
        // setProvideStatistics works the same way.
        _audioSession.setAudioFeatures(audioFeatures);
    }

    public void setProvideStatistics(boolean provideStatistics) {
        _audioSession.setProvideStatistics(provideStatistics);
    }

    public EventEmitter getEmitter() {
        return emitter;
    }

    public String getStatistics() {
        // The statistics text comes from the metrics builder, not from the audio session.
        return _audioQualityMetricsEventBuilder.getStatistics();
    }
}
