/*
 * Session-level delegate for invitation text, ending or leaving the session, disposal, participant
 * detail updates, and recording whether a call ended the meeting.
 */
package com.dalvalix.android.delegate.api;

import com.dalvalix.android.event.session.ParticipantDetailsUpdatedEvent;

public interface ISessionDelegate extends ISessionFeatureDelegate {
    void getInvitationText();

    void onParticipantDetailsUpdated(final ParticipantDetailsUpdatedEvent event);

    void endSession();

    void leaveSession();

    void dispose();

    void setMeetingIsEndedByCall(Boolean meetingIsEndedByCall);
}
