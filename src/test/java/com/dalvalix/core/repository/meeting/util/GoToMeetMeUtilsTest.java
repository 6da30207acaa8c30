/*
 * Calls the static GoToMeetMeUtils helpers that validate the personal-room input, split it into
 * profile and room, and find a personal-room link in invitation text. PREFIX is read from the
 * Kotlin StringExtension file, so the links built here carry the same prefix the app itself uses.
 */
package com.dalvalix.core.repository.meeting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The personal-room input "profile" or "profile/room" and personal-room links in invitation text. */
public class GoToMeetMeUtilsTest {

    /** The personal-room link prefix as the join input shows it. */
    private static final String PREFIX = com.dalvalix.presentation.extension.StringExtensionKt.MEETME_PREFIX;

    @Test
    public void aProfileWithAnOptionalRoomIsValidInput() {
        assertTrue(GoToMeetMeUtils.isGotomeetmeInputValid("jane"));
        // Blanks and slashes around the input are accepted. A third segment, or an input made only
        // of slashes, is rejected.
        assertTrue(GoToMeetMeUtils.isGotomeetmeInputValid(" /jane/standup/ "));
        assertFalse(GoToMeetMeUtils.isGotomeetmeInputValid("a/b/c"));
        assertFalse(GoToMeetMeUtils.isGotomeetmeInputValid(" // "));
    }

    @Test
    public void profileAndRoomAreSplitFromTheInput() {
        // A trailing slash with nothing after it is not a room: the room id is null and the
        // profile is the part before the slash.
        assertFalse(GoToMeetMeUtils.isMeetingRoom("jane/"));
        assertEquals("jane", GoToMeetMeUtils.parseProfileIdFromInput("jane/"));
        assertNull(GoToMeetMeUtils.parseRoomIdFromInput("jane/"));

        assertTrue(GoToMeetMeUtils.isMeetingRoom("/jane/standup"));
        assertEquals("jane", GoToMeetMeUtils.parseProfileIdFromInput("/jane/standup"));
        assertEquals("standup", GoToMeetMeUtils.parseRoomIdFromInput("/jane/standup"));
    }

    @Test
    public void theProfileIsTakenFromALinkInTheInvitation() {
        String invitation = "https://" + PREFIX + "jane";
        assertTrue(GoToMeetMeUtils.isGoToMeetMeUrl(invitation));
        assertEquals("jane", GoToMeetMeUtils.extractGoToMeetMeProfile(invitation));

        String other = "https://global.dalvalix.com/join/123456789";
        assertFalse(GoToMeetMeUtils.isGoToMeetMeUrl(other));
        // A link without the prefix gives an empty profile, not null.
        assertEquals("", GoToMeetMeUtils.extractGoToMeetMeProfile(other));
    }
}
