package com.dalvalix.android.controller.api;

/**
 * Starts a meeting by id, or joins an authenticated meeting by invitation code.
 */
public interface IStartController {
    void startMeeting(String meetingId);

    void joinAuthenticatedMeeting(String invitationCode);
}
