/*
 * Sends attendee information for a session to the meeting service without waiting on it, and only
 * logs the outcome. Nothing is posted to a bus. Success writes a local debug line, while failure
 * maps the error to an HttpStatus, logs it to every log target at INFO level and files a non-fatal
 * crash report.
 */
package com.dalvalix.android.networking.task;

import android.util.Log;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.request.ReportAttendeeRequest;
import com.dalvalix.android.networking.task.api.IReportAttendeeTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportAttendeeTask implements IReportAttendeeTask {

    private static final String LOG_TAG = ReportAttendeeTask.class.getSimpleName();

    private final CrashReporterApi crashReporter;
    private final MeetingServiceApi meetingServiceApi;
    private final ILogger logger;
    /**
     * Set by each reportAttendee call and read by the callback when it runs, so overlapping
     * reports log the session id that was passed in last.
     */
    private String sessionId;

    public ReportAttendeeTask(final MeetingServiceApi meetingServiceApi,
            final ILogger logger, final CrashReporterApi crashReporter) {
        this.meetingServiceApi = meetingServiceApi;
        this.logger = logger;
        this.crashReporter = crashReporter;
    }

    @Override
    public void reportAttendee(final String sessionId, final ReportAttendeeRequest request) {
        this.sessionId = sessionId;
        meetingServiceApi.reportAttendee(sessionId, request, reportAttendeeCallback);
    }

    protected ResponseCallback reportAttendeeCallback = new ResponseCallback() {
        @Override
        public void success(final Response response) {
            logger.log(ILogger.Target.Local, Log.DEBUG, LOG_TAG,
                    "Report attendee info succeeded. Session: " + sessionId);
        }

        @Override
        public void failure(final RetrofitError retrofitError) {
            // SERVER_ERROR is kept for errors that are neither network failures nor carry a
            // response.
            HttpStatus httpStatus = HttpStatus.SERVER_ERROR;

            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                httpStatus = HttpStatus.NETWORK_ERROR;
            } else if (null != retrofitError.getResponse()) {
                int statusCodeInt = retrofitError.getResponse().getStatus();
                httpStatus = HttpStatus.from(statusCodeInt);
            }

            logger.log(ILogger.Target.All, Log.INFO, LOG_TAG,
                    "Failed to report attendee info. Session: "
                            + sessionId + " Error: "
                            + httpStatus.toString() + " " + retrofitError.toString());

            // The crash report carries only a fixed message; the status and session details appear
            // only in the log line above.
            crashReporter.reportNonFatal(new Exception("Failed to report attendee info"));
        }
    };
}
