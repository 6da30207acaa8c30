/*
 * Carries a SentChatMessage after a message is sent; the getter returns the same object reference
 * that was passed to the constructor.
 */
package com.dalvalix.android.event.session;

import com.dalvalix.android.model.SentChatMessage;

public class ChatMessageSentEvent {

    private SentChatMessage chatMessage;

    public ChatMessageSentEvent(SentChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public SentChatMessage getChatMessage() {
        return chatMessage;
    }
}
