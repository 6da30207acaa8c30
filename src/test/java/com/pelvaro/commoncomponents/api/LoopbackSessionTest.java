/*
 * Robolectric tests that drive several Session objects against one loopback meeting and check what
 * each client sees. Each test builds its sessions in order: the organiser calls start and
 * attendees call join. It attaches recorders that keep the arguments of every event with a given
 * name, then acts through a session or through the meeting itself. It calls meeting.awaitIdle
 * before reading the recorders or the meeting's state. setUp and tearDown reset LoopbackServer, so
 * each test gets a fresh meeting.
 */
package com.pelvaro.commoncomponents.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.loopback.LoopbackServer;
import com.pelvaro.commoncomponents.participant.IParticipantData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * In-session rules taken through the SDK's session, its facades and managers (Audio over
 * AudioConnectionManager, Chat, Participant, ScreenCapture, ScreenViewing) and the loopback meeting
 * that stands in for the servers and engines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoopbackSessionTest
{
    /**
     * Shared by setUp and newSession, so every session in a test joins the meeting that setUp
     * fetched.
     */
    private static final String MEETING_ID = "123456789";

    private LoopbackMeeting meeting;

    @Before
    public void setUp()
    {
        LoopbackServer.reset();
        // MCC is initialised in every test, after the server reset and before any Session exists.
        MCC.init(RuntimeEnvironment.getApplication(), MCC.LogLevel.INFO, false);
        meeting = LoopbackServer.meeting(MEETING_ID);
    }

    @After
    public void tearDown()
    {
        LoopbackServer.reset();
    }

    private Session newSession() throws Exception
    {
        // Only the meeting id is given, and the second argument is null in every test.
        return new Session(new JSONObject().put("meetingId", MEETING_ID), null);
    }

    private static List<Object[]> record(ISession session, String event)
    {
        // CopyOnWriteArrayList lets handlers add entries while the test thread reads. Each entry
        // is one event's argument array, so get(0)[1] is the second argument of the first event.
        List<Object[]> events = new CopyOnWriteArrayList<>();
        session.on(event, args -> events.add(args));
        return events;
    }

    private static List<Object[]> record(IEventSource source, String event)
    {
        List<Object[]> events = new CopyOnWriteArrayList<>();
        source.on(event, args -> events.add(args));
        return events;
    }

    private int connectVoip(Session session)
    {
        // Registered before connect so the association event is caught. Its arguments are the
        // connection type and the VoIP connection id, which this helper returns.
        List<Object[]> associations = record(session.getAudio(), "association");
        assertTrue(session.getAudio().connect(IAudio.ConnectionType.VOIP));
        meeting.awaitIdle();
        assertEquals(1, associations.size());
        assertEquals(IAudio.ConnectionType.VOIP, associations.get(0)[0]);
        return (Integer) associations.get(0)[1];
    }

    @Test
    public void organiserStartsAndAttendeeJoins() throws Exception
    {
        Session organiser = newSession();
        List<Object[]> organiserJoined = record(organiser, "sessionJoined");
        organiser.start();
        Session attendee = newSession();
        List<Object[]> attendeeJoined = record(attendee, "sessionJoined");
        // Listening on the organiser's participant facade before the attendee joins catches the
        // update for the new participant at index 0.
        List<Object[]> seenByOrganiser = record(organiser.getParticipant(), "participantUpdated");
        attendee.join();
        meeting.awaitIdle();

        assertEquals(1, organiserJoined.size());
        assertEquals(1, attendeeJoined.size());
        assertTrue(organiser.isConnected() && attendee.isConnected());
        assertEquals(IParticipantData.Role.Organizer, organiser.getParticipant().getMyParticipantData().getRole());
        assertEquals(IParticipantData.Role.Attendee, attendee.getParticipant().getMyParticipantData().getRole());
        // Two participants: the organiser and the attendee itself.
        assertEquals(2, attendee.getParticipant().getAllParticipants().size());
        assertEquals(attendee.getParticipant().getMyParticipantId(), ((IParticipantData) seenByOrganiser.get(0)[0]).getId());
    }

    @Test
    public void muteSelfChangesTheMuteStateEveryClientSees() throws Exception
    {
        Session organiser = newSession();
        organiser.start();
        Session attendee = newSession();
        attendee.join();
        meeting.awaitIdle();
        int voipId = connectVoip(attendee);
        // The recorders are attached after connectVoip, so index 0 is the mute change and not
        // anything from connecting. The arguments are the VoIP id and the new state.
        List<Object[]> seenByOrganiser = record(organiser.getAudio(), "muteStateChanged");
        List<Object[]> seenByAttendee = record(attendee.getAudio(), "muteStateChanged");

        attendee.getAudio().muteSelf(true, voipId);
        meeting.awaitIdle();

        assertEquals(IAudio.MuteState.SELF_MUTED, meeting.getMuteState(voipId));
        assertEquals(voipId, seenByOrganiser.get(0)[0]);
        assertEquals(IAudio.MuteState.SELF_MUTED, seenByOrganiser.get(0)[1]);
        // The muting client receives the event too, not only the other clients.
        assertEquals(IAudio.MuteState.SELF_MUTED, seenByAttendee.get(0)[1]);

        attendee.getAudio().muteSelf(false, voipId);
        meeting.awaitIdle();
        assertEquals(IAudio.MuteState.UNMUTED, meeting.getMuteState(voipId));
    }

    @Test
    public void aParticipantAddedToTheMeetingReachesTheClients() throws Exception
    {
        Session attendee = newSession();
        attendee.join();
        meeting.awaitIdle();
        // Attached after the attendee joined, so only Carl's changes are recorded. The update at
        // index 0 comes from addParticipant, and the one at index 1 carries the VoIP id from
        // connectAudioOf.
        List<Object[]> updated = record(attendee.getParticipant(), "participantUpdated");
        List<Object[]> muted = record(attendee.getAudio(), "muteStateChanged");

        int carl = meeting.addParticipant("Carl", IParticipantData.Role.Attendee);
        int carlVoip = meeting.connectAudioOf(carl);
        // A mute that the meeting sets for Carl shows as SELF_MUTED in the assertions below.
        meeting.muteOf(carl, true);
        meeting.awaitIdle();

        assertEquals("Carl", ((IParticipantData) updated.get(0)[0]).getName());
        assertEquals(carlVoip, ((IParticipantData) updated.get(1)[0]).getVoipConnectionId());
        assertEquals(carlVoip, muted.get(0)[0]);
        assertEquals(IAudio.MuteState.SELF_MUTED, muted.get(0)[1]);
        // Two participants: the attendee and Carl, since no organiser started this meeting.
        assertEquals(2, attendee.getParticipant().getAllParticipants().size());
    }

    @Test
    public void organiserMuteHoldsUntilTheOrganiserUnmutes() throws Exception
    {
        Session organiser = newSession();
        organiser.start();
        Session attendee = newSession();
        attendee.join();
        meeting.awaitIdle();
        connectVoip(organiser);
        int attendeeVoip = connectVoip(attendee);

        organiser.getAudio().forceMuteParticipant(attendeeVoip);
        meeting.awaitIdle();
        assertEquals(IAudio.MuteState.ORGANIZER_MUTED, meeting.getMuteState(attendeeVoip));

        // The attendee's own unmute leaves an organiser mute in place; only unmuteParticipant
        // lifts it.
        attendee.getAudio().muteSelf(false, attendeeVoip);
        meeting.awaitIdle();
        assertEquals(IAudio.MuteState.ORGANIZER_MUTED, meeting.getMuteState(attendeeVoip));

        organiser.getAudio().unmuteParticipant(attendeeVoip);
        meeting.awaitIdle();
        assertEquals(IAudio.MuteState.UNMUTED, meeting.getMuteState(attendeeVoip));
    }

    @Test
    public void muteIsIgnoredWhileAudioIsNotConnected() throws Exception
    {
        Session attendee = newSession();
        attendee.join();
        meeting.awaitIdle();
        int voipId = connectVoip(attendee);
        assertTrue(attendee.getAudio().disconnect());
        meeting.awaitIdle();

        // Muting the id of a disconnected connection leaves the meeting with no state for it, so
        // getMuteState gives null.
        attendee.getAudio().muteSelf(true, voipId);
        meeting.awaitIdle();
        assertEquals(null, meeting.getMuteState(voipId));
    }

    @Test
    public void chatReachesOnlyItsRecipients() throws Exception
    {
        Session organiser = newSession();
        organiser.start();
        Session first = newSession();
        first.join();
        Session second = newSession();
        second.join();
        meeting.awaitIdle();
        // The recorders are attached after every join, so only chat messages are counted.
        List<Object[]> toOrganiser = record(organiser.getChat(), "chatReceived");
        List<Object[]> toFirst = record(first.getChat(), "chatReceived");
        List<Object[]> toSecond = record(second.getChat(), "chatReceived");

        try
        {
            // Attendees are refused until publishAttendeesCanChat(true), and the counts below show
            // that the refused message is never delivered.
            first.getChat().sendToGroup("before allowed", IChatMessage.Group.Everyone);
            fail("An attendee chats only once organisers allow it");
        }
        catch (ApiException expected)
        {
        }
        organiser.getChat().publishAttendeesCanChat(true);
        first.getChat().sendToGroup("to the organisers", IChatMessage.Group.Organizers);
        first.getChat().sendPrivate("just for you", second.getParticipant().getMyParticipantId());
        organiser.getChat().sendToGroup("hello all", IChatMessage.Group.Everyone);
        meeting.awaitIdle();

        // Senders do not receive their own messages. The organiser gets only the Organizers
        // message, first gets only "hello all", and second gets the private message and then
        // "hello all", in send order.
        assertEquals(1, toOrganiser.size());
        IChatMessage organisersMessage = (IChatMessage) toOrganiser.get(0)[0];
        assertEquals("to the organisers", organisersMessage.getText());
        assertEquals(first.getParticipant().getMyParticipantId(), organisersMessage.getSenderId());
        assertEquals(1, toFirst.size());
        assertEquals("hello all", ((IChatMessage) toFirst.get(0)[0]).getText());
        assertEquals(2, toSecond.size());
        assertEquals(IChatMessage.Group.Private, ((IChatMessage) toSecond.get(0)[0]).getRecipientGroup());
        assertEquals("hello all", ((IChatMessage) toSecond.get(1)[0]).getText());
    }

    @Test
    public void thePresenterSharesItsScreenWithTheOthers() throws Exception
    {
        Session organiser = newSession();
        organiser.start();
        Session attendee = newSession();
        attendee.join();
        meeting.awaitIdle();
        List<Object[]> presenterChanged = record(attendee, "presenterChanged");
        List<Object[]> viewingStarted = record(attendee.getScreenViewing(), "started");
        List<Object[]> viewingStopped = record(attendee.getScreenViewing(), "stopped");

        organiser.getParticipant().setPresenter(organiser.getParticipant().getMyParticipantId());
        meeting.awaitIdle();
        // The event's argument is the new presenter's participant id.
        assertEquals(organiser.getParticipant().getMyParticipantId(), presenterChanged.get(0)[0]);

        try
        {
            organiser.getScreenCapture().start();
            fail("Capture needs the user's consent first");
        }
        catch (ApiException expected)
        {
        }
        // RESULT_OK with an empty Intent is enough for authorize to let start through.
        organiser.getScreenCapture().authorize(Activity.RESULT_OK, new Intent());
        organiser.getScreenCapture().start();
        meeting.awaitIdle();
        assertEquals(1, viewingStarted.size());
        assertTrue(attendee.getScreenViewing().isScreenViewingOn());
        // Only the other clients view the screen; the presenter's own viewing stays off.
        assertFalse(organiser.getScreenViewing().isScreenViewingOn());

        // A 150 by 90 red image with one blue pixel at (140, 80), near its corner, shows that the
        // size and pixel positions survive. Real pixel work needs GraphicsMode NATIVE.
        Bitmap screen = Bitmap.createBitmap(150, 90, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.RED);
        screen.setPixel(140, 80, Color.BLUE);
        // The attendee subscribes before the image is pushed, so the image reaches its view.
        attendee.getScreenViewing().subscribe();
        meeting.pushScreenImage(screen);
        meeting.awaitIdle();
        Bitmap shown = attendee.getScreenViewing().getView().getScreenBitmap();
        assertEquals(150, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(10, 10));
        assertEquals(Color.BLUE, shown.getPixel(140, 80));

        organiser.getScreenCapture().stop();
        meeting.awaitIdle();
        assertEquals(1, viewingStopped.size());
        assertFalse(attendee.getScreenViewing().isScreenViewingOn());
    }

    @Test
    public void aSharedCameraReachesTheClientsConnectedToVideo() throws Exception
    {
        Session organiser = newSession();
        organiser.start();
        Session attendee = newSession();
        attendee.join();
        meeting.awaitIdle();
        List<Object[]> settings = record(attendee.getVideo(), "attendeeSettingsReceived");
        List<Object[]> connected = record(attendee.getVideo(), "connectCompleted");
        List<Object[]> added = record(attendee.getVideo(), "videoStreamAdded");
        List<Object[]> removed = record(attendee.getVideo(), "videoStreamRemoved");

        organiser.getVideo().publishOrganizerAndAttendeeSettings();
        organiser.getVideo().publishVcsSessionStateCreated();
        meeting.awaitIdle();
        // The settings event carries the session id at index 1, the value passed third to connect
        // at index 2, and a Vector of VideoServerInfo at index 4. Both clients connect to its
        // first server.
        java.util.Vector<?> servers = (java.util.Vector<?>) settings.get(0)[4];
        com.pelvaro.video.VideoServerInfo server = (com.pelvaro.video.VideoServerInfo) servers.get(0);
        String videoSessionId = (String) settings.get(0)[1];
        organiser.getVideo().connect(server, videoSessionId, (String) settings.get(0)[2], new java.util.ArrayList<>());
        attendee.getVideo().connect(server, videoSessionId, (String) settings.get(0)[2], new java.util.ArrayList<>());
        meeting.awaitIdle();
        assertEquals(true, connected.get(0)[0]);

        try
        {
            // An attendee's camera share is refused here, while the organiser's share below goes
            // through.
            attendee.getVideo().startSharingCamera(null, 1);
            fail("Attendees share their camera only once organisers allow it");
        }
        catch (com.pelvaro.video.CitrixApiException expected)
        {
        }
        organiser.getVideo().startSharingCamera(null, 1);
        meeting.awaitIdle();
        com.pelvaro.video.IVideoStream stream = (com.pelvaro.video.IVideoStream) added.get(0)[0];
        // The stream's display name is the sharer's participant id written as a string.
        assertEquals(String.valueOf(organiser.getParticipant().getMyParticipantId()), stream.getUserInfo().getDisplayName());
        assertFalse(organiser.getVideo().isCameraSharingStopped());

        organiser.getVideo().stopCameraSharing();
        meeting.awaitIdle();
        // The removed stream is matched to the added one by stream id.
        assertEquals(stream.getStreamId(), ((com.pelvaro.video.IVideoStream) removed.get(0)[0]).getStreamId());
        assertTrue(organiser.getVideo().isCameraSharingStopped());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLetsIn() throws Exception
    {
        meeting.setPassword("secret");
        Session attendee = newSession();
        List<Object[]> invalid = record(attendee, "passwordInvalid");
        List<Object[]> joined = record(attendee, "sessionJoined");

        // A wrong password gives one passwordInvalid event and no connection. tryNewPassword then
        // retries on the same session.
        attendee.join("wrong");
        meeting.awaitIdle();
        assertEquals(1, invalid.size());
        assertFalse(attendee.isConnected());

        attendee.tryNewPassword("secret");
        meeting.awaitIdle();
        assertEquals(1, joined.size());
        assertTrue(attendee.isConnected());
    }

    @Test
    public void endingTheMeetingEndsItForEveryone() throws Exception
    {
        Session organiser = newSession();
        organiser.start();
        Session attendee = newSession();
        attendee.join();
        meeting.awaitIdle();
        List<Object[]> ended = record(attendee, "sessionended");
        List<Object[]> recording = record(attendee, "sessionRecordingToggled");

        // Only the organiser may switch cloud recording on: the attendee's call returns false, yet
        // the attendee still gets the organiser's sessionRecordingToggled event with true.
        assertFalse(attendee.setCloudBasedRecordingState(true));
        assertTrue(organiser.setCloudBasedRecordingState(true));
        // The event name checked below is "sessionended", written all in lower case.
        organiser.endSession();
        meeting.awaitIdle();

        assertEquals(true, recording.get(0)[0]);
        assertEquals(1, ended.size());
        assertFalse(attendee.isConnected());
        // The organiser's session time is non-zero once the meeting has ended.
        assertNotEquals(0, organiser.getSessionTime());
    }
}
