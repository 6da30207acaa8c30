/*
 * Read-only view of one chat message: sender id, text, recipient group and sent time.
 */
package com.pelvaro.commoncomponents.api;

public interface IChatMessage
{
    enum Group
    {
        Everyone, Organizers, Presenter, Private
    }

    int getSenderId();

    String getText();

    Group getRecipientGroup();

    long getSentTime();
}
