/*
 * Checks how CalendarDetails reads a join link and an attendee list. A join link ending in nine
 * digits yields a dashed meeting id and no profile. A link that begins with the personal-room
 * prefix yields the path after the prefix as the profile and no id. The organiser is picked by
 * attendee relationship rather than by list position, and a null attendee list counts as empty.
 */
package com.dalvalix.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.CalendarContract.Attendees;

import com.dalvalix.presentation.extension.StringExtensionKt;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * What a scraped calendar event offers for joining (meeting id or personal room) and whom it shows
 * as organiser.
 */
public class CalendarDetailsTest {

    /**
     * Only the link and the attendees vary; the title, flag, times and event id are fixed. The
     * varargs are copied into a mutable ArrayList, so calling with no attendees gives an empty
     * list, never null.
     */
    private static CalendarDetails event(String joinUrl, CalendarDetails.Attendee... attendees) {
        return new CalendarDetails(joinUrl, "Sync", false, 1_000L, 2_000L, 42L, new ArrayList<>(List.of(attendees)));
    }

    @Test
    public void aMeetingLinkJoinsByIdAndAPersonalRoomLinkByProfile() {
        CalendarDetails meeting = event("https://global.dalvalix.com/join/123456789");
        assertFalse(meeting.isGoToMeetMeEvent());
        // The nine digits are grouped three by three, so 123456789 becomes 123-456-789.
        assertEquals("123-456-789", meeting.getMeetingId());
        assertEquals("", meeting.getGoToMeetMeProfile());

        CalendarDetails room = event("https://" + StringExtensionKt.MEETME_PREFIX + "jane/standup");
        assertTrue(room.isGoToMeetMeEvent());
        assertEquals("", room.getMeetingId());
        assertEquals("jane/standup", room.getGoToMeetMeProfile());
    }

    @Test
    public void theOrganiserIsTheFirstAttendeeInThatRole() {
        CalendarDetails event = event("https://global.dalvalix.com/join/123456789",
                new CalendarDetails.Attendee("Ann", Attendees.ATTENDEE_STATUS_ACCEPTED, Attendees.RELATIONSHIP_ATTENDEE, "ann@x.example"),
                new CalendarDetails.Attendee("Olu", Attendees.ATTENDEE_STATUS_ACCEPTED, Attendees.RELATIONSHIP_ORGANIZER, "olu@x.example"),
                new CalendarDetails.Attendee("Pat", Attendees.ATTENDEE_STATUS_ACCEPTED, Attendees.RELATIONSHIP_ORGANIZER, "pat@x.example"));
        // Of the three attendees, the second is taken because she is the first with the organiser
        // relationship; the third organiser is ignored, and the count still includes all three.
        assertEquals("Olu", event.getOrganizerName());
        assertEquals("olu@x.example", event.getOrganizerEmail());
        assertEquals(3, event.getAttendeeCount());

        CalendarDetails none = new CalendarDetails("https://global.dalvalix.com/join/123456789", "Sync", false, 1L, 2L, 1L, null);
        assertEquals("", none.getOrganizerName());
        assertEquals(0, none.getAttendeeCount());
    }
}
