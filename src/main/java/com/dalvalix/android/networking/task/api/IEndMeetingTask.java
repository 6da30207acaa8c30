package com.dalvalix.android.networking.task.api;

/**
 * Ending a meeting needs both the meeting id and the room id.
 */
public interface IEndMeetingTask {
  void endMeeting(String meetingId, String roomId);
}
