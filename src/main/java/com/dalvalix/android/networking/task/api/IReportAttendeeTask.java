package com.dalvalix.android.networking.task.api;

import com.dalvalix.android.networking.request.ReportAttendeeRequest;

public interface IReportAttendeeTask {
  /**
   * Reports an attendee of the given meeting using the join request.
   */
  void reportAttendee(String meetingId, ReportAttendeeRequest joinRequest);
}
