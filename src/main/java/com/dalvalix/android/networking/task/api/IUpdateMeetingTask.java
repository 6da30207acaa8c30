/*
 * Declares one void operation that takes a meeting id and an UpdateMeetingRequest, returning
 * nothing.
 */
package com.dalvalix.android.networking.task.api;

import com.dalvalix.android.networking.request.UpdateMeetingRequest;

public interface IUpdateMeetingTask {
  void updateMeeting(String meetingId, UpdateMeetingRequest updateMeetingRequest);
}
