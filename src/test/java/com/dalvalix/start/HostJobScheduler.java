/*
 * Keeps each enqueued job together with its work item in a static FIFO queue, then passes the call
 * on to Robolectric unchanged. nextWork hands the oldest pair out once, as {JobInfo, JobWorkItem},
 * and forget empties the queue when a new app begins.
 */
package com.dalvalix.start;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Robolectric's job scheduler keeps an enqueued job but drops its work item; this one also keeps the
 * work, so that AppDriver, playing the host, can hand each work's intent to the app's JobIntentService
 * (ProfileService). Named in src/test/resources/robolectric.properties.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class HostJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    /**
     * Static, so work enqueued through any scheduler instance lands in one queue, oldest first.
     */
    private static final Deque<Object[]> WORK = new ArrayDeque<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (WORK) {
            // Recorded before Robolectric's own enqueue, so the work is kept whatever that call
            // returns.
            WORK.add(new Object[]{job, work});
        }
        return super.enqueue(job, work);
    }

    /** A new app: no work waits (Robolectric resets only its own shadows' state). */
    static void forget() {
        synchronized (WORK) {
            WORK.clear();
        }
    }

    /** The oldest enqueued work not yet handed out, as {JobInfo, JobWorkItem}, or null. */
    static Object[] nextWork() {
        synchronized (WORK) {
            // poll removes the pair, so each work is handed out once; an empty queue gives null.
            return WORK.poll();
        }
    }
}
