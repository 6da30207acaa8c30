package com.dalvalix.android.networking.task.api;

public interface IGetMeetingInviteTask {
  void getInvitation(String meetingId, String customMessage);

  /**
   * This overload also passes start and end times along with the message.
   */
  void getInvitation(String meetingId, String customMessage, long startTime, long endTime);
}
