/*
 * Participant API that maps each call onto a ParticipantManager, sometimes under a different
 * method name, and shares the manager's emitter.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.participant.ParticipantManager;

import java.util.List;

public class Participant extends EventSubscriber implements IParticipant
{
    /**
     * Final, so the manager is fixed for the lifetime of this object.
     */
    private final ParticipantManager participantMgr;
    
    public Participant(ParticipantManager participantMgr)
    {
        this.participantMgr = participantMgr;
        this._emitter = this.participantMgr.getEmitter();
    }

    @Override
    public void setPresenter(int participantId)
    {
        // setPresenter is forwarded as makePresenter.
        participantMgr.makePresenter(participantId);
    }

    @Override
    public void promoteToOrganizer(int participantId)
    {
        participantMgr.promoteToOrganizer(participantId);        
    }

    @Override
    public void dismissParticipant(int participantId) 
    {
        // dismissParticipant is forwarded as dismissAttendee.
        participantMgr.dismissAttendee(participantId);
    }
    
    @Override
    public List<IParticipantData> getAllParticipants() 
    {
        // The list comes from the manager unchanged.
        return participantMgr.getAllParticipants();
    }

    @Override
    public int getMyParticipantId()
    {
        return participantMgr.getMyParticipantId();
    }

    @Override
    public void shareParticipantInfo(IParticipantData participant) 
    {
        participantMgr.shareParticipantInfo(participant);
    }

    @Override
    public IParticipantData getMyParticipantData()
    {
        return participantMgr.getMyParticipantData();
    }
    
    @Override
    public void publishCanViewAttendeeList(boolean doAllow) 
    {
        participantMgr.publishCanViewAttendeeList(doAllow);
    }
}
