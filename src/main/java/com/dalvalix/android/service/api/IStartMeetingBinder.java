package com.dalvalix.android.service.api;

import com.google.gson.JsonObject;
import com.dalvalix.android.di.component.StartMeetingComponent;
import com.dalvalix.core.repository.meeting.OnDemandStartType;

/**
 * The Binder API that defines methods that are called to start meetings by the SessionOrchestrationService
 */
public interface IStartMeetingBinder {
    /**
     * Ask the Meeting Orchestration Service to initiate join.
     *
     * @param meetingId: the meeting to be joined
     * @param startType: the on-demand start type
     */
    void initiateJoin(String meetingId, OnDemandStartType startType);

    /**
     * Ask JoiningService to initiate G2MM join call
     */
    void initiateG2MMJoin(String profileId, String roomId);

    void onPasswordEntered(String password);

    /**
     * Takes join data already fetched as JSON, whereas startMeeting takes only a meeting id.
     */
    void startSession(JsonObject joinDataObj, OnDemandStartType startType);

    void startMeeting(String meetingId, OnDemandStartType startType);

    /**
     * Ask the JoiningService to stop any ongoing join request and to reset to their idle state.
     */
    void stopJoin();

    boolean isJoinInProgress();

    /**
     * Pairs with onPasswordEntered as the second possible answer to a password prompt.
     */
    void onPasswordCanceled();

    boolean isWaitingForPassword();

    /**
     * Fetch the startMeetingComponent from the session orchestration service
     * @return startMeetingComponent
     */
    StartMeetingComponent getStartMeetingComponent();

}
