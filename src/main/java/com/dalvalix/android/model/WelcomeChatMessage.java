/*
 * A chat message subtype whose constructor passes text, group and timestamp unchanged to
 * ChatMessage.
 */
package com.dalvalix.android.model;

import com.pelvaro.commoncomponents.api.IChatMessage;

public class WelcomeChatMessage extends ChatMessage {

    public WelcomeChatMessage(String text, IChatMessage.Group group, long timestamp) {
        super(text, group, timestamp);
    }
}
