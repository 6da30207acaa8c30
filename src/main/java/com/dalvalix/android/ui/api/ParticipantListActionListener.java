package com.dalvalix.android.ui.api;

import android.view.View;

import com.pelvaro.commoncomponents.api.IAudio;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;

/**
 * Callbacks from the participant list to its host; unidentified callers are referred to by PSTN
 * connection id.
 */
public interface ParticipantListActionListener
{
    void onSendInvitation();

    void onUpNavigationSelectedFromParticipantList();

    void onMuteStateChanged(IAudio.MuteState state, View view);

    void onParticipantListDisabled();

    void onEditUserInfoSelected(HomeScreenEventBuilder.EditActionSource source);

    void onEditUnidentifiedCallerNameSelected(int pstnConnectionId);
}
