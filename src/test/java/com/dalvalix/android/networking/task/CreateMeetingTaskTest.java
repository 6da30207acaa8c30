package com.dalvalix.android.networking.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalvalix.android.event.profile.CreateMeetingFailedEvent;
import com.dalvalix.android.event.profile.CreateMeetingSuccessEvent;
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.MeetingType;
import com.dalvalix.stubs.backend.StandInBackend;
import com.dalvalix.stubs.backend.StandInMeetingService;
import com.dalvalix.stubs.backend.StandInSignIn;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The schedule form's create request (subject, times, audio and countries) creates the meeting on the
 * stand-in; a request the meeting service refuses (the end before the start) ends in CreateMeetingFailedEvent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateMeetingTaskTest {

    private StandInBackend backend;
    private CreateMeetingTask task;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.startShared();
        Application app = RuntimeEnvironment.getApplication();
        // System.nanoTime makes each user's address unique, so addUser never meets an address that
        // was already added to the backend.
        String email = "scheduler" + System.nanoTime() + "@dalvalix.example";
        backend.addUser(email, "pw", "Sam", "Scheduler");
        StandInSignIn signIn = new StandInSignIn(email, "pw");
        signIn.signIn();
        Bus bus = new Bus(ThreadEnforcer.ANY);
        // Both outcomes land in one list, so create can wait for either one and then let the test
        // check which it was.
        bus.register(new Object() {
            @Subscribe public void on(CreateMeetingSuccessEvent e) { events.add(e); }
            @Subscribe public void on(CreateMeetingFailedEvent e) { events.add(e); }
        });
        task = new CreateMeetingTask(bus, signIn, StandInMeetingService.api(app));
    }

    /**
     * Fills the fields the schedule form sends: a SCHEDULED type, the subject, and ISO-8601 start
     * and end times from Instant.toString. It also sets voipAndPstn audio with toll numbers for
     * two countries and no toll-free ones.
     */
    private Object create(String subject, Instant start, Instant end) throws Exception {
        CreateMeetingRequest request = new CreateMeetingRequest();
        request.setMeetingType(MeetingType.SCHEDULED.toString());
        request.setSubject(subject);
        request.setScheduledStartTime(start.toString());
        request.setScheduledEndTime(end.toString());
        CreateMeetingRequest.Audio audio = new CreateMeetingRequest.Audio();
        audio.setAudioType("voipAndPstn");
        audio.setTollCountries(List.of("US", "DE"));
        audio.setTollFreeCountries(List.of());
        request.setAudioDetails(audio);
        task.createMeeting(request);
        // The task answers later than this call returns. The loop runs pending main-looper work
        // every 20 ms until an event arrives or 30 seconds pass.
        long deadline = System.currentTimeMillis() + 30_000;
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one event is expected. Removing it leaves the list empty for the next call.
        assertEquals(1, events.size());
        return events.remove(0);
    }

    @Test
    public void theScheduledMeetingIsCreatedAsRequested() throws Exception {
        // Truncated to whole minutes so the start read back after the round trip can match
        // exactly. One day ahead keeps it in the future.
        Instant start = Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.MINUTES);
        Object event = create("Design review", start, start.plus(1, ChronoUnit.HOURS));
        MeetingDetails created = ((CreateMeetingSuccessEvent) event).getMeetingDetails();
        assertTrue(backend.meetingIds().contains(created.getId()));
        assertEquals("Design review", created.getSubject());
        assertEquals(MeetingType.SCHEDULED, created.getType());
        // Parsing the returned string back into an Instant compares moments, not text formats.
        assertEquals(start, Instant.parse(created.getScheduledStartTime()));
        assertTrue(created.getAudioInfo().isSupported(
                com.dalvalix.core.repository.meeting.model.AudioInfo.AudioType.VOIP_AND_PSTN));
    }

    @Test
    public void aRefusedRequestEndsInCreateMeetingFailed() throws Exception {
        Instant start = Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.MINUTES);
        // Counted first, so the check holds no matter how many meetings the backend already
        // stores.
        int before = backend.meetingIds().size();
        // The end is one hour before the start, the case the service refuses. The count afterwards
        // shows nothing was stored.
        assertTrue(create("Backwards", start, start.minus(1, ChronoUnit.HOURS)) instanceof CreateMeetingFailedEvent);
        assertEquals(before, backend.meetingIds().size());
    }
}
