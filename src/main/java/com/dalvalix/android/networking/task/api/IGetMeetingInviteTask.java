package com.dalvalix.android.networking.task.api;

public interface IGetMeetingInviteTask {
  void getInvitation(String meetingId, String meetingTitle);

  /**
   * This overload also passes start and end times along with the title.
   */
  void getInvitation(String meetingId, String meetingTitle, long startTime, long endTime);
}
