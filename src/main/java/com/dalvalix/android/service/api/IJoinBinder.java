package com.dalvalix.android.service.api;

import com.google.gson.JsonObject;
import com.dalvalix.android.di.component.JoinComponent;
import com.dalvalix.core.repository.meeting.OnDemandStartType;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;

/**
 * The MeetingOrchestrationService binder API that is accessible to other services.
 * This API is used for joining and transferring to a meeting.
 */
public interface IJoinBinder {

    /**
     * Initiate the join receiver.
     * The MeetingAPI is called with the provided meeting info.
     * @param meetingId: the meeting to be joined
     * @param startType: the on-demand start type
     */
    void initiateJoin(String meetingId, OnDemandStartType startType);

    /**
     * Initiate the join receiver.
     * The MeetingAPI is called with the provided meeting json.
     * @param meetingJson: the meeting details JSON object from the Meeting API calls
     */
    void initiateJoin(JsonObject meetingJson);

    /**
     * Start a join flow for the provided meeting.
     * @param profileId the profile id
     * @param roomId the room id, or null to join by the profile id alone
     */
    void initiateG2MMJoin(String profileId, String roomId);

    /**
     * Provide the user entered password.
     * @param password
     */
    void onPasswordEntered(String password);

    /**
     * Response that the user has canceled the join dialog.
     * Note: The current G2MM join flow does not start the join
     *       until the user enters the correct password.
     */
    void onPasswordCanceled();

    /**
     * Ask the join receivers to stop any ongoing join request.
     * Ask the join receivers to reset to their idle states.
     */
    void stopJoin();

    /**
     * Treat this as private method. This is used by the join receivers that need to access the
     * join component's scopes. Also, this method is intentionally not placed on the IJoinStatus
     * interface, as this method should not be visible to the observers of the join flow.
     *
     * @return JoinComponent for access to the Join scopes
     */
    JoinComponent getJoinComponent();

    /**
     * @return current status of the join service.
     */
    IJoinStatus.Status getStatus();

    /**
     * @return true if an initiateJoin request was made and a final response has not been received.
     */
    boolean isJoinInProgress();

    /**
     * @return true if a status of WAITING_FOR_PASSWORD has been set, until a password response.
     */
    boolean isWaitingForPassword();

    /**
     * @return the join failure reason. Null if join has not failed.
     */
    IJoinStatus.FailureReason getFailureReason();

    /**
     * If a join success has occurred, return the meeting details.
     *      Note: EXTREME care should be used if using this method in any if block!
     * @return the join meeting details or null.
     */
    MeetingDetails getJoinDetails();
}
