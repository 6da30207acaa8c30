/*
 * Roster control and access: presenter and organizer changes, dismissal, participant data and the
 * attendee-list permission.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.participant.IParticipantData;

import java.util.List;

/**
 * The roster. Events: participantUpdated(IParticipantData), CanViewAttendees(int participantId or
 * -1, boolean), delegationTokenReceived(String).
 */
public interface IParticipant extends IEventSource
{
    void setPresenter(int participantId);

    void promoteToOrganizer(int participantId);

    void dismissParticipant(int participantId);

    List<IParticipantData> getAllParticipants();

    /**
     * The same id that the other methods take as participantId.
     */
    int getMyParticipantId();

    IParticipantData getMyParticipantData();

    void shareParticipantInfo(IParticipantData participant);

    /**
     * The change is reported through the CanViewAttendees event.
     */
    void publishCanViewAttendeeList(boolean doAllow);
}
