package com.dalvalix.android.networking.task.api;

public interface IGetMeetingDetailsTask {
  void getById(String meetingId);

  /**
   * The join variant also takes the attendee's name and the meeting passcode.
   */
  void getByIdToJoin(String meetingId, String firstName, String lastName, String passcode);
}
