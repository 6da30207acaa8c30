package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.stubs.backend.BackendStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.loopback.LoopbackServer;
import com.pelvaro.commoncomponents.participant.IParticipantData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;

/**
 * Joining a meeting by id (home screen input), from a link, and through the hallway,
 * against the stand-in meeting service and the loopback meeting, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinJobTest {

    /**
     * Set by organiser() and replaced by each meeting() call; the sign-in steps use it to sign in
     * as the latest meeting's organiser.
     */
    private String organiserEmail;
    /**
     * The bearer token sent by rest(); it always belongs to the account that organiser() made most
     * recently.
     */
    private String organiserToken;

    @Test
    public void joinsAStartedMeetingByIdOffersItNextTimeAndJoinsAnotherByLinkInTheSameRun() throws Exception {
        AppDriver driver = new AppDriver();
        // The organiser starts the meeting before the app launches, so the join goes straight into
        // the session and not into the hallway.
        String id = meeting(driver, "Quarterly review", null);
        startAsOrganiser(id, null);
        driver.start(null);

        driver.type("autoCompleteTextView", id);
        driver.tap("button_join_meeting");
        awaitSession(driver);

        LoopbackMeeting loopback = LoopbackServer.find(id);
        // Index 1, because startAsOrganiser joined the organiser first, at index 0, so the app's
        // attendee is second.
        assertEquals("Pat Attendee", loopback.getParticipants().get(1).getName());
        assertEquals(IParticipantData.Role.Attendee, loopback.getParticipants().get(1).getRole());
        assertTrue(driver.app().getDatabasePath("RecentMeetings.db").exists());

        driver.tap("end_session");
        // Found by its text, because find() tries an id name first and the confirmation button has
        // no such id.
        driver.tap("End");
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("HomeScreenActivity"));
        // Three digits of a joined id are enough for the input to offer the earlier meeting, shown
        // in its dashed form.
        driver.type("autoCompleteTextView", id.substring(0, 3));
        AutoCompleteTextView input = (AutoCompleteTextView) driver.find("autoCompleteTextView");
        assertTrue(input.isPopupShowing());
        assertEquals(MeetingIdUtils.addDashesToMeetingId(id), input.getAdapter().getItem(0).toString());

        // meeting() makes a new organiser account here, so the next startAsOrganiser authenticates
        // as this second meeting's organiser.
        String second = meeting(driver, "Retrospective", null); // a second join in the same run
        startAsOrganiser(second, null);
        // The link is resolved through the manifest; the home screen below is paused and stopped,
        // not closed.
        driver.start("https://global.dalvalix.com/join/" + second);
        awaitSession(driver);
        // Two participants: the second organiser and the app's attendee.
        assertEquals(2, LoopbackServer.find(second).getParticipants().size());
    }

    @Test
    public void aPasswordMeetingRefusesTheWrongPasswordAndJoinsWithTheRightOne() throws Exception {
        AppDriver driver = new AppDriver();
        // A non-null password both marks the meeting as password-required at the meeting service
        // and sets the same password on the loopback meeting.
        String id = meeting(driver, "Board meeting", "s3cret");
        startAsOrganiser(id, "s3cret");
        driver.start(null);

        driver.type("autoCompleteTextView", id);
        driver.tap("button_join_meeting");
        // pumpUntil fails with the screen's text as its message if the password prompt never
        // appears within a minute.
        driver.pumpUntil(() -> driver.screen().contains("Meeting password"));
        driver.type("meeting_password_edit_text", "guess");
        driver.tap("Join");
        driver.pumpUntil(() -> driver.screen().contains("Incorrect meeting password"));
        // The wrong password leaves only the organiser in the loopback meeting.
        assertEquals(1, LoopbackServer.find(id).getParticipants().size());

        // The password input is reused in the same dialog; type() replaces its text and does not
        // append to it.
        driver.type("meeting_password_edit_text", "s3cret");
        driver.tap("Join");
        awaitSession(driver);
        assertEquals(2, LoopbackServer.find(id).getParticipants().size());
    }

    @Test
    public void theHallwayWaitsForTheOrganiserThenMovesIntoTheSession() throws Exception {
        AppDriver driver = new AppDriver();
        int events = driver.backend().receivedTelemetry().size();
        String id = joinIntoTheHallway(driver);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("Design sync") && screen.contains("Dana Organiser"));
        // The organiser has not started the meeting, so six seconds pass in the hallway; the later
        // check measures exactly this wait.
        driver.pump(6000);
        assertEquals("HallwayActivity", driver.current().getClass().getSimpleName());

        startAsOrganiser(id, null);
        awaitSession(driver);
        assertEquals(2, LoopbackServer.find(id).getParticipants().size());
        // the short join time that the app reports leaves out the wait in the hallway
        driver.pumpUntil(() -> joinTime(driver, events) != null);
        JsonObject joinTime = joinTime(driver, events);
        // The full join time must exceed the short one by at least the hallway wait; for example,
        // a short time of 1500 ms needs a full time of at least 7500 ms.
        assertTrue(joinTime.toString(), joinTime.get("sa_endpointJoinTime").getAsLong() - joinTime.get("sa_epShortJoinTime").getAsLong() >= 6000);
    }

    /** The join time event that the app sent after the first {@code from} telemetry events, or null. */
    private static JsonObject joinTime(AppDriver driver, int from) {
        List<JsonObject> all = driver.backend().receivedTelemetry();
        // subList skips the events recorded before the test began; the first joinTime event found
        // after them wins.
        for (JsonObject event : all.subList(from, all.size())) {
            if ("joinTime".equals(event.get("ev_name").getAsString())) {
                return event.getAsJsonObject("event");
            }
        }
        // A null here keeps the pumpUntil loop polling until the event arrives.
        return null;
    }

    @Test
    public void aMeetingStartedWhileSupportCoversTheHallwayOpensTheSessionOnComingBack() throws Exception {
        AppDriver driver = new AppDriver();
        String id = joinIntoTheHallway(driver);
        ((Toolbar) driver.find("toolbar")).getMenu().performIdentifierAction(R.id.action_support, 0);
        driver.pump(0);
        assertEquals("SupportActivity", driver.current().getClass().getSimpleName());

        startAsOrganiser(id, null);
        // Waits until the app has really joined: the loopback meeting has both people and the
        // app's state reports a session in progress.
        driver.pumpUntil(() -> LoopbackServer.find(id).getParticipants().size() == 2
                && ((DalvaLixApp) driver.app()).getAppStateModel().isSessionInProgress());
        // The session started in the background; the support screen stays in front until the user
        // leaves it.
        assertEquals("SupportActivity", driver.current().getClass().getSimpleName());

        // back() finishes support; the driver then restarts the hallway below it, and the hallway
        // moves into the session.
        driver.back();
        awaitSession(driver);
    }

    @Test
    public void fromTheHallwayTheAttendeeEditsTheirInfoAndLeavesForHome() throws Exception {
        AppDriver driver = new AppDriver();
        String id = joinIntoTheHallway(driver);

        driver.tap("user_info_card");
        driver.type("user_info_name", "Pat Attendee");
        driver.tap("Save");
        // describe() prints a text as "#id: text", so this checks the hallway's name label and not
        // the edit field.
        assertTrue(driver.screen(), driver.screen().contains("#hallway_user_name: Pat Attendee"));

        Toolbar toolbar = (Toolbar) driver.find("toolbar");
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // Clicks every ImageButton child of the toolbar; the navigation button is expected
                // to be the only one.
                toolbar.getChildAt(i).performClick(); // the toolbar's navigation button: leave
            }
        }
        driver.pump(0);
        // Confirms leaving; the hallway then gives way to the home screen.
        driver.tap("End");
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("HomeScreenActivity"));
        assertTrue(driver.screen(), driver.screen().contains("#button_join_meeting"));
    }

    @Test
    public void anAttendeeInTheHallwaySignsInAsTheOrganiserAndStartsTheMeetingUnderTheAccountsName() throws Exception {
        AppDriver driver = new AppDriver();
        String id = joinIntoTheHallway(driver);
        // Kept so its name label can still be read after the session covers it.
        Activity hallway = driver.current();

        driver.tap("organizer_sign_in");
        // The sign-in page opens from the hallway, so only the page step of signIn is played.
        driver.signInPage(organiserEmail, "organiser");
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("SessionActivity"));
        // No name-and-e-mail prompt appears, because the signed-in account supplies the name.
        assertTrue(driver.screen(), driver.find("prompt_participant_info_name") == null);
        IParticipantData organiser = LoopbackServer.find(id).getParticipants().get(0);
        assertEquals("Dana Organiser", organiser.getName());
        assertEquals(IParticipantData.Role.Organizer, organiser.getRole());
        assertEquals("Dana Organiser", ((TextView) hallway.findViewById(R.id.hallway_user_name)).getText().toString());
    }

    @Test
    public void anExpiredMeetingAndAFullSessionEachSaySo() throws Exception {
        AppDriver driver = new AppDriver();
        // Minus two hours: the meeting starts two hours ago and ends 50 minutes later, so it ended
        // 70 minutes ago.
        String expired = meeting(driver, "Yesterday's review", null, -2);
        String full = meeting(driver, "Town hall", null);
        startAsOrganiser(full, null);
        // The organiser already fills the one place, so the app's join must be refused.
        LoopbackServer.meeting(full).setCapacity(1);
        driver.start(null);

        driver.type("autoCompleteTextView", expired);
        driver.tap("button_join_meeting");
        driver.pumpUntil(() -> driver.screen().contains("This meeting has expired"));
        driver.tap("Close");

        EditText input = (EditText) driver.find("autoCompleteTextView");
        // Deletes the expired id one character at a time, as backspace would, so the input ends up
        // empty before the next id is typed.
        while (input.length() > 0) {
            input.getText().delete(input.length() - 1, input.length()); // backspace
        }
        driver.type("autoCompleteTextView", full);
        driver.tap("button_join_meeting");
        driver.pumpUntil(() -> driver.screen().contains("This meeting is full"));
        assertEquals(1, LoopbackServer.find(full).getParticipants().size());
    }

    @Test
    public void aSelectedMeetingIdIsDeletedAsAWhole() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(null);
        driver.type("autoCompleteTextView", "123456789");
        EditText input = (EditText) driver.find("autoCompleteTextView");
        // Nine digits come back in three groups of three with dashes between them.
        assertEquals("123-456-789", input.getText().toString());
        assertTrue(driver.find("button_join_meeting").isEnabled());

        // The whole id is selected and deleted in one edit; no dashes may be left behind.
        input.setSelection(0, input.length()); // select all, then delete
        input.getText().delete(0, input.length());
        driver.pump(0);
        assertEquals("", input.getText().toString());
        // An empty input disables the join button.
        assertFalse(driver.find("button_join_meeting").isEnabled());
    }

    @Test
    public void aJoinLinkOpensJoinUrlActivityAndJoins() throws Exception {
        AppDriver driver = new AppDriver();
        String id = meeting(driver, "Release planning", null);
        startAsOrganiser(id, null);

        // start() returns the activity in front after one pump, before the join moves on to the
        // session.
        assertEquals("JoinUrlActivity", driver.start("https://global.dalvalix.com/join/" + id).getClass().getSimpleName());
        awaitSession(driver);
        assertEquals(2, LoopbackServer.find(id).getParticipants().size());
    }

    @Test
    public void aLauncherLinkAsksASignedOutUserToSignInAndStartsTheSignedInUsersMeeting() throws Exception {
        AppDriver driver = new AppDriver();
        String id = meeting(driver, "Launch review", null);
        String link = "dalvalix-launcher://join/" + id; // the launcher-service entry starts rather than joins
        // A signed-out user is sent to a placeholder screen that asks them to sign in.
        assertEquals("ProfilePlaceholderActivity", driver.start(link).getClass().getSimpleName());
        assertTrue(driver.screen(), driver.screen().contains("#sign_in_button"));
        driver.back();

        // Signs in as the meeting's organiser, whose e-mail meeting() stored.
        driver.start(null);
        driver.signIn(organiserEmail, "organiser");
        driver.start(link);
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("SessionActivity"));
        // No startAsOrganiser call here: the app itself starts the session, so its user is
        // participant 0 and the organiser.
        assertTrue(driver.backend().isInSession(id));
        assertEquals(IParticipantData.Role.Organizer, LoopbackServer.find(id).getParticipants().get(0).getRole());
    }

    @Test
    public void aPersonalRoomLinkOpensG2MMUrlActivityAndJoinsTheRoom() throws Exception {
        AppDriver driver = new AppDriver();
        // Only an account is needed here; the room, not a scheduled meeting, gives the id.
        BackendStore.User owner = organiser(driver);
        String id = driver.backend().addRoom(owner.profileId, "standup", "Daily standup", "The team's room");
        startAsOrganiser(id, null);

        assertEquals("G2MMUrlActivity", driver.start("https://meet.dalvalix.com/" + owner.profileId + "/standup").getClass().getSimpleName());
        awaitSession(driver);
        assertTrue(driver.screen(), driver.screen().contains("Daily standup"));
        assertEquals(2, LoopbackServer.find(id).getParticipants().size());
    }

    /** A meeting whose organiser has not started it, joined by id from the home screen: the app waits in the hallway. */
    private String joinIntoTheHallway(AppDriver driver) throws Exception {
        String id = meeting(driver, "Design sync", null);
        driver.start(null);
        driver.type("autoCompleteTextView", id);
        driver.tap("button_join_meeting");
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("HallwayActivity"));
        return id;
    }

    /** Waits for the session screen; the session asks the attendee's name and e-mail first. */
    private static void awaitSession(AppDriver driver) throws Exception {
        // Static, because it uses only the driver and no organiser fields.
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("SessionActivity"));
        // find() returns null when the prompt is not visible, so an already-known participant
        // skips it.
        if (driver.find("prompt_participant_info_name") != null) {
            driver.type("prompt_participant_info_name", "Pat Attendee");
            driver.type("prompt_participant_info_email", "pat@dalvalix.example");
            driver.tap("Save");
        }
        String screen = driver.screen();
        assertTrue(screen, screen.contains("#session_meeting_title") && screen.contains("#end_session"));
    }

    // ---- the organiser's side, as the organiser's client would do it

    /** An organiser's account, with a token for the organiser's own client. */
    private BackendStore.User organiser(AppDriver driver) {
        // nanoTime makes each e-mail distinct, so accounts created earlier in the shared backend
        // never clash.
        organiserEmail = "organiser" + System.nanoTime() + "@dalvalix.example";
        BackendStore.User user = driver.backend().addUser(organiserEmail, "organiser", "Dana", "Organiser");
        organiserToken = driver.backend().issueAccessToken(organiserEmail);
        return user;
    }

    /** A new organiser's meeting, made through the meeting service: 50 minutes from now, or from the hours given. */
    private String meeting(AppDriver driver, String subject, String password) throws Exception {
        return meeting(driver, subject, password, 0);
    }

    private String meeting(AppDriver driver, String subject, String password, int startHoursFromNow) throws Exception {
        organiser(driver);
        // Truncated to whole seconds so that toString gives ISO-8601 times without fractions; a
        // negative hour count moves the meeting into the past.
        Instant start = Instant.now().truncatedTo(ChronoUnit.SECONDS).plus(startHoursFromNow, ChronoUnit.HOURS);
        JsonObject body = new JsonObject();
        body.addProperty("subject", subject);
        body.addProperty("meetingType", "scheduled");
        body.addProperty("scheduledStartTime", start.toString());
        body.addProperty("scheduledEndTime", start.plus(50, ChronoUnit.MINUTES).toString());
        body.addProperty("passwordRequired", password != null);
        // The meeting service's answer carries the new id, and that id also names the loopback
        // meeting.
        String id = rest("POST", "/rest/2/meetings", body).get("meetingId").getAsString();
        // A null password leaves the loopback meeting open to anyone.
        LoopbackServer.meeting(id).setPassword(password);
        return id;
    }

    /** The organiser starts the meeting: the meeting service's session, then the organiser's client joins the loopback meeting. */
    private void startAsOrganiser(String id, String password) throws Exception {
        // Sends an empty body; the answer is not used.
        rest("POST", "/rest/2/meetings/" + id + "/session", null);
        LoopbackMeeting meeting = LoopbackServer.meeting(id);
        // The listener ignores every event; joining before the app arrives puts the organiser at
        // participant 0.
        meeting.join((channel, event, args) -> { }, "Dana Organiser", organiserEmail, password, true);
        // Returns only once the loopback meeting has processed the join, so the app finds the
        // organiser present.
        meeting.awaitIdle();
    }

    private JsonObject rest(String method, String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api-live.conference.example" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + organiserToken);
        c.setRequestProperty("Content-Type", "application/json");
        // Any method except GET sends a body, written as an empty string when none is given.
        if (!method.equals("GET")) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write((body == null ? "" : body.toString()).getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        // Any status of 300 or above fails the test, naming the method, path and status.
        assertTrue(method + " " + path + ": " + status, status < 300);
        if (status == 204) {
            // 204 carries no body to parse, so callers get null.
            return null;
        }
        try (InputStream in = c.getInputStream()) {
            // Every other answer must be a JSON object.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
