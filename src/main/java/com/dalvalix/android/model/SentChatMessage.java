/*
 * Chat message that adds a recipient id and name to the sender fields held by the base class.
 */
package com.dalvalix.android.model;

import com.pelvaro.commoncomponents.api.IChatMessage;

public class SentChatMessage extends ChatMessage {

    private int recipientParticipantId;
    private String recipientName;

    /**
     * Argument order differs from the base: recipient fields come before sender id and name, the
     * sender name comes last, and timeReceived becomes the base time.
     */
    public SentChatMessage(String message, IChatMessage.Group group, long timeReceived, int recipientParticipantId, String recipientName, int senderId, String senderName) {
        super(message, group, timeReceived, senderName, senderId);
        this.recipientParticipantId = recipientParticipantId;
        this.recipientName = recipientName;
    }

    public int getRecipientParticipantId() {
        return recipientParticipantId;
    }

    public String getRecipientName() {
        return recipientName;
    }
}
