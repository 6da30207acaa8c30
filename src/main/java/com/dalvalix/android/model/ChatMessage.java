/*
 * Base chat message holding text, group, timestamp and sender name and id; ReceivedChatMessage and
 * SentChatMessage extend it with the full sender constructor.
 */
package com.dalvalix.android.model;

import com.pelvaro.commoncomponents.api.IChatMessage;

public abstract class ChatMessage {

    private String message;
    private IChatMessage.Group group;
    private long time;
    private String senderName;
    private int senderId;

    public ChatMessage(String message, IChatMessage.Group group, long time, String senderName, int senderId) {
        this.message = message;
        this.group = group;
        this.time = time;
        this.senderName = senderName;
        this.senderId = senderId;
    }

    /**
     * Leaves the sender unset, so getSenderName returns null and getSenderId returns 0.
     */
    public ChatMessage(String message, IChatMessage.Group group, long time) {
        this.message = message;
        this.group = group;
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public IChatMessage.Group getGroup() {
        return group;
    }

    public long getTime() {
        return time;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getSenderId() {
        return senderId;
    }
}
