/*
 * Drives the app end to end under Robolectric against a backend store and a loopback meeting
 * server, covering an attendee's audio, participant list, chat and leaving, and a signed-in
 * organiser acting on others. Most tests begin with joinStartedMeeting, which fills the shared
 * fields driver, meeting, organiserId and organiser; the helpers read those fields, so they can
 * run only after it, or after the last test sets driver and meeting itself. Simulated clients come
 * from otherClient, and the chat they receive collects in chatReceived. Waiting alternates between
 * pumping the app's threads and meeting.awaitIdle, so messages cross in both directions. tearDown
 * clears the loopback server between tests.
 */
package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.view.View;

import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlButton;
import com.dalvalix.stubs.backend.BackendStore;
import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.capabilities.CapabilitiesData;
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData;
import com.pelvaro.commoncomponents.loopback.LoopbackChatMessage;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.loopback.LoopbackServer;
import com.pelvaro.commoncomponents.participant.IParticipantData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * In a session that an organiser started, joined by id from the home screen
 * as an attendee who does not sign in: audio, participants, chat, and leaving; and the organiser's actions
 * on others, as the signed-in organiser who started their own room.
 */
@RunWith(RobolectricTestRunner.class)
public class InSessionJobTest {

    /**
     * Base of the meeting REST endpoints that joinStartedMeeting posts to; appending a meeting id
     * and "/session" gives the call that starts that meeting.
     */
    private static final String MEETING_SERVICE = "https://meetings.vendor.example/rest/2/meetings";

    /**
     * Set anew by joinStartedMeeting, or directly by the organiser test; every helper goes through
     * it.
     */
    private AppDriver driver;
    /**
     * The loopback meeting the app is in; myId, myMuteState, otherClient and settle all read it,
     * so they fail while it is still null.
     */
    private LoopbackMeeting meeting;
    /**
     * Participant id of the organiser's simulated client, used to publish the chat permission and
     * to send chat as the organiser; only joinStartedMeeting sets it.
     */
    private int organiserId;
    /**
     * The organiser's account; its e-mail is what the participant list's copy action should put on
     * the clipboard.
     */
    private BackendStore.User organiser;
    /** Chat that reached the other participants' clients, by participant id. */
    private final List<Object[]> chatReceived = new CopyOnWriteArrayList<>();

    /**
     * LoopbackServer is reached through static calls, so its meetings outlive a test instance;
     * resetting after each test keeps one test's participants, capacity and passwords out of the
     * next.
     */
    @After
    public void tearDown() {
        LoopbackServer.reset();
    }

    /**
     * The organiser creates and starts a meeting (meeting service, then its client on the loopback
     * meeting); the app joins it by id from the home screen, the user gives a name and allows the
     * microphone, and the app connects its audio over the internet.
     */
    private void joinStartedMeeting() throws Exception {
        // A fresh driver for each join, so each test starts from an app that has not run before in
        // that test.
        driver = new AppDriver();
        // Declares telephony on the shadowed package manager; the audio test's dialling steps
        // expect the app to send an ACTION_CALL intent on this phone-capable device.
        shadowOf(driver.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true); // a phone
        // The nanoTime suffix gives every run a new address, so addUser never meets an account
        // that already exists.
        organiser = driver.backend().addUser("olga" + System.nanoTime() + "@example.com", "secret", "Olga", "Organiser");
        String token = driver.backend().issueAccessToken(organiser.email);
        String created = call("POST", MEETING_SERVICE, token, "{\"meetingType\":\"impromptu\",\"subject\":\"Weekly sync\"}");
        // The (?s) flag lets .* span newlines, and the optional quote accepts the id as a JSON
        // number or string. For example, {"meetingId":"123456789","subject":"Weekly sync"} gives
        // 123456789. If the key is missing, nothing matches and the whole body comes back
        // unchanged.
        String meetingId = created.replaceAll("(?s).*\"meetingId\"\\s*:\\s*\"?(\\d+).*", "$1");
        // Starts the meeting's session at the service before the organiser's client joins the
        // loopback meeting with start set.
        call("POST", MEETING_SERVICE + "/" + meetingId + "/session", token, "{}");
        meeting = LoopbackServer.meeting(meetingId);
        // The organiser joins as the starter (start true) and publishes its capabilities.
        organiserId = otherClient(organiser.fullName(), organiser.email, true);
        // Attendees may chat from the start; the chat test depends on this and later turns it off.
        meeting.publishAttendeesCanChat(organiserId, true);

        // No link: the app opens on its home screen, where the id is typed.
        driver.start(null);
        driver.type("autoCompleteTextView", meetingId);
        driver.tap("button_join_meeting");
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("SessionActivity"));
        // Asserted again so that a wait ending on some other screen fails here, with that screen's
        // name.
        assertEquals("SessionActivity", driver.current().getClass().getSimpleName());
        // The name must be exactly "Ann Attendee", because myId finds the app's participant by
        // that name.
        driver.type("prompt_participant_info_name", "Ann Attendee");
        driver.type("prompt_participant_info_email", "ann@example.com");
        driver.tap("Save");
        // Answers the permission the session asked for; without this the app never connects its
        // audio and the wait below never ends.
        allowRequestedPermission();
        meeting.awaitIdle();
        // Waits until the participant, the server's mute state and the button all agree. Every
        // test built on this helper starts from that connected, self-muted state.
        driver.pumpUntil(() -> meeting.getParticipant(myId()).getConnectionType() == IParticipantData.ConnectionType.Voip
                && myMuteState() == IAudio.MuteState.SELF_MUTED && micButton() == PrimaryControlButton.State.DEACTIVATED);
    }

    /** Another participant's client joins (or starts) the loopback meeting and publishes what it supports. */
    private int otherClient(String name, String email, boolean start) {
        // A one-element array lets the listener read an id that is assigned only after join
        // returns, which a captured local int cannot do. Events that arrive before join returns
        // are recorded against 0.
        int[] self = new int[1];
        self[0] = meeting.join((channel, event, args) -> {
            // Only chat deliveries are kept, each paired with the receiving client's id; all other
            // events are ignored.
            if (event.equals("chatReceived")) {
                chatReceived.add(new Object[]{self[0], args[0]});
            }
        }, name, email, null, start);
        // Every simulated client advertises chat, presenter and organizer support alike.
        CapabilitiesData capabilities = new CapabilitiesData();
        capabilities.setSupports(ICapabilitiesData.Capability.CHAT, true);
        capabilities.setSupports(ICapabilitiesData.Capability.PRESENTER, true);
        capabilities.setSupports(ICapabilitiesData.Capability.ORGANIZER, true);
        meeting.publishCapabilities(self[0], capabilities.getContainer());
        // Waits until the join and capabilities have been processed, so callers can check the app
        // straight away.
        meeting.awaitIdle();
        return self[0];
    }

    /** That client connects its audio by internet, publishes the connection and unmutes, as the app does for itself. */
    private int otherClientAudio(int id) {
        // The returned VoIP connection id is the key that getMuteState uses, so the caller keeps
        // it for checking mutes later.
        int voip = meeting.connectAudio(id, IAudio.ConnectionType.VOIP);
        IParticipantData info = meeting.getParticipant(id);
        // The connection id and type go on the participant info before it is shared, so other
        // participants receive both in one update.
        info.setVoipConnectionId(voip);
        info.setConnectionType(IParticipantData.ConnectionType.Voip);
        meeting.shareParticipantInfo(id, info);
        meeting.muteOf(id, false);
        meeting.awaitIdle();
        return voip;
    }

    /**
     * Lets the app's worker thread, the meeting and the screen pass their messages on until done
     * holds (about a minute at most on a loaded machine), then delivers what is still on its way.
     */
    private void settle(BooleanSupplier done) throws Exception {
        // At most 300 rounds of pump(200): 300 × 200 = 60000, about a minute. Each round also lets
        // the meeting go idle, so replies from either side are delivered before done is checked
        // again.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            driver.pump(200);
            meeting.awaitIdle();
        }
        // After the loop, one more idle wait and pump deliver whatever the last round set off.
        // settle never fails by itself, even when done never holds, so callers assert afterwards.
        meeting.awaitIdle();
        driver.pump(200);
    }

    private boolean screenShows(String text) {
        // A substring match on the driver's text rendering of the screen, so any longer text that
        // contains the given text also counts.
        return driver.screen().contains(text);
    }

    private int myId() {
        // The first participant named "Ann Attendee" wins. Participants stay listed after they
        // leave (the leaving test reads a Gone state), so an id taken before leaving still
        // resolves.
        for (IParticipantData p : meeting.getParticipants()) {
            if (p.getName().equals("Ann Attendee")) {
                return p.getId();
            }
        }
        // Throws rather than returning a sentinel, so a condition that calls myId before the app
        // has joined fails the test instead of waiting.
        throw new AssertionError("the app is not in the meeting");
    }

    /** The user allows what the app asked for in the system's permission dialog. */
    private void allowRequestedPermission() throws Exception {
        Activity activity = driver.current();
        // Reads the last permission request the activity made; the assertion fails when the app
        // asked for none.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the app asked for no permission", request);
        // Granting at application level makes later permission checks succeed. new int[n] is all
        // zeros, which is PERMISSION_GRANTED; for two permissions the result is {0, 0}.
        shadowOf(driver.app()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // Runs the work that the result callback posted before the caller goes on.
        driver.pump(0);
    }

    /** The display draws frames, so that animations that advance while drawing (drawers) run. */
    private void drawFrames() throws Exception {
        // 480×800 ARGB frames, drawn twenty times with pump(20) between them: about 400 of driver
        // time in which the drawer's animation can run.
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            driver.current().getWindow().getDecorView().draw(new Canvas(frame));
            driver.pump(20);
        }
    }

    /** Opens the actions of a participant's row in the participant list. */
    private void participantActions(String name) throws Exception {
        // Climbs from the view showing the name to its row card; the name has to sit inside a
        // participant card.
        View row = driver.find(name);
        // getIdentifier looks the id up by name at run time and returns 0 when no such resource
        // exists.
        int card = driver.app().getResources().getIdentifier("participant_list_item_card", "id", driver.app().getPackageName());
        while (row.getId() != card) {
            row = (View) row.getParent();
        }
        // Clicks the actions button inside that row only, so the popup belongs to this participant
        // and not to the first row in the list.
        row.findViewById(driver.app().getResources().getIdentifier("participant_actions", "id", driver.app().getPackageName())).performClick();
        driver.pump(0);
    }

    private IAudio.MuteState myMuteState() {
        // Mute state is kept per VoIP connection id, not per participant id, so the participant's
        // current connection is looked up first.
        return meeting.getMuteState(meeting.getParticipant(myId()).getVoipConnectionId());
    }

    private PrimaryControlButton.State micButton() {
        // Requires the "microphone" view to be a PrimaryControlButton; its current state mirrors
        // the mute.
        return ((PrimaryControlButton) driver.find("microphone")).getCurrentState();
    }

    private static String call(String method, String url, String token, String body) throws Exception {
        // Always sends the body with a bearer token and a JSON content type, even when the body is
        // "{}".
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status of 300 or above fails the test, with the method, URL and code in the message;
        // for example, 201 passes.
        assertTrue(method + " " + url + ": " + c.getResponseCode(), c.getResponseCode() < 300);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void audioConnectsByInternetMutesFromTheControlBarAndTheNotificationAndOffersThePhoneNumbers() throws Exception {
        joinStartedMeeting();

        // Connected by internet, muted until the user unmutes.
        assertEquals(IParticipantData.ConnectionType.Voip, meeting.getParticipant(myId()).getConnectionType());
        // SELF_MUTED: the app muted itself. The organiser test later expects ORGANIZER_MUTED for a
        // mute that others impose.
        assertEquals(IAudio.MuteState.SELF_MUTED, myMuteState());
        assertEquals(PrimaryControlButton.State.DEACTIVATED, micButton());

        driver.tap("microphone");
        meeting.awaitIdle();
        // The tap unmutes; the wait needs both the meeting's state and the button to change.
        driver.pumpUntil(() -> myMuteState() == IAudio.MuteState.UNMUTED && micButton() == PrimaryControlButton.State.ACTIVATED);
        assertEquals(IAudio.MuteState.UNMUTED, myMuteState());
        assertEquals(PrimaryControlButton.State.ACTIVATED, micButton());

        // The session notification offers Mute now; its action mutes.
        NotificationManager notifications = (NotificationManager) driver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Action mute = null;
        // Scans every posted notification. A notification may have null actions, which counts as
        // none; if several actions are titled Mute, the last one found is used.
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            for (Notification.Action action : n.actions == null ? new Notification.Action[0] : n.actions) {
                if (action.title.toString().equals("Mute")) {
                    mute = action;
                }
            }
        }
        assertNotNull("no Mute action in the session notification", mute);
        // Sends the PendingIntent as a tap on the action would. Pumping and then waiting for the
        // meeting lets the mute reach the server before the state is checked.
        mute.actionIntent.send();
        driver.pump(0);
        meeting.awaitIdle();
        driver.pumpUntil(() -> myMuteState() == IAudio.MuteState.SELF_MUTED && micButton() == PrimaryControlButton.State.DEACTIVATED);
        assertEquals(IAudio.MuteState.SELF_MUTED, myMuteState());
        assertEquals(PrimaryControlButton.State.DEACTIVATED, micButton());

        // Audio options: the drawer shows the connection, switches the speaker and offers the stand-in's dial-in numbers.
        driver.tap("more_options");
        driver.pick("Audio options");
        // The drawer's content shows only after frames have been drawn.
        drawFrames();
        driver.pumpUntil(() -> screenShows("Connected by internet") && screenShows("Dial +1 (571) 555-0142"));
        String drawer = driver.screen();
        assertTrue(drawer, drawer.contains("Connected by internet") && drawer.contains("Dial +1 (571) 555-0142"));
        AudioManager audioManager = (AudioManager) driver.app().getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audioManager.isSpeakerphoneOn()); // internet audio starts on the speaker
        // Asserted straight after the tap, with no pump in between.
        driver.tap("speaker_switch");
        assertFalse(audioManager.isSpeakerphoneOn());
        driver.tap("view_more_phone_numbers");
        String screen = driver.screen();
        assertTrue(screen, screen.contains("+ dialog") && screen.contains("United States") && screen.contains("+1 (571) 555-0142"));
        // The access code shown is the meeting id.
        assertTrue(screen, screen.contains("Access code: " + meeting.getId()));

        // Dialling a number calls the meeting with its access code; once the call is in, the audio moves to the phone.
        driver.tap("+1 (571) 555-0142");
        // Dialling first asks for a permission; the call intent is inspected only after it has
        // been granted.
        allowRequestedPermission();
        Intent call = null;
        int calls = 0;
        // Counts the ACTION_CALL intents the app sent outside; exactly one is expected, and its
        // data has to carry the meeting id.
        for (Intent started : driver.outsideIntents()) {
            if (Intent.ACTION_CALL.equals(started.getAction())) {
                call = started;
                calls++;
            }
        }
        assertNotNull(driver.outsideIntents().toString(), call);
        assertEquals(driver.outsideIntents().toString(), 1, calls); // one tap places one call
        assertTrue(call.getDataString(), call.getDataString().contains(meeting.getId()));
        // Simulates the phone call arriving for this participant; the returned phone connection id
        // is checked after disconnecting.
        int phone = meeting.dialIn(myId());
        settle(() -> screenShows("Connected by phone"));
        assertEquals(IParticipantData.ConnectionType.Pstn, meeting.getParticipant(myId()).getConnectionType());
        assertTrue(driver.screen(), driver.screen().contains("Connected by phone"));

        // Disconnecting hangs up the phone leg too.
        driver.tap("audio_option_disconnect");
        settle(() -> screenShows("Not connected to audio"));
        // A null mute state means the meeting no longer knows the phone connection: disconnecting
        // ended it.
        assertEquals(null, meeting.getMuteState(phone));
        assertTrue(driver.screen(), driver.screen().contains("Not connected to audio"));

        // Dialling in by hand: the app waits for the call, then is connected by phone.
        driver.tap("audio_option_pstn_manual");
        settle(() -> screenShows("Waiting for you to dial in"));
        assertTrue(driver.screen(), driver.screen().contains("Waiting for you to dial in"));
        meeting.dialIn(myId());
        settle(() -> screenShows("Connected by phone"));
        assertTrue(driver.screen(), driver.screen().contains("Connected by phone"));

        // A phone that dialled in before the app asks for the phone audio is connected when it does.
        driver.tap("audio_option_disconnect");
        settle(() -> screenShows("Not connected to audio"));
        // The call arrives while the app is not connected, before it asks for phone audio; the app
        // has to pick up that waiting call when it does ask.
        meeting.dialIn(myId());
        driver.tap("audio_option_pstn_manual");
        settle(() -> screenShows("Connected by phone"));
        assertTrue(driver.screen(), driver.screen().contains("Connected by phone"));

        // The number may be edited before dialling: the call goes to the number as typed.
        driver.tap("audio_option_disconnect");
        settle(() -> screenShows("Not connected to audio"));
        driver.tap("edit_number_before_dial");
        driver.type("edited_phone_number", "+1 571 555 0199");
        driver.tap("Dial");
        settle(() -> screenShows("Waiting for you to dial in"));
        List<Intent> started = driver.outsideIntents();
        // The most recent outside intent is the call placed from the edited number.
        Intent edited = started.get(started.size() - 1);
        assertEquals(Intent.ACTION_CALL, edited.getAction());
        assertTrue(edited.getDataString(), edited.getDataString().contains("0199")); // the typed number, not the given one
    }

    @Test
    public void participantListShowsRolesAndFollowsJoinsAndLeaves() throws Exception {
        joinStartedMeeting();
        driver.tap("action_participant_list_custom_layout");
        assertEquals("ParticipantListActivity", driver.current().getClass().getSimpleName());
        String screen = driver.screen();
        // The app's own row is marked "Attendee(Me)".
        assertTrue(screen, screen.contains("Ann Attendee") && screen.contains("Attendee(Me)"));
        // Screen text shows a view's id next to its text, which is why the role is matched with
        // its id.
        assertTrue(screen, screen.contains("Olga Organiser") && screen.contains("text #participant_role: Organizer"));

        // Ben joins without starting the meeting, after the list is already open.
        int ben = otherClient("Ben Brown", "ben@example.com", false);
        driver.pumpUntil(() -> screenShows("Ben Brown"));
        assertTrue(driver.screen(), driver.screen().contains("Ben Brown"));
        meeting.leave(ben);
        meeting.awaitIdle();
        driver.pumpUntil(() -> !screenShows("Ben Brown"));
        assertFalse(driver.screen(), driver.screen().contains("Ben Brown"));

        // An attendee may copy the organiser's e-mail; the organiser's actions are not offered.
        participantActions("Olga Organiser");
        driver.pick("Copy email");
        ClipboardManager clipboard = (ClipboardManager) driver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(organiser.email, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void chatSendsToEveryoneReceivesWithSenderAndChatsPrivately() throws Exception {
        joinStartedMeeting();
        // Ben joins before the chat opens, so the list of recipients can include him.
        int ben = otherClient("Ben Brown", "ben@example.com", false);
        driver.menu("action_chat");
        assertEquals("ChatActivity", driver.current().getClass().getSimpleName());
        driver.pumpUntil(() -> screenShows("Ben Brown"));
        String list = driver.screen();
        assertTrue(list, list.contains("Everyone") && list.contains("Organizers") && list.contains("Ben Brown"));

        driver.tap("Everyone");
        // An empty message can't be sent.
        assertFalse(driver.find("send_message_button").isEnabled());
        // Tapping the disabled button must send nothing; the count of exactly two below confirms
        // it.
        driver.tap("send_message_button");
        driver.type("send_message_edit_text", "Hello all");
        driver.tap("send_message_button"); // sent on a thread of its own
        // One record per receiving client: the organiser and Ben. The app does not record its own
        // messages.
        driver.pumpUntil(() -> chatReceived.size() >= 2);
        meeting.awaitIdle();
        assertEquals(2, chatReceived.size());
        for (Object[] received : chatReceived) {
            LoopbackChatMessage message = (LoopbackChatMessage) received[1];
            assertEquals("Hello all", message.getText());
            assertEquals(IChatMessage.Group.Everyone, message.getRecipientGroup());
        }

        // The organiser allowing chat again, as it already is, leaves the chat open.
        meeting.publishAttendeesCanChat(organiserId, true);
        meeting.chatFrom(organiserId, "Welcome, Ann", IChatMessage.Group.Everyone, 0);
        meeting.awaitIdle();
        // Also stops waiting if the chat activity has closed, so a chat that closed wrongly fails
        // at the next assertion instead of waiting out the time.
        driver.pumpUntil(() -> screenShows("Welcome, Ann") || !driver.current().getClass().getSimpleName().equals("ChatActivity"));
        assertEquals("ChatActivity", driver.current().getClass().getSimpleName());
        String chat = driver.screen();
        assertTrue(chat, chat.contains("Hello all") && chat.contains("Welcome, Ann") && chat.contains("Olga Organiser"));

        // Privately to Ben: only Ben's client gets it.
        driver.back();
        driver.tap("Ben Brown");
        driver.type("send_message_edit_text", "Just for you");
        driver.tap("send_message_button");
        driver.pumpUntil(() -> chatReceived.size() >= 4);
        meeting.awaitIdle();
        // Index trace: 0 and 1 are "Hello all" to the organiser and Ben, 2 is the organiser's
        // "Welcome, Ann" to Ben, and 3 is the private message, so it must be Ben's.
        assertEquals(4, chatReceived.size()); // Ben also got the organiser's message to everyone
        Object[] last = chatReceived.get(3);
        assertEquals(ben, last[0]);
        assertEquals("Just for you", ((LoopbackChatMessage) last[1]).getText());
        assertEquals(IChatMessage.Group.Private, ((LoopbackChatMessage) last[1]).getRecipientGroup());

        // Back on the list, Ben's private answer is unread on his row; the organiser turning chat off closes the chat.
        driver.back();
        // Ben answers privately to the app's participant id, while the app shows the recipient
        // list.
        meeting.chatFrom(ben, "Thanks", IChatMessage.Group.Private, myId());
        meeting.awaitIdle();
        driver.pumpUntil(() -> driver.find("participant_chat_notification") != null); // an unread badge shows
        int badge = driver.app().getResources().getIdentifier("participant_chat_notification", "id", driver.app().getPackageName());
        View row = driver.find("Ben Brown");
        // Climbs from Ben's name until an ancestor contains a badge, so the badge found belongs to
        // that part of the list.
        while (row.findViewById(badge) == null) {
            row = (View) row.getParent();
        }
        assertEquals(View.VISIBLE, row.findViewById(badge).getVisibility());
        // Turning chat off has to close the open chat and return to the session screen.
        meeting.publishAttendeesCanChat(organiserId, false);
        meeting.awaitIdle();
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("SessionActivity"));
        assertEquals("SessionActivity", driver.current().getClass().getSimpleName());
    }

    @Test
    public void leavingAfterConfirmationGoesThroughThePostSessionScreenToTheHomeScreen() throws Exception {
        joinStartedMeeting();
        // The id is taken before leaving and kept, so the same participant can be checked once it
        // is Gone.
        int me = myId();
        driver.tap("end_session");
        String confirm = driver.screen();
        assertTrue(confirm, confirm.contains("Leave this meeting?"));
        driver.tap("End");
        meeting.awaitIdle();
        // Waits for both the home screen and the meeting's disconnect, since each arrives on its
        // own side.
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("HomeScreenActivity") && !meeting.isConnected(me));

        assertEquals("HomeScreenActivity", driver.current().getClass().getSimpleName());
        assertFalse(meeting.isConnected(me));
        assertEquals(IParticipantData.State.Gone, meeting.getParticipant(me).getState());
        // The post-session screen counted the session and noted its end for the rating prompt.
        android.content.SharedPreferences preferences = driver.app().getSharedPreferences("com.dalvalix.android.PREFERENCES_API", 0);
        assertEquals(1, preferences.getInt("SESSION_COUNT", 0));
        assertTrue(System.currentTimeMillis() - preferences.getLong("LAST_SESSION_TIMESTAMP", 0) < 60_000);
    }

    @Test
    public void theSignedInOrganiserMutesPromotesAndExcusesAParticipantAndNamesACaller() throws Exception {
        driver = new AppDriver();
        // Meeting ids are taken before and after the account is added, and the difference is the
        // new user's room. For example, [a, b] then [a, b, c] leaves [c].
        List<String> rooms = driver.backend().meetingIds();
        String email = "olga" + System.nanoTime() + "@example.com";
        driver.backend().addUser(email, "secret1", "Olga", "Organiser");
        List<String> room = driver.backend().meetingIds();
        room.removeAll(rooms);
        driver.start(null);
        driver.signIn(email, "secret1");
        driver.pumpUntil(() -> driver.find("Olga Organiser's room") != null);
        driver.tap("Olga Organiser's room");
        driver.tap("Start");
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("SessionActivity"));
        assertEquals(driver.screen(), "SessionActivity", driver.current().getClass().getSimpleName());
        // room.get(0) expects that adding the user created exactly one new meeting.
        meeting = LoopbackServer.find(room.get(0));
        // The prompt shows only when the session lacks a name; otherwise the organiser's name is
        // already known.
        if (driver.find("prompt_participant_info_name") != null) { // the session asks for the name it lacks
            driver.type("prompt_participant_info_name", "Olga Organiser");
            driver.tap("Save");
        }
        allowRequestedPermission(); // the organiser's audio connects: its mutes of others go through it
        int ben = otherClient("Ben Brown", "ben@example.com", false);
        int benAudio = otherClientAudio(ben);
        driver.tap("action_participant_list_custom_layout");
        // the list shows the audio: the organiser's own, muted, and Ben's, unmuted
        driver.pumpUntil(() -> driver.frontWindow().findViewWithTag("voipmuted") != null && driver.frontWindow().findViewWithTag("voipunmuted") != null);

        // A mute shows as the organiser's: the next popup offers Unmute.
        participantActions("Ben Brown");
        driver.pick("Mute");
        // ORGANIZER_MUTED, not SELF_MUTED, is what makes the next popup offer Unmute.
        settle(() -> meeting.getMuteState(benAudio) == IAudio.MuteState.ORGANIZER_MUTED);
        assertEquals(IAudio.MuteState.ORGANIZER_MUTED, meeting.getMuteState(benAudio));
        participantActions("Ben Brown");
        driver.pick("Unmute");
        settle(() -> meeting.getMuteState(benAudio) == IAudio.MuteState.UNMUTED);
        assertEquals(IAudio.MuteState.UNMUTED, meeting.getMuteState(benAudio));

        participantActions("Ben Brown");
        driver.pick("Make presenter");
        settle(() -> meeting.getPresenterId() == ben);
        participantActions("Ben Brown");
        driver.pick("Make organizer");
        settle(() -> meeting.isOrganizer(ben));
        // Becoming organizer must not take the presenter role away from Ben.
        assertEquals(ben, meeting.getPresenterId());
        assertEquals(IParticipantData.Role.Organizer, meeting.getParticipant(ben).getRole());
        participantActions("Ben Brown");
        driver.pick("Excuse from meeting");
        settle(() -> !screenShows("Ben Brown"));
        // An excused participant stays in the meeting's list as Gone and leaves the app's list.
        assertEquals(IParticipantData.State.Gone, meeting.getParticipant(ben).getState());
        assertFalse(driver.screen(), driver.screen().contains("Ben Brown"));

        // A caller who dialled in without identifying gets the name the organiser gives.
        int caller = meeting.addPhoneCaller("+15715550100");
        meeting.awaitIdle();
        driver.pumpUntil(() -> screenShows("+15715550100"));
        participantActions("+15715550100");
        driver.pick("Edit name");
        driver.type("unidentified_caller_name", "Carla Caller");
        driver.tap("Save");
        settle(() -> screenShows("Carla Caller"));
        // The new name must reach the meeting, not only the screen.
        assertEquals("Carla Caller", meeting.getParticipant(caller).getName());
        assertTrue(driver.screen(), driver.screen().contains("Carla Caller"));
    }
}
