/*
 * Session delegate for sending chat messages and for reacting to promotion to organizer.
 */
package com.dalvalix.android.delegate.api;

import com.dalvalix.android.model.SentChatMessage;

public interface IChatDelegate extends ISessionFeatureDelegate {
    void onPromotedToOrganizer();

    void sendChatMessage(SentChatMessage sentChatMessage);
}
