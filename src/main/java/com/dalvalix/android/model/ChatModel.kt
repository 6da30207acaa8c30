package com.dalvalix.android.model

import com.pelvaro.commoncomponents.api.IChatMessage
import com.dalvalix.android.model.api.IChatModel
import javax.inject.Singleton

@Singleton
class ChatModel : IChatModel {
    override var canChat: Boolean = true
    private val chatMessages = HashMap<Int, MutableList<ChatMessage>>()
    private val chatsWithUnreadMessages = HashSet<Int>()

    override val hasNewChat: Boolean
        get() = !chatsWithUnreadMessages.isEmpty()

    override fun addWelcomeMessage(welcomeMessage: ChatMessage) {
        addChatMessage(EVERYONE_GROUP_KEY, welcomeMessage)
    }

    override fun addChatMessage(chatId: Int, chatMessage: ChatMessage) {
        val messages = chatMessages[chatId] ?: mutableListOf()
        messages.add(chatMessage)
        chatMessages.put(chatId, messages)
        if (chatMessage is ReceivedChatMessage) {
            setUnreadChatForChatId(chatId)
        }
    }

    override fun addChatMessage(chatMessage: ChatMessage) {
        addChatMessage(getKeyForHashSet(chatMessage.group), chatMessage)
    }

    @Synchronized
    override fun getChatMessages(chatId: Int): List<ChatMessage> {
        if (!chatMessages.containsKey(chatId)) {
            chatMessages.put(chatId, ArrayList<ChatMessage>())
        } else if (chatsWithUnreadMessages.contains(chatId)) {
            clearHasUnreadChat(chatId)
        }
        return chatMessages[chatId] ?: emptyList()
    }

    @Synchronized
    override fun getChatMessages(groupType: IChatMessage.Group): List<ChatMessage> {
        return when (groupType) {
            IChatMessage.Group.Everyone -> {
                getChatMessages(EVERYONE_GROUP_KEY)
            }
            IChatMessage.Group.Organizers -> {
                getChatMessages(ORGANIZER_GROUP_KEY)
            }
            else -> {
                ArrayList<ChatMessage>()
            }
        }
    }

    override fun hasUnreadChat(chatId: Int): Boolean {
        return chatsWithUnreadMessages.contains(chatId)
    }

    override fun hasUnreadChat(groupType: IChatMessage.Group): Boolean {
        return chatsWithUnreadMessages.contains(getKeyForHashSet(groupType))
    }

    override fun clearHasUnreadChat(chatId: Int) {
        chatsWithUnreadMessages.remove(chatId)
    }

    override fun clearHasUnreadChat(groupType: IChatMessage.Group) {
        chatsWithUnreadMessages.remove(getKeyForHashSet(groupType))
    }

    override fun clearHasUnreadChatForAll() {
        chatsWithUnreadMessages.clear()
    }

    override fun clearHasUnreadChatForPrivateChats() {
        chatsWithUnreadMessages.removeAll {
            hashSetKey -> hashSetKey != getKeyForHashSet(IChatMessage.Group.Everyone) && hashSetKey != getKeyForHashSet(IChatMessage.Group.Organizers)
        }
    }

    private fun setUnreadChatForChatId(chatId: Int) {
        chatsWithUnreadMessages.add(chatId)
    }

    private fun getKeyForHashSet(group: IChatMessage.Group): Int {
        when (group) {
            IChatMessage.Group.Organizers -> return ORGANIZER_GROUP_KEY
            IChatMessage.Group.Everyone -> return EVERYONE_GROUP_KEY
            else -> return EVERYONE_GROUP_KEY
        }
    }

    companion object {
        private const val EVERYONE_GROUP_KEY = -100
        private const val ORGANIZER_GROUP_KEY = -200

        const val INVALID_PARTICIPANT_ID = -1
    }
}
