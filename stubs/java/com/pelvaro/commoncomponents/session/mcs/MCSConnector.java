// Stand-in for the SDK's connector to the collaboration (MCS) server: connects a session to the
// in-process loopback meeting (com.pelvaro.commoncomponents.loopback) instead of the server, and
// hands the meeting's events to the emitters of the session's parts. No network.
package com.pelvaro.commoncomponents.session.mcs;

import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.loopback.LoopbackServer;
import com.pelvaro.commoncomponents.session.data.api.IMCCSessionInfo;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

import java.util.HashMap;
import java.util.Map;

public class MCSConnector implements LoopbackMeeting.Endpoint, IMCCSessionInfo
{
    private final String _meetingId;
    private final Map<String, EventEmitter> _emitters = new HashMap<String, EventEmitter>();
    private volatile int _participantId;
    private boolean _lastJoinWasStart;

    public MCSConnector(String meetingId, EventEmitter sessionEmitter)
    {
        _meetingId = meetingId;
        _emitters.put(LoopbackMeeting.SESSION, sessionEmitter);
    }

    public LoopbackMeeting getMeeting()
    {
        return LoopbackServer.meeting(_meetingId);
    }

    /**
     * The emitter that the named part of the session raises its events on.
     */
    public synchronized EventEmitter getEmitter(String channel)
    {
        EventEmitter emitter = _emitters.get(channel);
        if (emitter == null)
        {
            emitter = new EventEmitter();
            _emitters.put(channel, emitter);
        }
        return emitter;
    }

    public synchronized void connect(String name, String email, String password, boolean start)
    {
        _lastJoinWasStart = start;
        if (_participantId != 0)
            return;
        _participantId = getMeeting().join(this, name, email, password, start);
    }

    public synchronized void retry(String password)
    {
        connect(null, null, password, _lastJoinWasStart);
    }

    public boolean isConnected()
    {
        return _participantId != 0 && getMeeting().isConnected(_participantId);
    }

    public void leave()
    {
        if (_participantId != 0)
            getMeeting().leave(_participantId);
    }

    public boolean endMeeting()
    {
        return _participantId != 0 && getMeeting().end(_participantId);
    }

    @Override
    public String getSessionId()
    {
        return _meetingId;
    }

    @Override
    public int getParticipantId()
    {
        return _participantId;
    }

    @Override
    public void deliver(String channel, String event, Object... args)
    {
        getEmitter(channel).trigger(event, args);
    }
}
