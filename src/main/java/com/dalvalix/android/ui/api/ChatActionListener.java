/*
 * Callbacks from the chat screen to its host: leaving the chat, mute changes, choosing a
 * participant, a chat or a group, editing the user's or an unidentified caller's name, and chat
 * being disabled.
 */
package com.dalvalix.android.ui.api;

import android.view.View;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.api.IChatMessage;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;

public interface ChatActionListener
{
    void onUpNavigationSelectedFromChat(boolean isPrivate);

    /**
     * The view that triggered the change is passed along with the new mute state.
     */
    void onMuteStateChanged(IAudio.MuteState state, View view);

    void onParticipantSelected(ParticipantDetails participant);

    void onViewChatSelected(ParticipantDetails participant);

    void onEditUserInfoSelected(HomeScreenEventBuilder.EditActionSource source);

    /**
     * An unidentified caller is referred to by PSTN connection id, not by participant.
     */
    void onEditUnidentifiedCallerNameSelected(int pstnConnectionId);

    void onGroupSelected(IChatMessage.Group group);

    void onChatDisabled();
}
