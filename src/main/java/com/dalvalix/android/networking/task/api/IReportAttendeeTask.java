package com.dalvalix.android.networking.task.api;

import com.dalvalix.android.networking.request.ReportAttendeeRequest;

public interface IReportAttendeeTask {
  /**
   * Reports an attendee of the given session using the request.
   */
  void reportAttendee(String sessionId, ReportAttendeeRequest request);
}
