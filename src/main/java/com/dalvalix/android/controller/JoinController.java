/*
 * Turns join requests into calls on four task objects, passing each method's arguments unchanged
 * to one task. Every method returns void, so callers cannot get a result from a return value here.
 * One profile task serves two methods: one looks up by profile id and the other by user key.
 */
package com.dalvalix.android.controller;

import com.dalvalix.android.controller.api.IJoinController;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IGetProfileDetailsTask;
import com.dalvalix.android.networking.task.api.IGetRoomDetailsTask;

/**
 * Join controller delegates to the appropriate task to perform the required join functionality
 */
public class JoinController implements IJoinController {

    private IGetMeetingDetailsTask getMeetingDetailsTask;
    private IGetProfileDetailsTask getProfileDetailsTask;
    private IGetRoomDetailsTask getRoomDetailsTask;
    private IGetMeetingInviteTask getMeetingInviteTask;

    public JoinController(IGetMeetingDetailsTask getMeetingDetailsTask,
                          IGetProfileDetailsTask getProfileDetailsTask,
                          IGetRoomDetailsTask getRoomDetailsTask,
                          IGetMeetingInviteTask getMeetingInviteTask) {
        this.getMeetingDetailsTask = getMeetingDetailsTask;
        this.getProfileDetailsTask = getProfileDetailsTask;
        this.getRoomDetailsTask = getRoomDetailsTask;
        this.getMeetingInviteTask = getMeetingInviteTask;
    }

    @Override
    public void joinByMeetingId(String meetingId, String attendeeId, String name, String email){
        // All four values go together into one task call and none is checked here. Null or empty
        // values reach the task as they are.
        getMeetingDetailsTask.getByIdToJoin(meetingId, attendeeId, name, email);
    }

    @Override
    public void joinByProfileId(String profileId){
        getProfileDetailsTask.getById(profileId);
    }

    @Override
    public void getProfileByUserKey(String userKey) { getProfileDetailsTask.getByUserKey(userKey);}

    /**
     * The room id stays a String and is passed on without parsing.
     */
    @Override
    public void joinByRoomId(String profileId, String roomId){
        // profileId is passed first and roomId second, the same order as this method's own
        // parameters.
        getRoomDetailsTask.getById(profileId, roomId);
    }

    @Override
    public void getInvitationText(String meetingId, String meetingTitle){
        // meetingId and meetingTitle are forwarded unchanged, and no invitation text is returned
        // from this method.
        getMeetingInviteTask.getInvitation(meetingId, meetingTitle);
    }
}
