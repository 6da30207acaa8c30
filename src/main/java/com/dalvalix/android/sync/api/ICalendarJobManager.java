/*
 * Contract for scheduling calendar monitoring under one fixed job id.
 */
package com.dalvalix.android.sync.api;

public interface ICalendarJobManager {
    int JOB_CALENDAR_MONITORING = 98761;

    void scheduleCalendarMonitoring();
}
