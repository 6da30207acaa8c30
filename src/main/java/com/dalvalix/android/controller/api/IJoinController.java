package com.dalvalix.android.controller.api;

/**
 * Entry points for joining a meeting by meeting id, profile id or room id.
 */
public interface IJoinController {

    void joinByMeetingId(String meetingId, String attendeeId, String name, String email);

    void joinByProfileId(String profileId);

    void joinByRoomId(String profileId, String roomId);

    void getInvitationText(String meetingId, String meetingTitle);

    void getProfileByUserKey(String key);
}
