/*
 * Carries whether chatting is now allowed; the flag is set once at construction.
 */
package com.dalvalix.android.event.session;

public class CanChatChangedEvent {

    private boolean canChat;

    public CanChatChangedEvent(boolean canChat) {
        this.canChat = canChat;
    }

    public boolean canChat() {
        return canChat;
    }
}
