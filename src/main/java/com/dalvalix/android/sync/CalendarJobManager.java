/*
 * Schedules a JobScheduler job that runs CalendarJobService when calendar instance data changes,
 * but only on Android O and later; on older versions nothing is scheduled. The job uses the fixed
 * JOB_CALENDAR_MONITORING id, so scheduling again replaces the pending job instead of adding
 * another.
 */
package com.dalvalix.android.sync;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.CalendarContract;

import com.dalvalix.android.service.CalendarJobService;
import com.dalvalix.android.sync.api.ICalendarJobManager;

public class CalendarJobManager implements ICalendarJobManager {

    private final Context context;

    public CalendarJobManager(Context context) {
        this.context = context;
    }

    @Override
    public void scheduleCalendarMonitoring() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobInfo.Builder jobInfoBuilder = createJobInfoBuilder();
            // FLAG_NOTIFY_FOR_DESCENDANTS makes changes to any URI under Instances.CONTENT_URI
            // start the job, not only changes to that exact URI.
            jobInfoBuilder.addTriggerContentUri(new JobInfo.TriggerContentUri(CalendarContract.Instances.CONTENT_URI, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS));

            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(jobInfoBuilder.build());
        }
    }

    protected JobInfo.Builder createJobInfoBuilder() {
        ComponentName serviceName = new ComponentName(context, CalendarJobService.class);

        return new JobInfo.Builder(JOB_CALENDAR_MONITORING, serviceName);
    }
}
