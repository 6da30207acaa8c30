/*
 * Checks the String extensions formattedAsMeetingId and withoutDashes, which the join input uses.
 */
package com.dalvalix.presentation.extension

import org.junit.Assert.assertEquals
import org.junit.Test

/** The join input formats a meeting id as it is typed, and anything else as a personal-room name. */
class StringExtensionTest {

    @Test
    fun digitsAreGroupedAsTheIdIsTyped() {
        // Input is regrouped by its digits as it is typed. A lone trailing dash is dropped, "1234"
        // becomes "123-4", and a partial id that already has its dash stays as it is.
        assertEquals("123", "123-".formattedAsMeetingId)
        assertEquals("123-4", "1234".formattedAsMeetingId)
        assertEquals("123-456-7", "123-4567".formattedAsMeetingId)
        assertEquals("123-456-789", "123456789".formattedAsMeetingId)
        assertEquals("123-45", "123-45".formattedAsMeetingId)
        assertEquals("123456789", "123-456-789".withoutDashes)
    }

    @Test
    fun aNameGetsThePersonalRoomPrefixOnce() {
        assertEquals("${MEETME_PREFIX}jane", "jane".formattedAsMeetingId)
        assertEquals("${MEETME_PREFIX}jane", "${MEETME_PREFIX}jane".formattedAsMeetingId)
    }
}
