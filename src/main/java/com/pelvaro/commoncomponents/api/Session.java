/*
 * Builds a meeting session from a JSON configuration and the app's audio info, then drives it
 * through one MCS connector. The constructor creates the connector with a fresh emitter, which is
 * this object's event source. It then builds every feature manager around that same connector and
 * wraps each one in its API facade; the getters only return these fixed objects. Join, start and
 * password retry go straight to the connector. Leave, end and update first require a live
 * connection and throw ApiException otherwise.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Context;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.audio.AudioConnectionManager;
import com.pelvaro.commoncomponents.audio.aqm.AudioQualityMetricsEventBuilder;
import com.pelvaro.commoncomponents.audio.aqm.AudioStatusEventBuilder;
import com.pelvaro.commoncomponents.audio.data.MCCAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.capabilities.CapabilitiesManager;
import com.pelvaro.commoncomponents.chat.ChatManager;
import com.pelvaro.commoncomponents.loopback.LoopbackVideoEngine;
import com.pelvaro.commoncomponents.participant.ParticipantManager;
import com.pelvaro.commoncomponents.participant.UnidentifiedCallerManager;
import com.pelvaro.commoncomponents.screencapture.ScreenCaptureManager;
import com.pelvaro.commoncomponents.screenviewing.ScreenViewingManager;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A meeting session built from the meeting details (JSON, key meetingId) and the meeting's audio
 * info. It connects through the MCS connector and offers the session's parts as the API facades,
 * all created up front and sharing the connector's events.
 */
public class Session extends EventSubscriber implements ISession
{
    private final MCSConnector _connector;
    private final Audio _audio;
    private final Participant _participant;
    private final Chat _chat;
    private final Capabilities _capabilities;
    private final UnidentifiedCallerManager _unidentifiedCaller;
    private final Video _video;
    private final ScreenCapture _screenCapture;
    private final ScreenViewing _screenViewing;

    public Session(JSONObject config, IAudioInfo audioInfo) throws JSONException, ApiException
    {
        // The meetingId key wins whenever it is present, and only then is meetingKey ignored. A
        // config holding only meetingKey 123 gives the id 123; with neither key the id is empty.
        String meetingId = config.has("meetingId") ? config.getString("meetingId") : config.optString("meetingKey", "");
        // Rejects a missing id before any connector or manager is created.
        if (meetingId.isEmpty())
            throw new ApiException("The session configuration names no meeting");
        // The emitter must exist before the connector, which receives it; _emitter is inherited,
        // so listeners registered on this session hear what the connector emits.
        _emitter = new EventEmitter();
        _connector = new MCSConnector(meetingId, _emitter);

        Context context = MCC.getAppContext();
        // One caller manager serves both the audio connection and the getUnidentifiedCaller
        // facade, so audio-side updates and the app's renames act on the same object.
        UnidentifiedCallerManager unidentifiedCallerManager = new UnidentifiedCallerManager(_connector);
        _unidentifiedCaller = unidentifiedCallerManager;
        // The audio info copy takes the meeting id as its session id and the optional
        // delegationToken as its organizer token. When the app passed no audio info,
        // MCCAudioInfo.from yields null and that null goes to the audio manager.
        _audio = new Audio(new AudioConnectionManager(context,
                MCCAudioInfo.from(audioInfo, meetingId, config.optString("delegationToken", null)),
                _connector, unidentifiedCallerManager, new AudioQualityMetricsEventBuilder(),
                new AudioStatusEventBuilder(), MCC.getRtcRuntimeManager()));
        _participant = new Participant(new ParticipantManager(_connector));
        _chat = new Chat(new ChatManager(_connector));
        _capabilities = new Capabilities(new CapabilitiesManager(_connector));
        // Video is backed by the loopback engine; the Video facade takes over that engine's own
        // emitter instead of this session's.
        _video = new Video(new LoopbackVideoEngine(_connector));
        _screenCapture = new ScreenCapture(new ScreenCaptureManager(_connector));
        _screenViewing = new ScreenViewing(new ScreenViewingManager(_connector));
    }

    @Override
    public void join()
    {
        join(null);
    }

    @Override
    public void join(String password)
    {
        Log.info("Joining meeting " + _connector.getSessionId());
        // The two leading arguments are always null here, and the last flag tells joining (false)
        // from starting (true). The call returns nothing, so success or failure must be awaited as
        // an event.
        _connector.connect(null, null, password, false);
    }

    @Override
    public void start()
    {
        start(null);
    }

    @Override
    public void start(String password)
    {
        Log.info("Starting meeting " + _connector.getSessionId());
        _connector.connect(null, null, password, true);
    }

    @Override
    public void tryNewPassword(String password)
    {
        // Unlike leave, this does no connection check before handing the password to the
        // connector.
        _connector.retry(password);
    }

    @Override
    public void leave() throws ApiException
    {
        // Refuses to pass a leave to a connector that reports no connection.
        if (!_connector.isConnected())
            throw new ApiException("Not connected to the session");
        _connector.leave();
    }

    @Override
    public void endSession() throws ApiException
    {
        if (!_connector.isConnected())
            throw new ApiException("Not connected to the session");
        // Only an organiser ends the meeting for everybody; anyone else just leaves it.
        if (!_connector.endMeeting())
            _connector.leave();
    }

    @Override
    public boolean isConnected()
    {
        return _connector.isConnected();
    }

    @Override
    public void update(JSONObject data) throws ApiException
    {
        if (!_connector.isConnected())
            throw new ApiException("Not connected to the session");
        // Absent keys are passed as null, so a data object holding only name sends a null email.
        // The update is made for the own participant id.
        _connector.getMeeting().update(_connector.getParticipantId(), data.optString("name", null), data.optString("email", null));
    }

    @Override
    public boolean setCloudBasedRecordingState(boolean activateRecording)
    {
        // Short-circuits to false when not connected, so the meeting is never asked. Otherwise the
        // result is whatever the meeting returns for the own participant.
        return _connector.isConnected() && _connector.getMeeting().setRecording(_connector.getParticipantId(), activateRecording);
    }

    @Override
    public long getSessionTime()
    {
        // A participant id of 0 is taken to mean not yet joined, giving 0 without asking the
        // meeting.
        return _connector.getParticipantId() != 0 ? _connector.getMeeting().getSessionTime() : 0;
    }

    @Override
    public IAudio getAudio()
    {
        // Each getter returns the object created in the constructor, the same non-null instance on
        // every call.
        return _audio;
    }

    @Override
    public IParticipant getParticipant()
    {
        return _participant;
    }

    @Override
    public IChat getChat()
    {
        return _chat;
    }

    @Override
    public ICapabilities getCapabilities()
    {
        return _capabilities;
    }

    @Override
    public IUnidentifiedCaller getUnidentifiedCaller()
    {
        return _unidentifiedCaller;
    }

    @Override
    public IVideo getVideo()
    {
        return _video;
    }

    @Override
    public IScreenCapture getScreenCapture()
    {
        return _screenCapture;
    }

    @Override
    public IScreenViewing getScreenViewing()
    {
        return _screenViewing;
    }
}
