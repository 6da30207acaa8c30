package com.dalvalix.android.event.profile;

import com.dalvalix.core.repository.meeting.model.MeetingDetails;

/**
 * An event for successful POST for new meeting request
 */
public class CreateMeetingSuccessEvent {
    private MeetingDetails meetingDetails;

    /**
     * Carries the created meeting as a MeetingDetails model, not raw JSON.
     */
    public CreateMeetingSuccessEvent(MeetingDetails meetingDetails) {
        super();
        this.meetingDetails = meetingDetails;
    }

    public MeetingDetails getMeetingDetails() {
        return meetingDetails;
    }
}
