// Stand-in for a chat message as the collaboration server relays it (part of the loopback meeting;
// see LoopbackServer).
package com.pelvaro.commoncomponents.loopback;

import com.pelvaro.commoncomponents.api.IChatMessage;

public class LoopbackChatMessage implements IChatMessage
{
    private final int _senderId;
    private final String _text;
    private final Group _group;
    private final long _sentTime;

    public LoopbackChatMessage(int senderId, String text, Group group, long sentTime)
    {
        _senderId = senderId;
        _text = text;
        _group = group;
        _sentTime = sentTime;
    }

    @Override public int getSenderId() { return _senderId; }
    @Override public String getText() { return _text; }
    @Override public Group getRecipientGroup() { return _group; }
    @Override public long getSentTime() { return _sentTime; }
}
