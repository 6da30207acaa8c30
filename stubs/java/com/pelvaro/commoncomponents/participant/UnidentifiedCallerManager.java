// Stand-in for the SDK's manager of unidentified phone callers, kept by the collaboration server:
// here by the loopback meeting (see com.pelvaro.commoncomponents.loopback.LoopbackMeeting).
package com.pelvaro.commoncomponents.participant;

import com.pelvaro.commoncomponents.api.EventSubscriber;
import com.pelvaro.commoncomponents.api.IUnidentifiedCaller;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;

public class UnidentifiedCallerManager extends EventSubscriber implements IUnidentifiedCaller
{
    private final MCSConnector _connector;

    public UnidentifiedCallerManager(MCSConnector connector)
    {
        _connector = connector;
        _emitter = connector.getEmitter(LoopbackMeeting.UNIDENTIFIED_CALLER);
    }

    @Override
    public void updateCallerName(int pstnConnectionId, String name)
    {
        _connector.getMeeting().updateCallerName(_connector.getParticipantId(), pstnConnectionId, name);
    }
}
