// Stand-in for the SDK's participant manager, which keeps the roster over the collaboration
// server's shared spaces: here the roster is the loopback meeting's (see
// com.pelvaro.commoncomponents.loopback.LoopbackMeeting).
package com.pelvaro.commoncomponents.participant;

import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

import java.util.List;

public class ParticipantManager
{
    private final MCSConnector _connector;

    public ParticipantManager(MCSConnector connector)
    {
        _connector = connector;
    }

    public EventEmitter getEmitter()
    {
        return _connector.getEmitter(LoopbackMeeting.PARTICIPANT);
    }

    public void makePresenter(int participantId)
    {
        _connector.getMeeting().setPresenter(getMyParticipantId(), participantId);
    }

    public void promoteToOrganizer(int participantId)
    {
        _connector.getMeeting().promoteToOrganizer(getMyParticipantId(), participantId);
    }

    public void dismissAttendee(int participantId)
    {
        _connector.getMeeting().dismiss(getMyParticipantId(), participantId);
    }

    public List<IParticipantData> getAllParticipants()
    {
        return _connector.getMeeting().getParticipants();
    }

    public int getMyParticipantId()
    {
        return _connector.getParticipantId();
    }

    public IParticipantData getMyParticipantData()
    {
        return _connector.getMeeting().getParticipant(getMyParticipantId());
    }

    public void shareParticipantInfo(IParticipantData participant)
    {
        _connector.getMeeting().shareParticipantInfo(getMyParticipantId(), participant);
    }

    public void publishCanViewAttendeeList(boolean doAllow)
    {
        _connector.getMeeting().publishCanViewAttendeeList(getMyParticipantId(), doAllow);
    }
}
