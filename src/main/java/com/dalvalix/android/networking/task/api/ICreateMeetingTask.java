/*
 * Declares one void operation that takes a CreateMeetingRequest and returns nothing.
 */
package com.dalvalix.android.networking.task.api;

import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest;

public interface ICreateMeetingTask {
  void createMeeting(CreateMeetingRequest request);
}
