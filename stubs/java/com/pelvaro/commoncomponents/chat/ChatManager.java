// Stand-in for the SDK's chat manager, which sends chat over the collaboration server's messaging
// channels: here the loopback meeting delivers it (see
// com.pelvaro.commoncomponents.loopback.LoopbackMeeting).
package com.pelvaro.commoncomponents.chat;

import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public class ChatManager
{
    private final MCSConnector _connector;
    private boolean _started;

    public ChatManager(MCSConnector connector)
    {
        _connector = connector;
    }

    public EventEmitter getEmitter()
    {
        return _connector.getEmitter(LoopbackMeeting.CHAT);
    }

    public void startChannels()
    {
        _started = true;
    }

    public boolean sendToGroup(String message, IChatMessage.Group group)
    {
        return _started && _connector.getMeeting().sendToGroup(_connector.getParticipantId(), message, group);
    }

    public boolean sendToPrivate(String message, int participantId)
    {
        return _started && _connector.getMeeting().sendPrivate(_connector.getParticipantId(), message, participantId);
    }

    public void publishAttendeesCanChat(boolean doAllow)
    {
        _connector.getMeeting().publishAttendeesCanChat(_connector.getParticipantId(), doAllow);
    }
}
