/*
 * Holds one calendar instance that carries a join URL: title, start and end in epoch milliseconds,
 * all-day flag, event id and attendees. CalendarScraper builds it, and CalendarDataManager
 * persists lists of it with Gson. Because of that, renaming a field changes the stored JSON key,
 * and data stored earlier would no longer fill it. Meeting id and profile are worked out from the
 * join URL on each call.
 */
package com.dalvalix.android.data;

import android.provider.CalendarContract;

import com.dalvalix.core.repository.meeting.util.GoToMeetMeUtils;
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils;

import java.util.ArrayList;

/**
 * Data object, contains information about the Title, TimeRange and JoinUrl. A user can join G2M using the JoinUrl.
 */
public class CalendarDetails {

    private String joinUrl;
    private String title;
    private long startTimeInMillis;
    private long endTimeInMillis;
    private boolean isAllDay;
    private long eventId;
    /**
     * May be null, for example when deserialized JSON lacks the key; the count and organizer
     * getters then fall back to 0 or an empty string.
     */
    private ArrayList<Attendee> attendees;

    public CalendarDetails(String joinUrl, String title, boolean isAllDay, long startTimeInMillis,
        long endTimeInMillis, long eventId, ArrayList<Attendee> attendees) {
        this.joinUrl = joinUrl;
        this.title = title;
        this.isAllDay = isAllDay;
        this.startTimeInMillis = startTimeInMillis;
        this.endTimeInMillis = endTimeInMillis;
        this.eventId = eventId;
        this.attendees = attendees;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public String getMeetingId() {
        // GoToMeetMe URLs give an empty meeting id, so alarm request codes for them rest on the
        // start time alone.
        return isGoToMeetMeEvent() ? "" : MeetingIdUtils.parseMeetingIdFromUrlAndAddDashes(joinUrl);
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTimeInMillis;
    }

    public long getEndTime() {
        return endTimeInMillis;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setIsAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public boolean isGoToMeetMeEvent() {
        return GoToMeetMeUtils.isGoToMeetMeUrl(joinUrl);
    }

    public String getGoToMeetMeProfile() {
        return isGoToMeetMeEvent() ? GoToMeetMeUtils.extractGoToMeetMeProfile(joinUrl) : "";
    }

    public int getAttendeeCount() {
        return attendees != null ? attendees.size() : 0;
    }

    public String getOrganizerName() {
        if (attendees != null) {
            for (Attendee attendee : attendees) {
                // The first attendee with the organizer relationship wins; with none, or no list,
                // an empty string is returned. The name itself may still be null as read from the
                // cursor.
                if (attendee.getRelationship() == CalendarContract.Attendees.RELATIONSHIP_ORGANIZER) {
                    return attendee.getName();
                }
            }
        }
        return "";
    }

    public String getOrganizerEmail() {
        if (attendees != null) {
            for (Attendee attendee : attendees) {
                if (attendee.getRelationship() == CalendarContract.Attendees.RELATIONSHIP_ORGANIZER) {
                    return attendee.getEmail();
                }
            }
        }
        return "";
    }

    public long getEventId() {
        return eventId;
    }

    public ArrayList<Attendee> getAttendees() {
        return attendees;
    }

    /**
     * status and relationship keep the integer codes read from the CalendarContract.Attendees
     * columns.
     */
    public static class Attendee {
        private String name;
        private int status;
        private int relationship;
        private String email;

        public Attendee(String name, int status, int relationship, String email) {
            this.name = name;
            this.status = status;
            this.relationship = relationship;
            this.email = email;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public int getRelationship() {
            return relationship;
        }

        public String getEmail() {
            return email;
        }
    }
}
