/*
 * Declares one void operation that takes a meeting id and returns nothing.
 */
package com.dalvalix.android.networking.task.api;

public interface IGetAuthenticatedMeetingDetailsTask {
  void getById(String meetingId);
}
