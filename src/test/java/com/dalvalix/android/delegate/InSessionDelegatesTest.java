/*
 * Builds several full clients on one loopback meeting, each with its own SDK session, bus and
 * models, and checks chat routing to organisers, mute propagation and promotion end to end. Each
 * Client starts or joins its session and lets the meeting settle before creating its participant
 * and chat delegates, then settles again so their setup traffic has landed. Every bus event that
 * has no subscriber turns into a DeadEvent that the client records, and that record is how the
 * tests read what the delegates posted. LoopbackServer is reset before and after each test, so no
 * meeting carries over from one test to the next.
 */
package com.dalvalix.android.delegate;

import android.app.Application;
import android.content.SharedPreferences;

import com.dalvalix.android.delegate.api.IAudioDelegateEventListener;
import com.dalvalix.android.delegate.handler.AudioMuteStateChangedEventHandler;
import com.dalvalix.android.event.session.AudioMuteStateChangedEvent;
import com.dalvalix.android.event.session.ChatMessageReceivedEvent;
import com.dalvalix.android.event.session.ParticipantUpdatedEvent;
import com.dalvalix.android.event.session.PromotedToOrganizerEvent;
import com.dalvalix.android.model.AudioConnectionId;
import com.dalvalix.android.model.AudioModel;
import com.dalvalix.android.model.ChatMessage;
import com.dalvalix.android.model.ChatModel;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.ParticipantModel;
import com.dalvalix.android.model.ScreenSharingModel;
import com.dalvalix.android.model.SentChatMessage;
import com.dalvalix.android.model.SessionModel;
import com.dalvalix.android.model.VideoModel;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.telemetry.JoinTimeProperties;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.util.api.ISystemUtils;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.api.Session;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.loopback.LoopbackServer;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.squareup.otto.Bus;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * In-session rules taken through the app's real delegates, handlers and models, each client with its
 * own SDK session over the loopback meeting that stands in for the servers. Only telemetry, the
 * logger and the crash reporter are inert doubles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InSessionDelegatesTest
{
    /**
     * The same id goes into every client's session JSON and into the loopback meeting lookup, so
     * all clients end up in one meeting.
     */
    private static final String MEETING_ID = "987654321";

    private LoopbackMeeting meeting;

    @Before
    public void setUp()
    {
        LoopbackServer.reset();
        // The SDK is initialised after each reset and before the meeting or any session is
        // created.
        MCC.init(RuntimeEnvironment.getApplication(), MCC.LogLevel.INFO, false);
        meeting = LoopbackServer.meeting(MEETING_ID);
    }

    @After
    public void tearDown()
    {
        LoopbackServer.reset();
    }

    @SuppressWarnings("unchecked")
    private static <T> T inert(Class<T> type)
    {
        // Each interface method returns the zero value of its primitive return type, or null for
        // objects. The one exception is a long-returning currentTimeMillis, which returns the real
        // clock time.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return method.getName().equals("currentTimeMillis") ? System.currentTimeMillis() : 0L;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            return null;
        });
    }

    /** One participant's app: its session, models and delegates, and what it posts on its bus. */
    private class Client
    {
        final Session session;
        final Bus bus = new Bus(ThreadEnforcer.ANY);
        /**
         * A copy-on-write list, because events can be posted from other threads while awaitUntil
         * and postedOf iterate the list.
         */
        final List<Object> posted = new CopyOnWriteArrayList<>();
        final ParticipantModel participantModel = new ParticipantModel();
        final ChatModel chatModel = new ChatModel();
        final AudioModel audioModel = new AudioModel(AudioInfo.AudioType.VOIP_ONLY);
        final SessionModel sessionModel;
        final ParticipantDelegate participantDelegate;
        final ChatDelegate chatDelegate;
        final ILogger logger = inert(ILogger.class);
        final CrashReporterApi crashReporter = inert(CrashReporterApi.class);

        Client(boolean organiser, String name) throws Exception
        {
            session = new Session(new JSONObject().put("meetingId", MEETING_ID), null);
            JoinOptions joinOptions = new JoinOptions(new JoinTimeProperties());
            // Organiser clients both start the session and count as having joined as organiser;
            // attendee clients do neither.
            joinOptions.setStartingSession(organiser);
            joinOptions.setHasJoinedAsOrganizer(organiser);
            joinOptions.setParticipantDetails(name, "");
            sessionModel = new SessionModel(session, new MeetingDetails(), joinOptions);
            SessionEventBuilder sessionEventBuilder = new SessionEventBuilder(inert(ITelemetryManager.class), inert(ISystemUtils.class), sessionModel);
            bus.register(new Object()
            {
                @Subscribe
                public void onEvent(DeadEvent event)
                {
                    // Only events with no other subscriber arrive here, so registering a
                    // subscriber for an event type on this bus would stop that type from being
                    // recorded.
                    posted.add(event.event);
                }
            });
            // The session starts or joins and the meeting settles before any delegate exists, so
            // setup always runs against a session that is already in the meeting.
            if (organiser)
                session.start();
            else
                session.join();
            meeting.awaitIdle();

            // Each name gets its own preferences file, so clients never share a stored name or
            // email.
            SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("user-" + name, 0);
            participantDelegate = new ParticipantDelegate(session, sessionModel, new ScreenSharingModel(), participantModel,
                    joinOptions, new StringPreference(preferences, "name"), new StringPreference(preferences, "email"),
                    crashReporter, sessionEventBuilder, new VideoModel(crashReporter, null, participantModel, logger), bus);
            participantDelegate.setup();
            chatDelegate = new ChatDelegate(session, sessionModel, chatModel, participantModel, bus, sessionEventBuilder, logger);
            chatDelegate.setup();
            meeting.awaitIdle();
        }

        int id()
        {
            // Read from the session on every call, so it reflects whatever id the meeting has
            // assigned.
            return session.getParticipant().getMyParticipantId();
        }

        <T> List<T> postedOf(Class<T> type)
        {
            List<T> events = new ArrayList<>();
            for (Object event : posted)
                if (type.isInstance(event))
                    events.add(type.cast(event));
            return events;
        }
    }

    /** Waits for work that a delegate starts on its own thread to reach the meeting and back. */
    private void awaitUntil(BooleanSupplier condition) throws InterruptedException
    {
        // Polls at most 200 times, sleeping 10 ms and settling the meeting each round, so it waits
        // about two seconds at most. It returns without failing when the condition never holds,
        // leaving the caller's assertions to report it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(10);
            meeting.awaitIdle();
        }
    }

    @Test
    public void chatToTheOrganisersReachesOnlyTheOrganisers() throws Exception
    {
        Client organiser = new Client(true, "Olga");
        Client ann = new Client(false, "Ann");
        Client ben = new Client(false, "Ben");

        // The first organiser's chat delegate let attendees chat when it was set up.
        ann.chatDelegate.sendChatMessage(new SentChatMessage("Can you share the agenda?", IChatMessage.Group.Organizers,
                System.currentTimeMillis(), -1, null, ann.id(), "Ann"));
        awaitUntil(() -> !organiser.postedOf(ChatMessageReceivedEvent.class).isEmpty());

        List<ChatMessageReceivedEvent> received = organiser.postedOf(ChatMessageReceivedEvent.class);
        assertEquals(1, received.size());
        ChatMessage message = received.get(0).getChatMessage();
        assertEquals("Can you share the agenda?", message.getMessage());
        assertEquals("Ann", message.getSenderName());
        assertEquals(ann.id(), message.getSenderId());
        assertEquals(1, organiser.chatModel.getChatMessages(IChatMessage.Group.Organizers).size());
        // The other attendee neither receives an event nor stores the message sent to the
        // Organizers group.
        assertTrue(ben.postedOf(ChatMessageReceivedEvent.class).isEmpty());
        assertTrue(ben.chatModel.getChatMessages(IChatMessage.Group.Organizers).isEmpty());
    }

    @Test
    public void mutingSelfChangesTheMuteStateThatTheModelsAndEventsReport() throws Exception
    {
        Client organiser = new Client(true, "Olga");
        Client ann = new Client(false, "Ann");
        List<Object[]> associations = new CopyOnWriteArrayList<>();
        // Every association event is captured; its second argument is read below as the VoIP
        // connection id.
        ann.session.getAudio().on("association", args -> associations.add(args));
        AudioConnectionId annConnection = new AudioConnectionId();
        new AudioMuteStateChangedEventHandler(ann.audioModel, ann.participantModel, ann.bus, ann.logger, annConnection,
                inert(IAudioDelegateEventListener.class)).registerForAudioEvents(ann.session.getAudio());
        // The organiser connects before its handler is registered, while the attendee's handler is
        // registered before she connects.
        assertTrue(organiser.session.getAudio().connect(IAudio.ConnectionType.VOIP));
        new AudioMuteStateChangedEventHandler(organiser.audioModel, organiser.participantModel, organiser.bus, organiser.logger,
                new AudioConnectionId(), inert(IAudioDelegateEventListener.class)).registerForAudioEvents(organiser.session.getAudio());

        // Ann's audio connects over VoIP and, as the audio delegate does on association, she publishes her connection.
        assertTrue(ann.session.getAudio().connect(IAudio.ConnectionType.VOIP));
        meeting.awaitIdle();
        // The first association event supplies the id; if no association arrived after connecting,
        // this line throws.
        int voipId = (Integer) associations.get(0)[1];
        // The handler built above holds this same AudioConnectionId object, so filling in the ids
        // here changes what that handler sees.
        annConnection.setCurrentId(voipId);
        annConnection.setIds(voipId, 0);
        ann.audioModel.setAudioConnectionState(IAudio.ConnectionType.VOIP, com.dalvalix.android.model.api.IAudioModel.AudioState.CONNECTED);
        IParticipantData mine = ann.session.getParticipant().getMyParticipantData();
        mine.setVoipConnectionId(voipId);
        mine.setConnectionType(IParticipantData.ConnectionType.Voip);
        // After sharing, other clients can tie the VoIP connection to her participant id, which
        // the organiser's mute lookup by her id below depends on.
        ann.session.getParticipant().shareParticipantInfo(mine);
        meeting.awaitIdle();

        ann.session.getAudio().muteSelf(true, voipId);
        meeting.awaitIdle();

        assertEquals(IAudio.MuteState.SELF_MUTED, ann.audioModel.getMuteState());
        assertEquals(IAudio.MuteState.SELF_MUTED, ann.postedOf(AudioMuteStateChangedEvent.class).get(0).getMuteState());
        // The organiser's model shows the mute under her participant id, and the last
        // ParticipantUpdatedEvent the organiser posted is about her.
        assertEquals(IAudio.MuteState.SELF_MUTED, organiser.participantModel.getParticipantMuteStateById(ann.id()));
        List<ParticipantUpdatedEvent> updates = organiser.postedOf(ParticipantUpdatedEvent.class);
        ParticipantDetails last = updates.get(updates.size() - 1).getParticipantDetails();
        assertEquals(ann.id(), last.getId());
        assertEquals(IAudio.MuteState.SELF_MUTED, last.getMuteState());

        // An organiser's mute holds: Ann's own unmute is refused by the meeting and her models stay muted.
        organiser.session.getAudio().forceMuteParticipant(voipId);
        meeting.awaitIdle();
        ann.session.getAudio().muteSelf(false, voipId);
        meeting.awaitIdle();
        // The organiser mute outlasts her own unmute, both in her model and in the organiser's
        // view of her.
        assertEquals(IAudio.MuteState.ORGANIZER_MUTED, ann.audioModel.getMuteState());
        assertEquals(IAudio.MuteState.ORGANIZER_MUTED, organiser.participantModel.getParticipantMuteStateById(ann.id()));
    }

    @Test
    public void promotingAnAttendeeMakesHerAnOrganiser() throws Exception
    {
        Client organiser = new Client(true, "Olga");
        Client ann = new Client(false, "Ann");
        // Before promotion the attendee can leave; the last assertion shows that canLeave turns
        // false once she is an organiser.
        assertTrue(ann.participantDelegate.canLeave());

        organiser.participantDelegate.promoteToOrganizer(ann.id());
        // The promotion completes asynchronously, so the test polls for the
        // PromotedToOrganizerEvent on the attendee's bus instead of settling once.
        awaitUntil(() -> !ann.postedOf(PromotedToOrganizerEvent.class).isEmpty());

        assertEquals(1, ann.postedOf(PromotedToOrganizerEvent.class).size());
        assertTrue(ann.participantModel.getCanViewParticipantList());
        // The organiser's own model records her new role as well.
        assertEquals(IParticipantData.Role.Organizer, organiser.participantModel.getParticipantDataById(ann.id()).getRole());
        assertFalse(ann.participantDelegate.canLeave());
    }
}
