/*
 * Drives a real JoinController and GetMeetingDetailsTask against a shared backend, and records
 * what arrives on a fresh MainBus. The controller is built with only the lookup task, so each test
 * stops at the first event. join() starts a lookup and pumps the main looper until one event
 * lands, then checks that it arrived on the main thread. Each test then inspects that event.
 */
package com.dalvalix.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalvalix.android.event.MainBus;
import com.dalvalix.android.event.join.GetMeetingDetailsEvent;
import com.dalvalix.android.event.join.GetMeetingDetailsFailedEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.GetMeetingDetailsTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.stubs.backend.StandInBackend;
import com.dalvalix.stubs.backend.StandInMeetingService;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The first step of a join, as JoinService runs it (JoinController.joinByMeetingId, the meeting lookup
 * task, the app's MainBus), against the stand-in meeting service. A meeting the service does not know ends the join
 * with NOT_FOUND; a meeting whose organizer has not started it comes back not in session and not expired, which is
 * what sends JoinService into the hallway to poll. The bus hands both answers to subscribers on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JoinLookupStandInTest {

    private StandInBackend backend;
    private JoinController joinController;
    /**
     * Filled only by the subscriber; events and deliveryThreads grow in step, one entry per
     * delivered event.
     */
    private final List<Object> events = new ArrayList<>();
    private final List<Thread> deliveryThreads = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.startShared();
        Application app = RuntimeEnvironment.getApplication();
        MeetingServiceApi meetingService = StandInMeetingService.api(app);

        MainBus bus = new MainBus();
        // Otto finds @Subscribe methods by event type, so either lookup outcome ends up in record.
        bus.register(new Object() {
            @Subscribe public void on(GetMeetingDetailsEvent e) { record(e); }
            @Subscribe public void on(GetMeetingDetailsFailedEvent e) { record(e); }
        });
        // Only the lookup task is supplied; the three other arguments are null.
        joinController = new JoinController(new GetMeetingDetailsTask(meetingService, bus), null, null, null);
    }

    /**
     * Runs on whatever thread the bus delivers on; that thread is saved for the main-thread
     * assertion in join.
     */
    private void record(Object event) {
        events.add(event);
        deliveryThreads.add(Thread.currentThread());
    }

    private Object join(String meetingId) throws Exception {
        joinController.joinByMeetingId(meetingId, UUID.randomUUID().toString(), "Pat Attendee", "pat@dalvalix.example");
        long deadline = System.currentTimeMillis() + 30_000;
        // Idling the main looper runs deliveries posted to it, and the short sleep gives the
        // lookup time to finish. After 30 s the loop gives up and the size assertion fails.
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, events.size());
        assertSame(Looper.getMainLooper().getThread(), deliveryThreads.get(0));
        return events.get(0);
    }

    @Test
    public void aMeetingTheServiceDoesNotKnowEndsTheJoinWithNotFound() throws Exception {
        Object event = join("999888777");

        assertTrue(event instanceof GetMeetingDetailsFailedEvent);
        // HttpStatus.NOT_FOUND carries code 404; both the constant and its code are checked.
        assertEquals(HttpStatus.NOT_FOUND, ((GetMeetingDetailsFailedEvent) event).getErrorStatus());
        assertEquals(404, ((GetMeetingDetailsFailedEvent) event).getErrorStatus().getCode());
    }

    @Test
    public void aMeetingNotYetStartedComesBackForTheHallway() throws Exception {
        // The test expects addUser to create exactly one meeting; diffing the meeting ids before
        // and after finds it.
        List<String> before = backend.meetingIds();
        // nanoTime keeps the address unique, so repeated runs against the shared backend never
        // reuse a user.
        String email = "organizer" + System.nanoTime() + "@dalvalix.example";
        backend.addUser(email, "correct horse", "Dana", "Organizer");
        List<String> created = backend.meetingIds();
        created.removeAll(before);
        assertEquals(1, created.size());
        String personalRoom = created.get(0);
        // Precondition: the new room is not in session before the lookup.
        assertFalse(backend.isInSession(personalRoom));

        Object event = join(personalRoom);

        assertTrue(event instanceof GetMeetingDetailsEvent);
        // The event carries raw JSON; Gson maps it onto MeetingDetails for the field checks.
        MeetingDetails details = new Gson().fromJson(((GetMeetingDetailsEvent) event).getDetailsJson(), MeetingDetails.class);
        assertNotNull(details);
        assertEquals(personalRoom, details.getId());
        assertFalse(details.isPasswordRequired());
        assertFalse(details.isInSession());
        assertFalse(details.hasExpired());
    }
}
