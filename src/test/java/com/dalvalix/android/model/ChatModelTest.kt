/*
 * Feeds ChatModel received and sent messages, then checks the per-chat lists and unread flags.
 * Group chats are keyed by Group, and private chats by the participant number passed to
 * addChatMessage, such as 5. Reading a chat through getChatMessages clears its unread flag, so the
 * order of reads and asserts in each test matters.
 */
package com.dalvalix.android.model

import com.pelvaro.commoncomponents.api.IChatMessage.Group
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Chat messages are kept per chat (everyone, organisers, each participant) and unread badges follow them. */
class ChatModelTest {

    /**
     * A fresh model for each test, because JUnit creates a new instance per test method.
     */
    private val model = ChatModel()

    @Test
    fun receivedMessagesMarkTheirChatUnreadUntilItIsRead() {
        model.addChatMessage(ReceivedChatMessage("hi all", Group.Everyone, 1L, "Ana", 2))
        model.addChatMessage(ReceivedChatMessage("organisers only", Group.Organizers, 2L, "Ana", 2))
        // Filed under participant 5, the key later used with hasUnreadChat(5) and
        // getChatMessages(5).
        model.addChatMessage(5, ReceivedChatMessage("just you", Group.Private, 3L, "Bo", 5))
        assertTrue(model.hasNewChat)
        assertTrue(model.hasUnreadChat(Group.Everyone))
        assertTrue(model.hasUnreadChat(5))

        assertEquals(listOf("hi all"), model.getChatMessages(Group.Everyone).map { it.message })
        assertFalse("reading clears the badge", model.hasUnreadChat(Group.Everyone))
        assertEquals(listOf("just you"), model.getChatMessages(5).map { it.message })
        assertFalse(model.hasUnreadChat(5))
        // Only the chats that were read got cleared. The organisers chat was never read, so it
        // stays unread.
        assertTrue(model.hasUnreadChat(Group.Organizers))
    }

    @Test
    fun sentMessagesAreKeptButMarkNothingUnread() {
        model.addChatMessage(5, SentChatMessage("hello Bo", Group.Private, 1L, 5, "Bo", 1, "Me"))
        assertFalse(model.hasNewChat)
        assertEquals(listOf("hello Bo"), model.getChatMessages(5).map { it.message })
        // An unknown participant, 9, gives an empty list rather than failing.
        assertTrue(model.getChatMessages(9).isEmpty())
    }

    @Test
    fun clearingPrivateBadgesKeepsTheGroupBadges() {
        model.addChatMessage(ReceivedChatMessage("hi all", Group.Everyone, 1L, "Ana", 2))
        model.addChatMessage(ReceivedChatMessage("organisers", Group.Organizers, 1L, "Ana", 2))
        model.addChatMessage(5, ReceivedChatMessage("just you", Group.Private, 3L, "Bo", 5))
        // Clears the flag for participant 5 only; the Everyone and Organizers chats keep theirs.
        model.clearHasUnreadChatForPrivateChats()
        assertFalse(model.hasUnreadChat(5))
        assertTrue(model.hasUnreadChat(Group.Everyone))
        assertTrue(model.hasUnreadChat(Group.Organizers))
    }
}
