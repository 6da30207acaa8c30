package com.dalvalix.android.event.profile;

import com.dalvalix.core.repository.meeting.model.MeetingDetails;

import java.util.List;

/**
 * An event for successful http request to get all meetings.
 */
public class GetMyMeetingsSuccessEvent {
    private List<MeetingDetails> meetingsDetails;

    /**
     * The list is stored, not copied; changes by the caller show through getMeetings.
     */
    public GetMyMeetingsSuccessEvent(List<MeetingDetails> meetingsDetails) {
        super();
        this.meetingsDetails = meetingsDetails;
    }

    public List<MeetingDetails> getMeetings() {
        return meetingsDetails;
    }
}
