package com.dalvalix.android.controller;

import com.dalvalix.android.controller.api.IStartController;
import com.dalvalix.android.networking.task.api.IGetAuthenticatedMeetingDetailsTask;
import com.dalvalix.android.networking.task.api.IStartMyMeetingTask;

/**
 * Start controller delegates to the appropriate task to start a meeting or join an authenticated one
 */
public class StartController implements IStartController {

    private IStartMyMeetingTask startMyMeetingTask;
    private IGetAuthenticatedMeetingDetailsTask getAuthenticatedMeetingDetailsTask;

    public StartController(IStartMyMeetingTask startMyMeetingTask,
                           IGetAuthenticatedMeetingDetailsTask getAuthenticatedMeetingDetailsTask) {
        this.startMyMeetingTask = startMyMeetingTask;
        this.getAuthenticatedMeetingDetailsTask = getAuthenticatedMeetingDetailsTask;
    }

    /**
     * Goes through the authenticated meeting details task, not the meeting details task that
     * JoinController uses for joins by meeting id.
     */
    @Override
    public void joinAuthenticatedMeeting(String meetingId){
        getAuthenticatedMeetingDetailsTask.getById(meetingId);
    }

    /**
     * The meeting id is handed to the task unchanged; nothing here parses or checks
     * it.
     */
    @Override
    public void startMeeting(String meetingId){
        startMyMeetingTask.startMyMeeting(meetingId);
    }
}
