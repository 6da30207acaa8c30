package com.dalvalix.android.networking.task.api;

/**
 * Ending a meeting needs both the meeting id and the delegation token.
 */
public interface IEndMeetingTask {
  void endMeeting(String meetingId, String delegationToken);
}
