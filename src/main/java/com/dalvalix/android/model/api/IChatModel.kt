/*
 * Declares chat state for a meeting: messages kept per group and per participant id, unread flags
 * queried and cleared per group, per chat id, for private chats or all at once, plus the canChat
 * and hasNewChat flags.
 */
package com.dalvalix.android.model.api

import com.pelvaro.commoncomponents.api.IChatMessage
import com.dalvalix.android.model.ChatMessage

interface IChatModel {
    fun addWelcomeMessage(welcomeMessage: ChatMessage)
    var canChat: Boolean
    fun addChatMessage(chatMessage: ChatMessage)
    fun addChatMessage(chatParticipantId: Int, chatMessage: ChatMessage)
    fun getChatMessages(group: IChatMessage.Group): List<ChatMessage>
    fun getChatMessages(chatParticipantId: Int): List<ChatMessage>
    fun clearHasUnreadChatForPrivateChats()
    fun clearHasUnreadChatForAll()
    fun clearHasUnreadChat(group: IChatMessage.Group)
    fun clearHasUnreadChat(chatId: Int)
    fun hasUnreadChat(group: IChatMessage.Group): Boolean
    fun hasUnreadChat(chatId: Int): Boolean
    val hasNewChat: Boolean
}
