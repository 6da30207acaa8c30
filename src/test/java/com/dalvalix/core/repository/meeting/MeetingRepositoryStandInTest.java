/*
 * Exercises the real IMeetingRepository from the core Dagger graph over HTTP against
 * StandInBackend. setUp registers a new user with a unique e-mail for each test and signs in
 * through StandInSignIn. It keeps the token rewritten to the User scheme for direct posts and
 * hands the sign-in to the repository as its auth API. Every repository call goes through run,
 * which passes a callback and waits, idling the main looper, until onSuccess or onError fills a
 * shared slot. await and awaitError then check which of the two arrived.
 */
package com.dalvalix.core.repository.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.core.di.component.DaggerCoreComponent;
import com.dalvalix.core.di.module.CoreModule;
import com.dalvalix.core.network.task.BaseTaskError;
import com.dalvalix.core.network.task.InvalidResponse;
import com.dalvalix.core.repository.base.NetworkTask;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.MeetingType;
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest;
import com.dalvalix.stubs.backend.StandInBackend;
import com.dalvalix.stubs.backend.StandInSignIn;
import com.google.gson.JsonObject;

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
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * The core meeting repository, built by the core Dagger graph with its own Retrofit API and the LIVE environment's
 * URL, against the stand-in backend that this test starts on the loopback. The sign-in is the real OAuth2 code
 * grant of the sign-in client against the stand-in's sign-in service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingRepositoryStandInTest {

    private StandInBackend backend;
    private IMeetingRepository repository;
    private StandInSignIn signIn;
    private String email;
    /**
     * The sign-in's token with Bearer replaced by User, the same scheme GetAuthHeaderTask
     * produces; post() sends it on calls made outside the repository.
     */
    private String authorization;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.startShared();
        // nanoTime keeps the e-mail unique, so each test's account on the shared backend holds
        // only its own meetings.
        email = "organizer" + System.nanoTime() + "@dalvalix.example";
        backend.addUser(email, "correct horse", "Dana", "Organizer");

        Application app = RuntimeEnvironment.getApplication();
        CoreComponent core = DaggerCoreComponent.builder().coreModule(new CoreModule(app)).build();
        // A different endpoint would fail here at once instead of as timeouts in the tests.
        assertEquals("LIVE", core.provideEndpointPreference().get());
        repository = core.provideMeetingRepository();

        signIn = new StandInSignIn(email, "correct horse");
        authorization = signIn.signIn().replace("Bearer", "User");
        // The repository asks this object for tokens from now on; personalMeetingOf swaps it out
        // for a moment.
        repository.setAuthApi(signIn);
    }

    @Test
    public void listsTheMeetingsTheStandInHoldsAfterTheAppCreatesOne() throws Exception {
        // only the personal meeting room exists for the new account
        List<MeetingDetails> before = await(repository::getMyMeetings);
        assertEquals(1, before.size());
        assertEquals(MeetingType.RECURRING, before.get(0).getType());

        // Truncating to minutes keeps seconds and fractions out of the time string, and one hour
        // ahead puts the start inside the 24-hour window used below.
        Instant start = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.MINUTES);
        CreateMeetingRequest request = new CreateMeetingRequest();
        request.setMeetingType("scheduled");
        request.setSubject("Quarterly planning");
        request.setScheduledStartTime(start.toString());
        request.setScheduledEndTime(start.plus(1, ChronoUnit.HOURS).toString());
        // startImpromptuMeeting is given the scheduled request here, and its answer is raw JSON
        // that carries the new meetingId.
        JsonObject created = await(callback -> repository.startImpromptuMeeting(request, callback));
        String id = created.get("meetingId").getAsString();
        assertTrue(backend.meetingIds().contains(id));

        List<MeetingDetails> after = await(repository::getMyMeetings);
        // Two meetings: the personal room and the one just created.
        assertEquals(2, after.size());
        MeetingDetails mine = find(after, id);
        assertNotNull("the created meeting is listed", mine);
        assertEquals("Quarterly planning", mine.getSubject());
        assertEquals(MeetingType.SCHEDULED, mine.getType());
        assertEquals(email, mine.getOrganizerDetails().getEmail());

        // the repository's composed view: the scheduled meeting is upcoming in the window, the room is recurring
        long now = System.currentTimeMillis();
        IMeetingRepository.GetMeetingsResult result = await(callback ->
                repository.getMeetings(callback, now, now + 24L * 3600 * 1000));
        assertNotNull("upcoming in the window", find(result.getCombinedMeetings(), id));
        // The personal room found first is also the first profile meeting in the composed view.
        assertEquals(before.get(0).getId(), result.getProfileMeetings().get(0).getId());

        // details with features carry what the join path reads
        MeetingDetails details = await(callback -> repository.getMeetingDetailsWithFeatures(id, callback));
        assertEquals(id, details.getId());
        assertNotNull(details.getFeatureDetails());
        assertNotNull(details.getAudioInfo());
        // A newly created meeting has no running session.
        assertFalse(details.isInSession());

        // deleting through the app really removes it from the stand-in
        await((NetworkTask.ApiCallback<kotlin.Unit> callback) -> repository.deleteMeeting(id, callback));
        assertFalse(backend.meetingIds().contains(id));
        // find returns null once the meeting is gone from the list.
        assertTrue(find(await(repository::getMyMeetings), id) == null);
    }

    @Test
    public void anHttpErrorOfTheStandInReachesTheCallerAsInvalidResponse() throws Exception {
        BaseTaskError error = awaitError((NetworkTask.ApiCallback<MeetingDetails> callback) ->
                repository.getMeetingDetails("100000000", callback));
        // The backend's status code and message reach the caller inside InvalidResponse.
        assertTrue("got " + error, error instanceof InvalidResponse);
        assertEquals(404, ((InvalidResponse) error).getCode());
        assertEquals("Meeting not found", ((InvalidResponse) error).getMessage());

        // someone else's meeting cannot be deleted: the stand-in's 403 arrives the same way
        String otherEmail = "other" + System.nanoTime() + "@dalvalix.example";
        backend.addUser(otherEmail, "pw", "Oscar", "Other");
        // Reads another user's room by signing in as that user for a moment; the repository is
        // switched back afterwards.
        String othersRoom = personalMeetingOf(otherEmail);
        BaseTaskError forbidden = awaitError((NetworkTask.ApiCallback<kotlin.Unit> callback) ->
                repository.deleteMeeting(othersRoom, callback));
        assertEquals(403, ((InvalidResponse) forbidden).getCode());
    }

    @Test
    public void startingAndEndingTheSessionChangesWhatALaterJoinSees() throws Exception {
        // The account's only meeting at this point, its personal room.
        String room = await(repository::getMyMeetings).get(0).getId();
        assertFalse(await((NetworkTask.ApiCallback<MeetingDetails> callback) ->
                repository.getMeetingDetails(room, callback)).isInSession());

        // the organizer starts the session (the app's start call: POST .../session)
        assertEquals(200, post("https://api-live.conference.example/rest/2/meetings/" + room + "/session", "{}"));
        // starting it twice is refused: the session is in progress
        assertEquals(409, post("https://api-live.conference.example/rest/2/meetings/" + room + "/session", "{}"));

        MeetingDetails running = await((NetworkTask.ApiCallback<MeetingDetails> callback) ->
                repository.getMeetingDetailsWithFeatures(room, callback));
        assertTrue(running.isInSession());
        // A running session carries a session id and a delegation token in its screen-viewing
        // details; the token is needed to end it.
        assertNotNull(running.getScreenViewingDetails().getSessionId());
        String delegationToken = running.getScreenViewingDetails().getDelegationToken();
        assertNotNull(delegationToken);

        // ending it with the delegation token, as the meeting actions menu does
        await((NetworkTask.ApiCallback<kotlin.Unit> callback) -> repository.endMeeting(delegationToken, room, callback));
        // Checks the backend's own state, not only what the repository reports.
        assertFalse(backend.isInSession(room));
        assertFalse(await((NetworkTask.ApiCallback<MeetingDetails> callback) ->
                repository.getMeetingDetails(room, callback)).isInSession());

        // a second end finds no session: 409 reaches the caller
        BaseTaskError again = awaitError((NetworkTask.ApiCallback<kotlin.Unit> callback) ->
                repository.endMeeting(delegationToken, room, callback));
        assertEquals(409, ((InvalidResponse) again).getCode());
    }

    /**
     * Returns the status code instead of reading the body, so a 409 can be asserted;
     * getResponseCode reports error codes rather than throwing.
     */
    private int post(String url, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", authorization);
        c.setRequestProperty("Content-Type", "application/json");
        // try-with-resources closes the body stream before the response code is read.
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        c.disconnect();
        return code;
    }

    private String personalMeetingOf(String userEmail) throws Exception {
        StandInSignIn other = new StandInSignIn(userEmail, "pw");
        other.signIn();
        repository.setAuthApi(other);
        // finally restores the main sign-in even if the listing fails, so later calls act as the
        // organizer.
        try {
            List<MeetingDetails> list = await(repository::getMyMeetings);
            return list.get(0).getId();
        } finally {
            repository.setAuthApi(signIn);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static MeetingDetails find(List<MeetingDetails> list, String id) {
        // Linear search that returns the first meeting with a matching id, or null.
        for (MeetingDetails m : list) {
            if (id.equals(m.getId())) {
                return m;
            }
        }
        return null;
    }

    /**
     * Lets a lambda or method reference that starts one repository call with a callback be handed
     * to run.
     */
    interface Call<T> {
        void start(NetworkTask.ApiCallback<T> callback);
    }

    private static <T> T await(Call<T> call) throws Exception {
        AtomicReference<Object> outcome = run(call);
        // Turns an error outcome into a failed assertion, so the tests see only success values.
        if (outcome.get() instanceof BaseTaskError) {
            throw new AssertionError("the call failed: " + outcome.get());
        }
        @SuppressWarnings("unchecked") T result = (T) outcome.get();
        return result;
    }

    private static <T> BaseTaskError awaitError(Call<T> call) throws Exception {
        AtomicReference<Object> outcome = run(call);
        // Fails when the call succeeded; otherwise returns the error for the test to inspect.
        assertTrue("expected an error, got " + outcome.get(), outcome.get() instanceof BaseTaskError);
        return (BaseTaskError) outcome.get();
    }

    /**
     * A sentinel distinct from every answer, including null, so a success that delivers null still
     * ends the wait.
     */
    private static final Object NONE = new Object();

    private static <T> AtomicReference<Object> run(Call<T> call) throws Exception {
        // The AtomicReference carries the outcome from the callback, possibly on another thread,
        // to the waiting test thread.
        AtomicReference<Object> outcome = new AtomicReference<>(NONE);
        call.start(new NetworkTask.ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                outcome.set(data);
            }

            @Override
            public void onError(BaseTaskError error) {
                outcome.set(error);
            }
        });
        // Polls for up to thirty seconds, sleeping 10 ms between tries.
        long deadline = System.currentTimeMillis() + 30_000;
        while (outcome.get() == NONE && System.currentTimeMillis() < deadline) {
            // callbacks may be delivered through the main looper
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Still the sentinel means neither callback ran in time.
        if (outcome.get() == NONE) {
            throw new AssertionError("no answer within 30 s");
        }
        return outcome;
    }
}
