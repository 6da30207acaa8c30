/*
 * Checks JoinUrlUtils on multi-line calendar text. parseJoinUrl finds the join link among other
 * lines and words, and extractJoinId turns that link into the id used to join.
 */
package com.dalvalix.core.repository.meeting.util

import com.dalvalix.presentation.extension.MEETME_PREFIX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The join link found in calendar text and the join id taken from a link. */
class JoinUrlUtilsTest {

    @Test
    fun aPersonalRoomLinkInTheTextIsTheJoinLink() {
        val text = "weekly sync\nroom 4\njoin: http://www.${MEETME_PREFIX}jane/standup today"
        // The link comes back normalized: the http scheme and the www prefix from the text become
        // https without www, and the word after the link is dropped.
        assertEquals("https://${MEETME_PREFIX}jane/standup", JoinUrlUtils.parseJoinUrl(text))
        assertEquals("${MEETME_PREFIX}jane/standup", JoinUrlUtils.extractJoinId("https://${MEETME_PREFIX}jane/standup"))
    }

    @Test
    fun theAppsOwnJoinLinkInTheTextGivesTheMeetingId() {
        val link = JoinUrlUtils.parseJoinUrl("sync\n\nhttps://global.dalvalix.com/join/123456789")
        assertEquals("123456789", JoinUrlUtils.extractJoinId(link!!))
    }

    @Test
    fun textWithoutAJoinLinkHasNone() {
        assertNull(JoinUrlUtils.parseJoinUrl("lunch\ncanteen\nbring 123456789 coupons, see https://example.com/join/x"))
        assertNull(JoinUrlUtils.extractJoinId("https://example.com/"))
    }
}
