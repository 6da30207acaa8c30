/*
 * Starts the shared StandInBackend and registers a user to obtain a fresh meeting, then joins that
 * meeting through a Robolectric-built JoinService. Before the join, reflection swaps the service's
 * stopTimer for a RecordingTimer. An Otto subscriber on the service bus counts each
 * GetMeetingDetailsEvent as one poll. The main looper is advanced in virtual time to reach the
 * next poll, and the recorded timer task is run by hand to end the hallway stay.
 */
package com.dalvalix.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvalix.android.event.join.GetMeetingDetailsEvent;
import com.dalvalix.core.repository.meeting.OnDemandStartType;
import com.dalvalix.stubs.backend.StandInBackend;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * JoinService in the hallway (a meeting its organiser has not started, from the stand-in meeting service): it polls
 * again at the interval the service suggests, and gives the join up two hours after entering the hallway.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinServiceHallwayTest {

    /** Keeps what the service schedules on its stop timer instead of waiting for it. */
    private static final class RecordingTimer extends Timer {
        /**
         * These are parallel lists: delays.get(i) is the delay that was given for tasks.get(i).
         */
        final List<Long> delays = new ArrayList<>();
        final List<TimerTask> tasks = new ArrayList<>();

        @Override
        public void schedule(TimerTask task, long delay) {
            // Not calling super means nothing runs on a timer thread, so the test alone decides
            // when the give-up task fires.
            delays.add(delay);
            tasks.add(task);
        }
    }

    private final List<GetMeetingDetailsEvent> polls = new ArrayList<>();

    @Test
    public void theHallwayPollsAtTheServersIntervalAndGivesUpAfterTwoHours() throws Exception {
        StandInBackend backend = StandInBackend.startShared();
        // Taking the id lists before and after addUser and diffing them isolates the meetings that
        // appeared during that call, even if the shared backend already holds others.
        List<String> before = backend.meetingIds();
        // nanoTime keeps the address unique on the shared backend across tests and runs.
        backend.addUser("host" + System.nanoTime() + "@dalvalix.example", "pw", "Hal", "Host");
        List<String> created = backend.meetingIds();
        created.removeAll(before);
        JoinService service = Robolectric.buildService(JoinService.class).create().get();
        RecordingTimer timer = new RecordingTimer();
        Field stopTimer = JoinService.class.getDeclaredField("stopTimer");
        stopTimer.setAccessible(true);
        // The swap has to happen before initiateJoin, so that the two-hour stop is scheduled on
        // the recorder rather than on a real timer.
        stopTimer.set(service, timer);
        service.bus.register(new Object() {
            @Subscribe
            public void on(GetMeetingDetailsEvent event) {
                polls.add(event);
            }
        });

        service.initiateJoin(created.get(0), OnDemandStartType.NONE);
        awaitPolls(1);
        assertTrue(service.appStateModel.isInHallway());
        assertEquals(List.of(TimeUnit.HOURS.toMillis(2)), timer.delays);

        // At 500 ms short of the backend's interval no second poll has gone out yet; the next 500
        // ms crosses the interval and triggers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInBackend.HALLWAY_POLL_INTERVAL_MS - 500));
        assertEquals(1, polls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        awaitPolls(2);
        assertTrue(service.appStateModel.isInHallway());

        // Running the recorded two-hour task performs the give-up. Once the looper drains, the
        // hallway state is cleared and the service has stopped itself.
        timer.tasks.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.appStateModel.isInHallway());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private void awaitPolls(int count) throws Exception {
        // Answers come from the backend on another thread, so this sleeps 20 ms and drains the
        // looper up to 300 times, about six seconds, before asserting the exact count.
        for (int i = 0; i < 300 && polls.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, polls.size());
    }
}
