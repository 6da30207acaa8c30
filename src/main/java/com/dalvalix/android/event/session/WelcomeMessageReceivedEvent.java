/*
 * Carries the welcome message as a ChatMessage, the same type used for received chat messages.
 */
package com.dalvalix.android.event.session;

import com.dalvalix.android.model.ChatMessage;

public class WelcomeMessageReceivedEvent {

    private ChatMessage chatMessage;

    public WelcomeMessageReceivedEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
