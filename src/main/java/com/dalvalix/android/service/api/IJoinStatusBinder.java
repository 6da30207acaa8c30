package com.dalvalix.android.service.api;

/**
 * The SessionService binder API that is accessible to other services.
 */
public interface IJoinStatusBinder {

    /**
     * Indicate if the meeting service is joining
     * @return flag indicating meeting join state
     */
    boolean isJoinInProgress();

    /**
     * Join the meeting.
     */
    void joinSession();

}
