/*
 * Per-session state for one joined meeting: the session object and meeting details fixed at
 * construction, organizer status seeded from the join options, and mutable values for network
 * state, presenter, recording, commuter mode, user-ended status, invitation text and delegation
 * token. Network state and presenter id go through synchronized accessors so threads see each
 * other's writes; the other fields have no such guard. The session id and feature checks read
 * through the meeting details on each call.
 */
package com.dalvalix.android.model;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;

import javax.inject.Singleton;

/**
 * This is the main control object for the session.
 */
@Singleton
public class SessionModel implements ISessionModel {
    private ISession session;
    private final MeetingDetails meetingDetails;
    /**
     * Starts CONNECTED until a caller reports another state.
     */
    private ISessionModel.NetworkConnectionState networkConnectionState = ISessionModel.NetworkConnectionState.CONNECTED;
    /**
     * 0 until setPresenterId runs.
     */
    private int presenterId;
    private boolean isFirstOrganizer;
    private boolean isOrganizer;
    private boolean isSessionEndedByUser;
    private String delegationToken;
    private boolean isSessionRecording;
    private boolean isInCommuterMode;
    private String invitationText;


    public SessionModel(ISession session, MeetingDetails meetingDetails, JoinOptions joinOptions) {
        this.session = session;
        this.meetingDetails = meetingDetails;
        // Both organizer flags come from the join options, but only isOrganizer can change later
        // through setIsOrganizer.
        this.isOrganizer = joinOptions.getHasJoinedAsOrganizer();
        this.isFirstOrganizer = joinOptions.isStartingSession();
        this.invitationText = joinOptions.getInvitationText();
    }

    @Override
    public ISession getSession() {
        return session;
    }

    @Override
    public MeetingDetails getMeetingDetails() {
        return meetingDetails;
    }

    @Override
    public synchronized ISessionModel.NetworkConnectionState getNetworkConnectionState() {
        return networkConnectionState;
    }

    @Override
    public synchronized void setNetworkConnectionState(ISessionModel.NetworkConnectionState networkConnectionState) {
        this.networkConnectionState = networkConnectionState;
    }

    @Override
    public synchronized int getPresenterId() {
        return presenterId;
    }

    @Override
    public synchronized void setPresenterId(int presenterId) {
        this.presenterId = presenterId;
    }

    @Override
    public void setDelegationToken(String delegationToken) {
        this.delegationToken = delegationToken;
    }

    @Override
    public String getDelegationToken() {
        return delegationToken;
    }

    @Override
    public boolean isFirstOrganizer() {
        return isFirstOrganizer;
    }

    @Override
    public void setIsOrganizer(boolean isOrganizer) {
        this.isOrganizer = isOrganizer;
    }

    @Override
    public boolean isOrganizer() {
        return isOrganizer;
    }

    @Override
    public void setUserEndedSession(boolean sessionEnded) {
        this.isSessionEndedByUser = sessionEnded;
    }

    @Override
    public boolean isSessionEndedByUser() {
        return isSessionEndedByUser;
    }

    @Override
    public boolean supportsOrganizerPromotion() {
        // Asks the meeting details on every call instead of caching the answer.
        return meetingDetails.supportsOrganizerPromotion();
    }

    @Override
    public void setSessionRecording(boolean recording) {
        isSessionRecording = recording;
    }

    @Override
    public boolean isSessionRecording() {
        return isSessionRecording;
    }

    @Override
    public boolean isInCommuterMode() {
        return isInCommuterMode;
    }

    @Override
    public String getInvitationText() {
        return invitationText;
    }

    @Override
    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }

    @Override
    public void setIsInCommuterMode(boolean commuterMode) {
        isInCommuterMode = commuterMode;
    }

    @Override
    public String getSessionId() {
        // Requires the meeting to carry screen-viewing details; this chain has no null check.
        return getMeetingDetails().getScreenViewingDetails().getSessionId();
    }

    @Override
    public boolean isACIEnabled() {
        // Missing endpoint features count as the feature being off, returning false instead of
        // failing; isVP8Enabled follows the same rule.
        if(getMeetingDetails().getEndpointFeatures()!=null){
            return getMeetingDetails().getEndpointFeatures().getAciEnabled();
        }
        return false;
    }

    @Override
    public boolean isVP8Enabled() {
        if(getMeetingDetails().getEndpointFeatures()!=null){
            return getMeetingDetails().getEndpointFeatures().getVp8Enabled();
        }
        return false;
    }

}
