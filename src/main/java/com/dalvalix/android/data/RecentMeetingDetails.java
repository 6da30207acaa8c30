/*
 * Holds one recently attended meeting as six strings read back from local storage. Two instances
 * count as the same meeting when their meeting IDs match.
 */
package com.dalvalix.android.data;

/**
 * This holds the details of a recently attended meeting.
 */
public class RecentMeetingDetails {
    //unique ID of the meeting
    private String meetingId;

    // title of the meeting
    private String title;

    // meeting organizer
    private String organizer;

    // date of meeting
    private String date;

    // profile id of the organizer
    private String profileId;

    //room id
    private String roomId;

    /**
     * Stores every argument as given with no null checks, so any field, including meetingId, may
     * be null.
     */
    public RecentMeetingDetails(final String meetingId,final String title,final String organizer,final String date,final String profileId, final String roomId) {
        this.meetingId = meetingId;
        this.title = title;
        this.organizer = organizer;
        this.date = date;
        this.profileId = profileId;
        this.roomId = roomId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getTitle() {
        return title;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getDate() {
        return date;
    }

    public String getProfileId() {
            return profileId;
        }

    public String getRoomId() {
        return roomId;
    }

    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        } else if (object == null || object.getClass() != this.getClass()) {
            return false;
        } else {
            final RecentMeetingDetails newObj = (RecentMeetingDetails) object;
            // Only meetingId is compared. Two instances with the same ID but different titles or
            // dates are equal, and two instances whose IDs are both null are unequal unless they
            // are the same object.
            return this.meetingId != null && newObj.getMeetingId() != null
                    && this.meetingId.equals(newObj.getMeetingId());
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null meetingId hashes to 0, which stays consistent with equals because a null-ID
        // instance is never equal to another object.
        if (meetingId != null) {
            hash = meetingId.hashCode();
        }
        return hash;
    }
}
