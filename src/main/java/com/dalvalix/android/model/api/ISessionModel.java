package com.dalvalix.android.model.api;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;

/**
 * Holds per-meeting session state: organizer role, recording, commuter mode, presenter and network
 * state.
 */
public interface ISessionModel {
	public static enum NetworkConnectionState {
		NONE, CONNECTION_LOST, CONNECTED, RECONNECT_FAILED
	}
    MeetingDetails getMeetingDetails();
	
	boolean isOrganizer();
	void setIsOrganizer(boolean isOrganizer);
	
	boolean isSessionEndedByUser();
	void setUserEndedSession(boolean isSessionEndedByUser);
	
	NetworkConnectionState getNetworkConnectionState();
	void setNetworkConnectionState(NetworkConnectionState networkConnectionState);
	
	boolean isSessionRecording();
	void setSessionRecording(boolean isSessionRecording);
	
	boolean isInCommuterMode();
	void setIsInCommuterMode(boolean isInCommuterMode);

	String getDelegationToken();
	void setDelegationToken(String delegationToken);

	void setPresenterId(int presenterId);
	int getPresenterId();

	/**
	 * These two are read-only here, because this interface has no setters for them.
	 */
	boolean supportsOrganizerPromotion();
	boolean isFirstOrganizer();

	boolean isVP8Enabled();
	
	boolean isACIEnabled();

	/**
	 * set the Invitation text data for the meeting, so it stays queryable for the rest of the meeting.
	 *
	 * @param invitationText	String with raw invitation text
	 */
	void setInvitationText(String invitationText);

	/**
	 * Returns the raw text last stored by setInvitationText.
	 */
	String getInvitationText();

	/**
	 * gets the current ISession object.
	 *
	 * @return    ISession    the current ISession
	 */
	ISession getSession();

	String getSessionId();
}
