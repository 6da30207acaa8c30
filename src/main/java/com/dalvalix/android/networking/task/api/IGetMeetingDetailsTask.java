package com.dalvalix.android.networking.task.api;

public interface IGetMeetingDetailsTask {
  void getById(String meetingId);

  /**
   * The join variant also takes the attendee id and the attendee's name and email.
   */
  void getByIdToJoin(String meetingId, String attendeeId, String name, String email);
}
