package com.dalvalix.android.service.api;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;

/**
 * Interface used by {@link SessionOrchestrationService}
 * to communicate join activity
 */
public interface ISessionJoinBinder {

    /**
     * Return the session component
     * @return SessionComponent
     */
    SessionComponent getSessionComponent();

    /**
     * Receives notification that the session failed to be launched
     */
    void onSessionFailed();

    /**
     * Receives notification that a session successfully connected
     *
     * @param session {@link ISession}
     * @param meetingDetails {@link MeetingDetails}
     * @param joinOptions {@link JoinOptions}
     */
    void onSessionConnected(final ISession session, MeetingDetails meetingDetails, JoinOptions joinOptions);
}
