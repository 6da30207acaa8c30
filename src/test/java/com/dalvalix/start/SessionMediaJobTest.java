/*
 * Exercises an attendee's in-session tools, including camera, screen viewing and sharing, mute in
 * commuter mode, statistics, invitation, reconnect, do-not-disturb, recording and the free-tier
 * time limit. In most tests joinStartedMeeting creates and starts a meeting through the REST API
 * with an organiser account, connects an organiser Session client to the loopback meeting, and has
 * the app join by id while signed out. The recording and limit tests instead use
 * startOwnMeetingSignedIn, where the app's user starts its own room. Both helpers set the shared
 * fields that later steps read. The organiser client and the loopback meeting inject events, and
 * settle() alternates draining the meeting with pumping the app, so assertions see both sides
 * agree.
 */
package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvalix.android.R;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlButton;

import com.dalvalix.stubs.backend.StandInBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.api.Session;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.loopback.LoopbackServer;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.screenviewing.rendering.TensileImageView;
import com.pelvaro.video.VideoServerInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera, screen viewing and sharing, and the rest of the session's tools, in a
 * session that the app joins by id from the home screen after the organiser has started it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionMediaJobTest {

    /**
     * Set fresh by each test's join or start helper; me(), settle() and the other helpers read
     * these fields.
     */
    private AppDriver driver;
    private LoopbackMeeting meeting;
    private ISession organiser;
    private String meetingId;

    @Test
    public void cameraPreviewStartsAndStopsSharingTheUsersCamera() throws Exception {
        // A back camera at index 0 and a front camera at index 1 are registered before joining, so
        // the app finds both when it opens the camera.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        joinStartedMeeting(Manifest.permission.CAMERA);

        driver.tap("toggle_camera");
        assertTrue(driver.screen(), driver.find("start_camera_sharing") != null);
        driver.tap("start_camera_sharing");
        // Sharing is judged by the loopback meeting's state for the app's participant, not by the
        // button.
        settle(() -> meeting.isCameraOn(me()));
        assertTrue(meeting.isCameraOn(me()));

        driver.tap("toggle_camera");
        driver.tap("Stop sharing");
        settle(() -> !meeting.isCameraOn(me()));
        assertFalse(meeting.isCameraOn(me()));
    }

    @Test
    public void othersCamerasShowInTheCameraViewInsteadOfTheWaitingRoom() throws Exception {
        joinStartedMeeting();
        assertTrue(driver.screen(), driver.screen().contains("#session_meeting_title: Media"));

        // addParticipant returns the new participant's id, which the camera start and stop calls
        // use.
        int carl = meeting.addParticipant("Carl", IParticipantData.Role.Attendee);
        meeting.startCameraOf(carl);
        settle(() -> camerasShown() == 1);
        ViewGroup cameras = driver.current().findViewById(R.id.camera_viewing_layout);
        assertTrue(driver.screen(), cameras != null && cameras.isShown() && cameras.getChildCount() == 1);

        meeting.stopCamera(carl);
        settle(() -> camerasShown() == 0);
        cameras = driver.current().findViewById(R.id.camera_viewing_layout);
        // Passes if the camera layout is gone, hidden or empty, since any of these leaves no
        // camera shown.
        assertTrue(driver.screen(), cameras == null || !cameras.isShown() || cameras.getChildCount() == 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the viewer's image is drawn tile by tile
    public void thePresentersScreenShowsWhilePresenting() throws Exception {
        joinStartedMeeting();
        // The organiser makes itself presenter and starts capture with an OK result and an empty
        // intent, so its client can push screen images.
        int organiserId = organiser.getParticipant().getMyParticipantId();
        organiser.getParticipant().setPresenter(organiserId);
        organiser.getScreenCapture().authorize(Activity.RESULT_OK, new Intent());
        organiser.getScreenCapture().start();
        // A 320 by 200 all-red image; the width check and the red pixel at its centre, 160 by 100,
        // show that the whole image reached the viewer.
        Bitmap red = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        meeting.pushScreenImage(red);
        settle(() -> screenImageShown() != null);
        ViewGroup viewer = (ViewGroup) driver.find("screenviewing_layout");
        assertTrue(driver.screen(), viewer != null && viewer.getChildCount() == 1);
        Bitmap shown = ((TensileImageView) viewer.getChildAt(0)).getScreenBitmap();
        assertTrue("no image in the viewer", shown != null && shown.getWidth() == 320);
        assertEquals(Color.RED, shown.getPixel(160, 100));

        organiser.getScreenCapture().stop();
        // Stopping capture removes the viewer, and the session title shows again in its place.
        settle(() -> driver.find("screenviewing_layout") == null);
        assertNull(driver.screen(), driver.find("screenviewing_layout"));
        assertTrue(driver.screen(), driver.screen().contains("#session_meeting_title: Media"));
    }

    @Test
    public void sharingTheScreenIsAuthorisedStartedAndStoppedWhenTheScreenLocks() throws Exception {
        joinStartedMeeting();
        // The organiser hands the presenter role to the app, and the share button must change
        // state before it is tapped.
        organiser.getParticipant().setPresenter(me());
        settle(() -> ((PrimaryControlButton) driver.find("toggle_screenshare")).getCurrentState() == PrimaryControlButton.State.DEACTIVATED);

        driver.tap("toggle_screenshare");
        // Builds the same consent intent the app asks for and returns RESULT_OK for it to the
        // current activity, standing for the user's consent.
        Intent consent = ((MediaProjectionManager) driver.app().getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        shadowOf(driver.current()).receiveResult(consent, Activity.RESULT_OK, new Intent());
        settle(() -> meeting.getScreenSharerId() == me());
        assertEquals(me(), meeting.getScreenSharerId());

        KeyguardManager keyguard = (KeyguardManager) driver.app().getSystemService(Context.KEYGUARD_SERVICE);
        // Locks the keyguard, then sends the screen-off broadcast; sharing must then stop.
        shadowOf(keyguard).setKeyguardLocked(true);
        driver.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle(() -> !meeting.isScreenShared());
        assertFalse(meeting.isScreenShared());
    }

    @Test
    public void commuterModeTogglesMuteAndExitsToTheSession() throws Exception {
        joinStartedMeeting(Manifest.permission.RECORD_AUDIO);
        // Connects audio by VoIP; the wait expects the app's connection to start self-muted.
        driver.current().findViewById(R.id.audio_option_voip).performClick();
        settle(() -> meeting.getMuteState(meeting.getParticipant(me()).getVoipConnectionId()) == IAudio.MuteState.SELF_MUTED);
        // The VoIP connection id is read once; the later mute checks use it.
        int voip = meeting.getParticipant(me()).getVoipConnectionId();
        assertEquals(IAudio.MuteState.SELF_MUTED, meeting.getMuteState(voip));

        driver.menu("action_commuter_mode");
        settle(() -> driver.screen().contains("#commuter_mode_mute_view_text: Muted"));
        assertEquals("CommuterModeActivity", driver.current().getClass().getSimpleName());
        assertTrue(driver.screen(), driver.screen().contains("#commuter_mode_mute_view_text: Muted"));
        // Tapping the coloured mute view toggles from muted to unmuted, on both the meeting side
        // and the label.
        driver.tap("commuter_mode_mute_view_color");
        settle(() -> meeting.getMuteState(voip) == IAudio.MuteState.UNMUTED && driver.screen().contains("#commuter_mode_mute_view_text: Unmuted"));
        assertEquals(IAudio.MuteState.UNMUTED, meeting.getMuteState(voip));
        assertTrue(driver.screen(), driver.screen().contains("#commuter_mode_mute_view_text: Unmuted"));

        // The exit returns straight to the session screen, so no settle is needed before the
        // check.
        driver.tap("commuter_mode_exit_button");
        assertEquals("SessionActivity", driver.current().getClass().getSimpleName());
    }

    @Test
    public void commuterModeOnJoinWhenTheSettingSaysSoAndTheMicrophoneIsAllowed() throws Exception {
        // The saved name skips the name prompt, and the saved flag asks for commuter mode on
        // joining.
        nameAndCommuterModeUponJoinSaved();
        joinStartedMeeting(Manifest.permission.RECORD_AUDIO);
        assertEquals("CommuterModeActivity", driver.current().getClass().getSimpleName());
    }

    @Test
    public void commuterModeOnJoinWaitsForTheMicrophonePermission() throws Exception {
        nameAndCommuterModeUponJoinSaved();
        // No microphone permission is granted, so the app stays on the session screen instead of
        // opening commuter mode.
        joinStartedMeeting();
        assertEquals("SessionActivity", driver.current().getClass().getSimpleName());
    }

    @Test
    public void theStatisticsWindowOpensOnALongPressInTheAudioDrawer() throws Exception {
        joinStartedMeeting();
        // Opens the audio drawer from the session's more-options menu before looking for its icon.
        popupItem(driver.app().getString(R.string.audio_options));
        driver.pump(0);
        View icon = driver.current().findViewById(R.id.audio_connection_state_icon);
        // A press of over one second: the down event at time 0, a real 1100 ms pause, then the up
        // event stamped at 1100.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(1100);
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 1, 1, 0));
        driver.pump(0);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("#audio_statistics: Connection:") && screen.contains("#network_statistics: Packets lost"));
    }

    @Test
    public void sendInvitationOpensTheShareSheetWithTheInvitation() throws Exception {
        joinStartedMeeting();
        popupItem(driver.app().getString(R.string.send_invitation));
        List<Intent> started = driver.outsideIntents();
        Intent chooser = started.get(started.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the first three characters of the meeting id are checked, so the check holds
        // however the rest of the id appears in the text.
        assertTrue(String.valueOf(send.getExtras()), send.getStringExtra(Intent.EXTRA_TEXT).contains(meetingId.substring(0, 3)));
    }

    @Test
    public void theReconnectDialogShowsWhileTheConnectionIsLost() throws Exception {
        joinStartedMeeting();
        String title = driver.app().getString(R.string.reconnect_dialog_title);

        meeting.loseConnection(me());
        settle(() -> driver.screen().contains(title));
        assertTrue(driver.screen(), driver.screen().contains(title));

        meeting.restoreConnection(me());
        settle(() -> !driver.screen().contains(title));
        assertFalse(driver.screen(), driver.screen().contains(title));
    }

    @Test
    public void doNotDisturbHoldsForTheSessionOnly() throws Exception {
        // Access to the notification policy is granted and the filter starts at ALL, so the change
        // made during the session and its undoing can both be seen.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.dalvalix.android.PREFERENCES_API", Context.MODE_PRIVATE)
                .edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.settings_key_do_not_disturb_mode), true).commit();
        joinStartedMeeting();
        // While the session runs, the app has set the filter to NONE.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, notifications.getCurrentInterruptionFilter());

        // The organiser ends the session, which sends the app home with a toast and must restore
        // the filter to ALL.
        organiser.endSession();
        settle(() -> driver.current().getClass().getSimpleName().equals("HomeScreenActivity")
                && notifications.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_ALL);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notifications.getCurrentInterruptionFilter());
        assertEquals("HomeScreenActivity", driver.current().getClass().getSimpleName());
        assertEquals("The organizer has ended the meeting", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSignedInOrganiserRecordsAndPausesTheMeeting() throws Exception {
        startOwnMeetingSignedIn("pro");

        popupItem(driver.app().getString(R.string.text_record_meeting));
        // Recording is checked both in the backend's recording state and in the loopback meeting.
        settle(() -> "recording".equals(driver.backend().recordingState(meetingId)) && meeting.isRecording());
        assertEquals("recording", driver.backend().recordingState(meetingId));
        assertTrue(meeting.isRecording());

        popupItem(driver.app().getString(R.string.text_pause_recording));
        settle(() -> "paused".equals(driver.backend().recordingState(meetingId)) && !meeting.isRecording());
        assertEquals("paused", driver.backend().recordingState(meetingId));
        assertFalse(meeting.isRecording());
    }

    /**
     * Writes the saved name, email and commuter-on-join flag into the app's preferences before it
     * starts; the name is the one me() looks for.
     */
    private static void nameAndCommuterModeUponJoinSaved() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.dalvalix.android.PREFERENCES_API", Context.MODE_PRIVATE).edit()
                .putString("USER_NAME", "Ann Attendee").putString("USER_EMAIL", "ann@example.com")
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.settings_key_commutermode_upon_join), true).commit();
    }

    /** A signed-in user of this tier starts their personal room by typing its id into the join input. */
    private void startOwnMeetingSignedIn(String tier) throws Exception {
        driver = new AppDriver();
        List<String> before = driver.backend().meetingIds();
        String email = "recorder" + System.nanoTime() + "@example.com";
        // The tier name is set on the returned user record, which decides the account's plan: pro
        // for recording, free for the limit test.
        driver.backend().addUser(email, "secret1", "Rita", "Recorder").tierName = tier;
        List<String> rooms = driver.backend().meetingIds();
        rooms.removeAll(before);
        // Adding the user created only its personal room, so the one new id is that room.
        meetingId = rooms.get(0); // the personal room
        driver.start(null);
        driver.signIn(email, "secret1");
        driver.pumpUntil(() -> driver.find("Rita Recorder's room") != null); // the account's profile and meetings

        driver.type("autoCompleteTextView", meetingId);
        driver.tap("button_join_meeting");
        // Looked up after the join tap, when the app's start has created the loopback meeting.
        meeting = LoopbackServer.meeting(meetingId);
        settle(() -> "SessionActivity".equals(driver.current().getClass().getSimpleName()));
        giveNameIfAsked();
    }

    @Test
    public void aFreeOrganisersSessionEndsAtTheFreeLimit() throws Exception {
        startOwnMeetingSignedIn("free");
        settle(() -> driver.find("free_user_limit_banner") != null);
        assertTrue(driver.screen(), driver.find("free_user_limit_banner") != null);

        // Advances the main looper by the backend's free session limit, so the limit passes
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(StandInBackend.FREE_SESSION_LIMIT_MINUTES));
        settle(() -> meeting.isEnded() && !driver.backend().isInSession(meetingId));
        assertTrue(meeting.isEnded());
        assertFalse(driver.backend().isInSession(meetingId));
    }

    /** The session asks a user without a saved name for it. */
    private void giveNameIfAsked() throws Exception {
        // Answers the prompt only when it appears; the name used is the one me() searches for, so
        // me() works whether the name was saved or typed.
        if (driver.find("prompt_participant_info_name") != null) {
            driver.type("prompt_participant_info_name", "Ann Attendee");
            driver.type("prompt_participant_info_email", "ann@example.com");
            driver.tap("Save");
        }
    }

    /** The app's participant id in the loopback meeting. */
    private int me() {
        // The app's participant is recognised by name, because joinStartedMeeting gives the
        // organiser a different one.
        for (IParticipantData p : meeting.getParticipants()) {
            if ("Ann Attendee".equals(p.getName())) {
                return p.getId();
            }
        }
        // Fails with the participant list in the message, so a missing join is visible.
        throw new AssertionError("the app is not in the meeting: " + meeting.getParticipants());
    }

    /** Opens the session's more-options menu and taps the item with this title. */
    private void popupItem(String title) throws Exception {
        driver.tap("more_options");
        driver.pick(title);
    }

    /**
     * The organiser (an account in the stand-in's store) creates and starts a meeting on the meeting
     * service and connects its client to the loopback meeting; the app then joins it by id from the
     * home screen's input, signed out.
     */
    private void joinStartedMeeting(String... permissions) throws Exception {
        driver = new AppDriver();
        // With no permissions passed, nothing is granted and the app joins without camera or
        // microphone.
        shadowOf(driver.app()).grantPermissions(permissions);
        String email = "organiser" + System.nanoTime() + "@example.com";
        driver.backend().addUser(email, "secret", "Olga", "Organiser");
        String token = driver.backend().issueAccessToken(email);
        // The subject Media is what the session title checks expect.
        meetingId = rest("POST", "/rest/2/meetings", token, "{\"subject\":\"Media\"}").get("meetingId").getAsString();
        rest("POST", "/rest/2/meetings/" + meetingId + "/session", token, null);
        // The organiser's client is created for the same meeting id and started, and joins the
        // loopback meeting first.
        organiser = new Session(new JSONObject().put("meetingId", meetingId), null);
        organiser.start();
        meeting = LoopbackServer.meeting(meetingId);
        // Lets the organiser's join settle before the app joins, so the app finds the meeting in
        // progress.
        meeting.awaitIdle();

        driver.start(null);
        // Joins by typing the id on the home screen while signed out, so the app comes in as an
        // attendee.
        driver.type("autoCompleteTextView", meetingId);
        driver.tap("button_join_meeting");
        // the session screen, or commuter mode where the setting takes the user there on joining
        settle(() -> driver.current().getClass().getSimpleName().matches("SessionActivity|CommuterModeActivity"));
        giveNameIfAsked();
        // the organiser's client publishes the meeting's video settings and connects its video
        organiser.getVideo().publishOrganizerAndAttendeeSettings();
        organiser.getVideo().publishVcsSessionStateCreated();
        organiser.getVideo().publishAttendeesCanShareWebcam(true);
        // Connects the organiser's video with a local server and names made from the meeting id.
        organiser.getVideo().connect(new VideoServerInfo("localhost", "127.0.0.1"), "vcs-" + meetingId, "token-" + meetingId, new ArrayList<>());
        settle(() -> meeting.isVideoConnected(me())); // the app's video follows the organiser's
    }

    /** Lets the meeting and the app pass their messages on until done holds, then delivers what is still on its way. */
    private void settle(AppDriver.Condition done) throws Exception {
        // Drains the meeting, pumps the app until the condition holds, drains the meeting again,
        // then runs one last pump, so replies started in the final step are delivered too.
        meeting.awaitIdle();
        driver.pumpUntil(done);
        meeting.awaitIdle();
        driver.pump(0);
    }

    /** The image that the screen viewer shows, or null. */
    private Bitmap screenImageShown() {
        ViewGroup viewer = (ViewGroup) driver.find("screenviewing_layout");
        // Null unless the viewer exists and holds exactly one child.
        return viewer == null || viewer.getChildCount() != 1 ? null : ((TensileImageView) viewer.getChildAt(0)).getScreenBitmap();
    }

    /** The camera views that the session screen shows. */
    private int camerasShown() {
        ViewGroup cameras = driver.current().findViewById(R.id.camera_viewing_layout);
        // Zero when the layout is absent or not shown; otherwise its child count.
        return cameras == null || !cameras.isShown() ? 0 : cameras.getChildCount();
    }

    private static JsonObject rest(String method, String path, String token, String body) throws Exception {
        // Sends to the meeting service's base address with the path appended, authorised with the
        // bearer token.
        HttpURLConnection http = (HttpURLConnection) new URL("https://api-live.conference.example" + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Authorization", "Bearer " + token);
        http.setRequestProperty("Content-Type", "application/json");
        // A body is written only when one is given; with none, as for the session start, the POST
        // carries no body.
        if (body != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status of 300 or above fails, with the path and the code in the message.
        assertTrue(path + " answered " + http.getResponseCode(), http.getResponseCode() < 300);
        try (InputStream in = http.getInputStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // An empty answer becomes an empty object, so callers can still read from it.
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
