/*
 * Runs scheduled jobs for calendar monitoring. onStartJob injects the fields, dispatches on the
 * job id and reports the job finished. For the monitoring id, it schedules the next monitoring run
 * through the job manager and then requests a calendar sync for the injected account under the
 * authority string from resources. Any other id does nothing.
 */
package com.dalvalix.android.service;

import android.accounts.Account;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.sync.api.ICalendarJobManager;

import javax.inject.Inject;

public class CalendarJobService extends JobService {
    @Inject Context context;
    @Inject Account syncAccount;
    @Inject ICalendarJobManager calendarJobManager;

    @Override
    public boolean onStartJob(JobParameters params) {
        injectFields();
        handleJob(params.getJobId());

        // Passing false asks the scheduler not to reschedule this run.
        jobFinished(params, false);

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    protected void injectFields() {
        ((DalvaLixApp)getApplication()).getAppComponent().inject(this);
    }

    protected void handleJob(int jobId) {
        // 98761 is the calendar monitoring job id
        if (jobId == 98761) {
            handleCalendarMonitoring();
        }
    }

    protected void handleCalendarMonitoring() {
        calendarJobManager.scheduleCalendarMonitoring();

        executeCalendarSync();
    }

    protected void executeCalendarSync() {
        ContentResolver.requestSync(syncAccount, context.getString(R.string.account_authority), Bundle.EMPTY);
    }
}
