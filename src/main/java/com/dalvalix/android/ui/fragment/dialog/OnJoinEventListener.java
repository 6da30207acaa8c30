package com.dalvalix.android.ui.fragment.dialog;

import com.dalvalix.android.service.api.IJoinStatus;
import com.dalvalix.android.ui.util.JoinType;

/**
 * Listener for the events fired while joining a session.
 */
public interface OnJoinEventListener {
    void onInvalidInputError();

    void onSessionAlreadyInProgress();

    /**
     * Meeting id, profile id and room id arrive together with the JoinType of the attempt
     * that failed.
     */
    void onServerError(String meetingId, String profileId, String roomId, JoinType joinType);

    void onNetworkUnavailable(String meetingId, String profileId, String roomId, JoinType joinType);

    void onRoomInvalid();

    void onProfileInvalid();

    void onInvalidAuth();

    void onAuthTokenExpired();

    void onMeetingNotInSession();

    void onMeetingExpired();

    void onSessionConnected();

    void onSessionConnectionFailed();

    void onSessionIsFull();

    /**
     * Carries the FailureReason naming the capability the join lacked.
     */
    void onMissingCapabilities(IJoinStatus.FailureReason missingCapability);
}
