/*
 * Chat message that always records a sender, passing all five values unchanged to the base
 * constructor.
 */
package com.dalvalix.android.model;

import com.pelvaro.commoncomponents.api.IChatMessage;

public class ReceivedChatMessage extends ChatMessage {

    public ReceivedChatMessage(String message, IChatMessage.Group group, long time, String senderName, int senderId) {
        super(message, group, time, senderName, senderId);
    }
}
