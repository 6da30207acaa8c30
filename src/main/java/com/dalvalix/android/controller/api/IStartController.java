package com.dalvalix.android.controller.api;

/**
 * Starts a meeting by id, or joins an authenticated meeting by id.
 */
public interface IStartController {
    void startMeeting(String meetingId);

    void joinAuthenticatedMeeting(String meetingId);
}
