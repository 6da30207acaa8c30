// Stand-in for the meeting's collaboration, video and voice servers and the SDK's native engines
// (audio engine, video engine and renderer, RTC runtime, screen-image decompressor and scaler):
// one meeting held in process. No network, no native code. It keeps the roster, delivers chat to
// its recipients, keeps mute state per audio connection, presenter, organiser and recording, and
// raises the events that the SDK's managers pass on to the app. Events are delivered in order on
// the meeting's own thread, as a server's would arrive; awaitIdle() waits until all are delivered.
package com.pelvaro.commoncomponents.loopback;

import android.graphics.Bitmap;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.video.data.EServerSessionState;
import com.pelvaro.video.VideoServerInfo;
import com.seltaren.foundation.utils.ECContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class LoopbackMeeting
{
    public static final String SESSION = "session";
    public static final String PARTICIPANT = "participant";
    public static final String CHAT = "chat";
    public static final String CAPABILITIES = "capabilities";
    public static final String UNIDENTIFIED_CALLER = "unidentifiedCaller";
    public static final String AUDIO = "audio";
    public static final String VIDEO = "video";
    public static final String SCREEN_VIEWING = "screenViewing";

    /** connectionError code for a meeting that has been ended. */
    public static final int ERROR_MEETING_ENDED = 7;
    /** connectionError code for a session that holds no more participants. */
    public static final int ERROR_SESSION_FULL = 6011;

    /**
     * A connected client: the SDK session of one participant.
     */
    public interface Endpoint
    {
        void deliver(String channel, String event, Object... args);
    }

    private final String _id;
    private final ExecutorService _network;
    private String _password;
    private String _welcomeMessage;
    private int _capacity;
    private boolean _started;
    private boolean _ended;
    private long _sessionTime;
    private int _nextParticipantId = 1001;
    private int _nextConnectionId = 5001;
    private long _nextStreamId = 9001;

    private final Map<Integer, LoopbackParticipantData> _roster = new LinkedHashMap<Integer, LoopbackParticipantData>();
    private final Map<Integer, Endpoint> _endpoints = new LinkedHashMap<Integer, Endpoint>();
    private final Map<Integer, IAudio.MuteState> _muteStates = new HashMap<Integer, IAudio.MuteState>();
    private final Map<Integer, Integer> _connectionOwners = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> _controlConnections = new HashMap<Integer, Integer>();
    private final Map<Integer, ECContainer> _capabilities = new HashMap<Integer, ECContainer>();
    private final Map<Integer, LoopbackVideoStream> _cameras = new LinkedHashMap<Integer, LoopbackVideoStream>();
    private final List<Integer> _videoConnected = new ArrayList<Integer>();
    private final List<Integer> _connectionLost = new ArrayList<Integer>();
    private final List<Integer> _forcedMutes = new ArrayList<Integer>();
    private final List<Integer> _phoneLegs = new ArrayList<Integer>();

    private int _presenterId;
    private boolean _recording;
    private boolean _attendeesCanChat;
    private boolean _attendeesCanViewList;
    private boolean _attendeesCanShareWebcam;
    private EServerSessionState _vcsState = EServerSessionState.eServerSessionNone;
    private int _screenSharerId;
    private Bitmap _screenImage;

    LoopbackMeeting(String id)
    {
        _id = id;
        _network = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "loopback-meeting-" + id);
            thread.setDaemon(true);
            return thread;
        });
    }

    public String getId()
    {
        return _id;
    }

    // ---- set-up by a test or the start example ----

    public synchronized void setPassword(String password)
    {
        _password = password;
    }

    /**
     * The most clients connected at once (0: no limit); a join beyond it gets connectionError.
     */
    public synchronized void setCapacity(int capacity)
    {
        _capacity = capacity;
    }

    public synchronized void setWelcomeMessage(String welcomeMessage)
    {
        _welcomeMessage = welcomeMessage;
    }

    /**
     * Adds a participant that is not driven by an app (another attendee's client) and tells the
     * connected clients. Returns its participant id.
     */
    public synchronized int addParticipant(String name, IParticipantData.Role role)
    {
        LoopbackParticipantData data = new LoopbackParticipantData(_nextParticipantId++, role, name, "",
                IParticipantData.EndpointType.Android);
        _roster.put(data.getId(), data);
        broadcast(PARTICIPANT, "participantUpdated", data.copy());
        return data.getId();
    }

    /**
     * A participant's phone dials in: an unidentified caller with its own PSTN connection. Returns
     * its participant id.
     */
    public synchronized int addPhoneCaller(String number)
    {
        LoopbackParticipantData data = new LoopbackParticipantData(_nextParticipantId++, IParticipantData.Role.Attendee,
                number, "", IParticipantData.EndpointType.Uninitialized);
        int connectionId = _nextConnectionId++;
        data.setPstnConnectionId(connectionId);
        data.setConnectionType(IParticipantData.ConnectionType.Pstn);
        _roster.put(data.getId(), data);
        _connectionOwners.put(connectionId, data.getId());
        _muteStates.put(connectionId, IAudio.MuteState.UNMUTED);
        broadcast(UNIDENTIFIED_CALLER, "unidentifiedCallerUpdated", data.copy());
        return data.getId();
    }

    /**
     * The phone of a participant dials in with its audio pin: the PSTN leg is associated with the
     * participant's control connection, or kept until the participant's PSTN connection comes
     * (connectAudio associates it then).
     */
    public synchronized int dialIn(int participantId)
    {
        if (!isConnected(participantId))
            return 0;
        int pstnId = _nextConnectionId++;
        _connectionOwners.put(pstnId, participantId);
        _muteStates.put(pstnId, IAudio.MuteState.UNMUTED);
        _phoneLegs.add(pstnId);
        Integer controlId = _controlConnections.get(participantId);
        if (controlId != null)
            send(participantId, AUDIO, "association", IAudio.ConnectionType.PSTN, pstnId, controlId);
        return pstnId;
    }

    /**
     * A remote participant sends chat: to a group, or privately when the group is Private.
     */
    public synchronized boolean chatFrom(int senderId, String text, IChatMessage.Group group, int recipientId)
    {
        return group == IChatMessage.Group.Private ? sendPrivate(senderId, text, recipientId) : sendToGroup(senderId, text, group);
    }

    /**
     * A remote participant connects its audio over VoIP and publishes the connection, as its
     * client would. Returns the connection id.
     */
    public synchronized int connectAudioOf(int participantId)
    {
        LoopbackParticipantData data = _roster.get(participantId);
        if (data == null || _endpoints.containsKey(participantId))
            return 0;
        int connectionId = _nextConnectionId++;
        _connectionOwners.put(connectionId, participantId);
        _muteStates.put(connectionId, IAudio.MuteState.UNMUTED);
        data.setVoipConnectionId(connectionId);
        data.setConnectionType(IParticipantData.ConnectionType.Voip);
        broadcast(PARTICIPANT, "participantUpdated", data.copy());
        return connectionId;
    }

    /**
     * A remote participant mutes or unmutes its own audio.
     */
    public synchronized boolean muteOf(int participantId, boolean muted)
    {
        LoopbackParticipantData data = _roster.get(participantId);
        return data != null && muteSelf(participantId, muted, data.getVoipConnectionId());
    }

    /**
     * A remote participant starts its camera: its stream reaches every client connected to video.
     */
    public synchronized long startCameraOf(int participantId)
    {
        return startCamera(participantId);
    }

    /**
     * The presenter's screen image, as its screen capture sends it; viewers receive it as an epoch.
     */
    public void pushScreenImage(Bitmap image)
    {
        synchronized (this)
        {
            _screenImage = image;
        }
        broadcastExcept(_screenSharerId, SCREEN_VIEWING, "screenEpoch", image);
    }

    /**
     * Waits until every event raised so far has been delivered.
     */
    public void awaitIdle()
    {
        try
        {
            _network.submit(() -> { }).get(60, TimeUnit.SECONDS);
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Loopback meeting did not deliver its events", e);
        }
    }

    void shutdown()
    {
        _network.shutdownNow();
    }

    // ---- session ----

    /**
     * Joins (start == false) or starts (start == true) the meeting. Returns the new participant id,
     * or 0 when the password does not match or a join comes after the meeting has ended (the
     * endpoint gets passwordInvalid or connectionError). A start after the end opens a new session
     * (a personal room or a recurring meeting is started again and again).
     */
    public synchronized int join(Endpoint endpoint, String name, String email, String password, boolean start)
    {
        if (_ended && start)
            newSession();
        if (_ended)
        {
            post(() -> endpoint.deliver(SESSION, "connectionError", ERROR_MEETING_ENDED));
            return 0;
        }
        if (_capacity > 0 && _endpoints.size() >= _capacity)
        {
            post(() -> endpoint.deliver(SESSION, "connectionError", ERROR_SESSION_FULL));
            return 0;
        }
        if (_password != null && !_password.isEmpty() && !_password.equals(password))
        {
            post(() -> endpoint.deliver(SESSION, "passwordInvalid"));
            return 0;
        }
        IParticipantData.Role role = start ? IParticipantData.Role.Organizer : IParticipantData.Role.Attendee;
        LoopbackParticipantData data = new LoopbackParticipantData(_nextParticipantId++, role,
                name != null ? name : "", email != null ? email : "", IParticipantData.EndpointType.Android);
        if (start && !_started)
        {
            _started = true;
            _sessionTime = System.currentTimeMillis();
        }
        if (_sessionTime == 0)
            _sessionTime = System.currentTimeMillis();
        _roster.put(data.getId(), data);
        _endpoints.put(data.getId(), endpoint);
        final String welcome = _welcomeMessage;
        post(() -> {
            endpoint.deliver(SESSION, "sessionJoined");
            if (welcome != null)
                endpoint.deliver(CHAT, "welcomeMessage", welcome);
        });
        broadcastExcept(data.getId(), PARTICIPANT, "participantUpdated", data.copy());
        return data.getId();
    }

    /**
     * The ended session's roster and state go; the meeting's set-up (password, capacity, welcome
     * message) stays, and participant ids go on counting.
     */
    private void newSession()
    {
        _ended = false;
        _started = false;
        _sessionTime = 0;
        _roster.clear();
        _forcedMutes.clear();
        _presenterId = 0;
        _recording = false;
        _attendeesCanChat = false;
        _attendeesCanViewList = false;
        _attendeesCanShareWebcam = false;
        _vcsState = EServerSessionState.eServerSessionNone;
    }

    /**
     * The network between a client and the meeting drops: the client hears connectionLost and
     * nothing more until its connection is restored (reconnected).
     */
    public synchronized void loseConnection(int participantId)
    {
        if (!isConnected(participantId) || _connectionLost.contains(participantId))
            return;
        send(participantId, SESSION, "connectionLost");
        _connectionLost.add(participantId);
    }

    public synchronized void restoreConnection(int participantId)
    {
        if (_connectionLost.remove(Integer.valueOf(participantId)))
            send(participantId, SESSION, "reconnected");
    }

    public synchronized boolean isConnected(int participantId)
    {
        return _endpoints.containsKey(participantId);
    }

    public synchronized long getSessionTime()
    {
        return _sessionTime;
    }

    public synchronized boolean isStarted()
    {
        return _started;
    }

    public synchronized boolean isEnded()
    {
        return _ended;
    }

    public synchronized void leave(int participantId)
    {
        Endpoint endpoint = _endpoints.remove(participantId);
        if (endpoint == null)
            return;
        dropParticipantMedia(participantId);
        LoopbackParticipantData data = _roster.get(participantId);
        data.setState(IParticipantData.State.Gone);
        post(() -> endpoint.deliver(SESSION, "sessionleft"));
        broadcast(PARTICIPANT, "participantUpdated", data.copy());
    }

    /**
     * Only an organiser ends the meeting; every client gets sessionended.
     */
    public synchronized boolean end(int participantId)
    {
        if (!isOrganizer(participantId))
            return false;
        _ended = true;
        broadcast(SESSION, "sessionended");
        for (Integer id : new ArrayList<Integer>(_endpoints.keySet()))
        {
            dropParticipantMedia(id);
            _roster.get(id).setState(IParticipantData.State.Gone);
        }
        _endpoints.clear();
        return true;
    }

    public synchronized void update(int participantId, String name, String email)
    {
        LoopbackParticipantData data = _roster.get(participantId);
        if (data == null)
            return;
        if (name != null)
            data.setName(name);
        if (email != null)
            data.setEmail(email);
        broadcast(PARTICIPANT, "participantUpdated", data.copy());
    }

    /**
     * Only an organiser changes the recording; every client gets sessionRecordingToggled.
     */
    public synchronized boolean setRecording(int participantId, boolean recording)
    {
        if (!isOrganizer(participantId))
            return false;
        _recording = recording;
        broadcast(SESSION, "sessionRecordingToggled", recording);
        return true;
    }

    public synchronized boolean isRecording()
    {
        return _recording;
    }

    // ---- roster ----

    public synchronized List<IParticipantData> getParticipants()
    {
        List<IParticipantData> list = new ArrayList<IParticipantData>();
        for (LoopbackParticipantData data : _roster.values())
            list.add(data.copy());
        return list;
    }

    public synchronized IParticipantData getParticipant(int participantId)
    {
        LoopbackParticipantData data = _roster.get(participantId);
        return data != null ? data.copy() : null;
    }

    public synchronized int getPresenterId()
    {
        return _presenterId;
    }

    /**
     * A participant publishes its own audio connection details.
     */
    public synchronized void shareParticipantInfo(int participantId, IParticipantData info)
    {
        LoopbackParticipantData data = _roster.get(participantId);
        if (data == null || info == null)
            return;
        data.setVoipConnectionId(info.getVoipConnectionId());
        data.setPstnConnectionId(info.getPstnConnectionId());
        data.setConnectionType(info.getConnectionType());
        if (info.getName() != null && !info.getName().isEmpty())
            data.setName(info.getName());
        broadcast(PARTICIPANT, "participantUpdated", data.copy());
    }

    /**
     * Organisers hand the presenter role to anyone; the presenter may hand it on.
     */
    public synchronized boolean setPresenter(int byParticipantId, int participantId)
    {
        if (!isOrganizer(byParticipantId) && byParticipantId != _presenterId)
            return false;
        if (!isActive(participantId) || participantId == _presenterId)
            return false;
        if (_screenSharerId != 0 && _screenSharerId != participantId)
            stopScreenShare(_screenSharerId);
        _presenterId = participantId;
        broadcast(SESSION, "presenterChanged", participantId);
        return true;
    }

    public synchronized boolean promoteToOrganizer(int byParticipantId, int participantId)
    {
        if (!isOrganizer(byParticipantId) || !isActive(participantId))
            return false;
        LoopbackParticipantData data = _roster.get(participantId);
        data.setRole(IParticipantData.Role.Organizer);
        broadcast(PARTICIPANT, "participantUpdated", data.copy());
        return true;
    }

    /**
     * An organiser excuses a participant: its client is booted.
     */
    public synchronized boolean dismiss(int byParticipantId, int participantId)
    {
        if (!isOrganizer(byParticipantId) || !isActive(participantId) || byParticipantId == participantId)
            return false;
        Endpoint endpoint = _endpoints.remove(participantId);
        dropParticipantMedia(participantId);
        LoopbackParticipantData data = _roster.get(participantId);
        data.setState(IParticipantData.State.Gone);
        if (endpoint != null)
            post(() -> endpoint.deliver(SESSION, "booted"));
        broadcast(PARTICIPANT, "participantUpdated", data.copy());
        return true;
    }

    public synchronized void publishCanViewAttendeeList(int byParticipantId, boolean canView)
    {
        if (!isOrganizer(byParticipantId))
            return;
        _attendeesCanViewList = canView;
        broadcast(PARTICIPANT, "CanViewAttendees", -1, canView);
    }

    /**
     * An organiser names the caller that holds this PSTN connection.
     */
    public synchronized boolean updateCallerName(int byParticipantId, int pstnConnectionId, String name)
    {
        LoopbackParticipantData data = _roster.get(_connectionOwners.get(pstnConnectionId));
        if (data == null || !isOrganizer(byParticipantId))
            return false;
        data.setName(name);
        broadcast(UNIDENTIFIED_CALLER, "unidentifiedCallerUpdated", data.copy());
        return true;
    }

    // ---- chat ----

    public synchronized void publishAttendeesCanChat(int byParticipantId, boolean canChat)
    {
        if (!isOrganizer(byParticipantId))
            return;
        _attendeesCanChat = canChat;
        broadcast(CHAT, "canChat", canChat, -1);
    }

    /**
     * Everyone: all other participants; Organizers: the organisers; Presenter: the presenter. An
     * attendee chats only while organisers allow it. Returns false when nothing can be delivered.
     */
    public synchronized boolean sendToGroup(int senderId, String text, IChatMessage.Group group)
    {
        if (text == null || group == null || group == IChatMessage.Group.Private || !canChat(senderId))
            return false;
        LoopbackChatMessage message = new LoopbackChatMessage(senderId, text, group, System.currentTimeMillis());
        for (LoopbackParticipantData data : _roster.values())
        {
            int id = data.getId();
            if (id == senderId || data.getState() == IParticipantData.State.Gone)
                continue;
            if (group == IChatMessage.Group.Organizers && data.getRole() != IParticipantData.Role.Organizer)
                continue;
            if (group == IChatMessage.Group.Presenter && id != _presenterId)
                continue;
            send(id, CHAT, "chatReceived", message);
        }
        return true;
    }

    public synchronized boolean sendPrivate(int senderId, String text, int recipientId)
    {
        if (text == null || recipientId == senderId || !isActive(recipientId) || !canChat(senderId))
            return false;
        send(recipientId, CHAT, "chatReceived",
                new LoopbackChatMessage(senderId, text, IChatMessage.Group.Private, System.currentTimeMillis()));
        return true;
    }

    private boolean canChat(int participantId)
    {
        return isActive(participantId) && (_attendeesCanChat || isOrganizer(participantId));
    }

    // ---- capabilities ----

    public synchronized void publishCapabilities(int participantId, ECContainer capabilities)
    {
        if (!_roster.containsKey(participantId))
            return;
        _capabilities.put(participantId, new ECContainer(capabilities));
        broadcast(CAPABILITIES, "capabilitiesUpdated", participantId, new ECContainer(capabilities));
    }

    public synchronized ECContainer getCapabilities(int participantId)
    {
        ECContainer container = _capabilities.get(participantId);
        return container != null ? new ECContainer(container) : null;
    }

    public synchronized Map<Integer, ECContainer> getAllCapabilities()
    {
        Map<Integer, ECContainer> all = new HashMap<Integer, ECContainer>();
        for (Map.Entry<Integer, ECContainer> entry : _capabilities.entrySet())
            all.put(entry.getKey(), new ECContainer(entry.getValue()));
        return all;
    }

    // ---- audio (voice gateway, conference bridge and audio engine) ----

    /**
     * VoIP: a connection that is associated at once. PSTN: a control connection that waits for the
     * participant's phone to dial in (dialIn), or takes the phone call that is already in.
     * Returns the connection id, 0 on failure.
     */
    public synchronized int connectAudio(int participantId, IAudio.ConnectionType type)
    {
        if (!isConnected(participantId) || type == null || type == IAudio.ConnectionType.NONE)
            return 0;
        int connectionId = _nextConnectionId++;
        _connectionOwners.put(connectionId, participantId);
        _muteStates.put(connectionId, IAudio.MuteState.UNMUTED);
        _controlConnections.put(participantId, connectionId);
        send(participantId, AUDIO, "controlChannelConnected");
        send(participantId, AUDIO, "association", IAudio.ConnectionType.VOIP, connectionId);
        Integer phoneLeg = phoneLegOf(participantId);
        if (type == IAudio.ConnectionType.PSTN && phoneLeg != null)
            send(participantId, AUDIO, "association", IAudio.ConnectionType.PSTN, phoneLeg, connectionId);
        return connectionId;
    }

    /**
     * Ends the participant's control or VoIP connection; a phone call stays in until it is dropped.
     * The client's own control channel closes before this returns, so its controlChannelDisconnected
     * comes ahead of whatever the client does next.
     */
    public synchronized boolean disconnectAudio(int participantId)
    {
        if (!_roster.containsKey(participantId))
            return false;
        Endpoint endpoint = _endpoints.get(participantId);
        if (removeConnectionsOf(participantId, false) && endpoint != null && !_connectionLost.contains(participantId))
            endpoint.deliver(AUDIO, "controlChannelDisconnected");
        return true;
    }

    /**
     * Drops a PSTN leg: the participant's own or, by an organiser, anyone's (excusing an
     * unidentified caller). A client that drops its own leg hears pstnDropped before this returns,
     * so it comes ahead of whatever the client does next (its disconnectAudio).
     */
    public synchronized boolean drop(int byParticipantId, int connectionId)
    {
        Integer owner = _connectionOwners.get(connectionId);
        Endpoint endpoint = _endpoints.get(byParticipantId);
        if (owner == null || (owner != byParticipantId && !isOrganizer(byParticipantId)))
            return false;
        _connectionOwners.remove(connectionId);
        _muteStates.remove(connectionId);
        _phoneLegs.remove(Integer.valueOf(connectionId));
        LoopbackParticipantData data = _roster.get(owner);
        if (data != null && data.getEndpointType() == IParticipantData.EndpointType.Uninitialized)
        {
            data.setState(IParticipantData.State.Gone);
            broadcast(UNIDENTIFIED_CALLER, "unidentifiedCallerUpdated", data.copy());
        }
        else if (owner == byParticipantId && endpoint != null && !_connectionLost.contains(owner))
        {
            endpoint.deliver(AUDIO, "pstnDropped");
        }
        else
        {
            send(owner, AUDIO, "pstnDropped");
        }
        return true;
    }

    /**
     * A participant mutes or unmutes its own connection. Unmuting is refused while an organiser's
     * forced mute holds, unless the participant is an organiser.
     */
    public synchronized boolean muteSelf(int participantId, boolean muted, int connectionId)
    {
        Integer owner = _connectionOwners.get(connectionId);
        if (owner == null || owner != participantId)
            return false;
        if (!muted && _forcedMutes.contains(connectionId) && !isOrganizer(participantId))
        {
            broadcast(AUDIO, "muteStateChanged", connectionId, IAudio.MuteState.ORGANIZER_MUTED);
            return false;
        }
        return setMuteState(connectionId, muted ? IAudio.MuteState.SELF_MUTED : IAudio.MuteState.UNMUTED);
    }

    /**
     * An organiser mutes another connection; both kinds show as organiser-muted. A forced mute
     * holds until an organiser unmutes it; a soft mute may be lifted by its owner.
     */
    public synchronized boolean muteConnection(int byParticipantId, boolean force, int connectionId)
    {
        if (!isOrganizer(byParticipantId) || !_connectionOwners.containsKey(connectionId))
            return false;
        if (force)
            _forcedMutes.add(connectionId);
        return setMuteState(connectionId, IAudio.MuteState.ORGANIZER_MUTED);
    }

    public synchronized boolean unmuteConnection(int byParticipantId, int connectionId)
    {
        if (!isOrganizer(byParticipantId) || !_connectionOwners.containsKey(connectionId))
            return false;
        _forcedMutes.remove(Integer.valueOf(connectionId));
        return setMuteState(connectionId, IAudio.MuteState.UNMUTED);
    }

    public synchronized IAudio.MuteState getMuteState(int connectionId)
    {
        return _muteStates.get(connectionId);
    }

    /**
     * An organiser ends the audio conference: every connection is dropped.
     */
    public synchronized boolean endAudioSession(int byParticipantId)
    {
        if (!isOrganizer(byParticipantId))
            return false;
        for (Integer id : new ArrayList<Integer>(_roster.keySet()))
        {
            if (removeConnectionsOf(id, true))
                send(id, AUDIO, "controlChannelDisconnected");
        }
        return true;
    }

    /**
     * The connection ids heard speaking; the loopback carries no sound, so nobody speaks.
     */
    public synchronized List<Integer> getSpeakers()
    {
        return Collections.emptyList();
    }

    private boolean setMuteState(int connectionId, IAudio.MuteState state)
    {
        _muteStates.put(connectionId, state);
        broadcast(AUDIO, "muteStateChanged", connectionId, state);
        return true;
    }

    private boolean removeConnectionsOf(int participantId, boolean phoneLegsToo)
    {
        boolean had = false;
        for (Integer connectionId : new ArrayList<Integer>(_connectionOwners.keySet()))
        {
            if (_connectionOwners.get(connectionId) == participantId && (phoneLegsToo || !_phoneLegs.contains(connectionId)))
            {
                _connectionOwners.remove(connectionId);
                _muteStates.remove(connectionId);
                _phoneLegs.remove(connectionId);
                had = true;
            }
        }
        _controlConnections.remove(participantId);
        return had;
    }

    private Integer phoneLegOf(int participantId)
    {
        for (Integer connectionId : _phoneLegs)
        {
            if (_connectionOwners.get(connectionId) == participantId)
                return connectionId;
        }
        return null;
    }

    private void dropParticipantMedia(int participantId)
    {
        removeConnectionsOf(participantId, true);
        stopCamera(participantId);
        _videoConnected.remove(Integer.valueOf(participantId));
        if (_screenSharerId == participantId)
            stopScreenShare(participantId);
    }

    // ---- screen sharing ----

    /**
     * Only the presenter shares its screen; the others' screen viewing starts.
     */
    public synchronized boolean startScreenShare(int participantId)
    {
        if (participantId != _presenterId || !isConnected(participantId))
            return false;
        if (_screenSharerId == participantId)
            return true;
        _screenSharerId = participantId;
        broadcastExcept(participantId, SCREEN_VIEWING, "started");
        return true;
    }

    public synchronized void stopScreenShare(int participantId)
    {
        if (_screenSharerId != participantId || participantId == 0)
            return;
        _screenSharerId = 0;
        _screenImage = null;
        broadcastExcept(participantId, SCREEN_VIEWING, "stopped");
    }

    public synchronized boolean isScreenShared()
    {
        return _screenSharerId != 0;
    }

    public synchronized int getScreenSharerId()
    {
        return _screenSharerId;
    }

    public synchronized Bitmap getScreenImage()
    {
        return _screenImage;
    }

    // ---- video (video servers and video engine) ----

    /**
     * The organiser publishes the video servers and session: every client gets the attendee
     * settings and the server session state.
     */
    public synchronized void publishVideoSettings(int byParticipantId)
    {
        if (!isOrganizer(byParticipantId))
            return;
        Vector<String> addresses = new Vector<String>();
        addresses.add("127.0.0.1");
        Vector<VideoServerInfo> servers = new Vector<VideoServerInfo>();
        servers.add(new VideoServerInfo("localhost", "127.0.0.1"));
        broadcast(VIDEO, "attendeeSettingsReceived", addresses, "vcs-" + _id, "token-" + _id, byParticipantId, servers);
    }

    /**
     * The organiser creates the meeting's session on the video servers.
     */
    public synchronized void publishVcsSessionCreated(int byParticipantId)
    {
        if (!isOrganizer(byParticipantId) || _vcsState != EServerSessionState.eServerSessionNone)
            return;
        _vcsState = EServerSessionState.eServerSessionCreated;
        broadcast(VIDEO, "vcsStateUpdated", _vcsState);
    }

    public synchronized void publishAttendeesCanShareWebcam(int byParticipantId, boolean canShare)
    {
        if (!isOrganizer(byParticipantId))
            return;
        _attendeesCanShareWebcam = canShare;
        broadcast(VIDEO, "canShareWebcamsUpdated", canShare, -1);
    }

    public synchronized boolean canShareWebcam(int participantId)
    {
        return _attendeesCanShareWebcam || isOrganizer(participantId);
    }

    /**
     * A client connects its video engine: it gets the streams of the cameras already on.
     */
    public synchronized boolean connectVideo(int participantId, String videoSessionId)
    {
        if (!isConnected(participantId) || videoSessionId == null || !videoSessionId.equals("vcs-" + _id))
        {
            send(participantId, VIDEO, "connectCompleted", false);
            return false;
        }
        if (!_videoConnected.contains(participantId))
            _videoConnected.add(participantId);
        if (_vcsState != EServerSessionState.eServerSessionStarted)
        {
            _vcsState = EServerSessionState.eServerSessionStarted;
            broadcast(VIDEO, "vcsStateUpdated", _vcsState);
        }
        send(participantId, VIDEO, "connectCompleted", true);
        for (Map.Entry<Integer, LoopbackVideoStream> camera : _cameras.entrySet())
        {
            if (camera.getKey() != participantId)
                send(participantId, VIDEO, "videoStreamAdded", camera.getValue());
        }
        return true;
    }

    public synchronized void disconnectVideo(int participantId)
    {
        stopCamera(participantId);
        if (_videoConnected.remove(Integer.valueOf(participantId)))
            send(participantId, VIDEO, "disconnectCompleted", true);
    }

    public synchronized boolean isVideoConnected(int participantId)
    {
        return _videoConnected.contains(participantId);
    }

    /**
     * Starts a participant's camera; its stream reaches the other clients connected to video.
     * Returns the stream id, 0 if it may not share.
     */
    public synchronized long startCamera(int participantId)
    {
        if (!_roster.containsKey(participantId) || !canShareWebcam(participantId))
            return 0;
        LoopbackVideoStream stream = _cameras.get(participantId);
        if (stream != null)
            return stream.getStreamId();
        stream = new LoopbackVideoStream(_nextStreamId++, participantId, 4f / 3f);
        _cameras.put(participantId, stream);
        for (Integer viewer : _videoConnected)
        {
            if (viewer != participantId)
                send(viewer, VIDEO, "videoStreamAdded", stream);
        }
        return stream.getStreamId();
    }

    public synchronized void stopCamera(int participantId)
    {
        LoopbackVideoStream stream = _cameras.remove(participantId);
        if (stream == null)
            return;
        for (Integer viewer : _videoConnected)
        {
            if (viewer != participantId)
                send(viewer, VIDEO, "videoStreamRemoved", stream);
        }
    }

    public synchronized void setCameraPaused(int participantId, boolean paused)
    {
        LoopbackVideoStream stream = _cameras.get(participantId);
        if (stream == null)
            return;
        for (Integer viewer : _videoConnected)
        {
            if (viewer != participantId)
                send(viewer, VIDEO, "videoStreamStateChanged", stream.getUserInfo().getUserId(), paused);
        }
    }

    public synchronized boolean isCameraOn(int participantId)
    {
        return _cameras.containsKey(participantId);
    }

    public synchronized int getCameraCount()
    {
        return _cameras.size();
    }

    // ---- helpers ----

    public synchronized boolean isOrganizer(int participantId)
    {
        LoopbackParticipantData data = _roster.get(participantId);
        return data != null && data.getRole() == IParticipantData.Role.Organizer && data.getState() != IParticipantData.State.Gone;
    }

    private boolean isActive(int participantId)
    {
        LoopbackParticipantData data = _roster.get(participantId);
        return data != null && data.getState() != IParticipantData.State.Gone;
    }

    private void send(int participantId, String channel, String event, Object... args)
    {
        Endpoint endpoint = _endpoints.get(participantId);
        if (endpoint != null && !_connectionLost.contains(participantId))
            post(() -> endpoint.deliver(channel, event, args));
    }

    private void broadcast(String channel, String event, Object... args)
    {
        broadcastExcept(0, channel, event, args);
    }

    private void broadcastExcept(int exceptId, String channel, String event, Object... args)
    {
        List<Endpoint> targets = new ArrayList<Endpoint>();
        synchronized (this)
        {
            for (Map.Entry<Integer, Endpoint> entry : _endpoints.entrySet())
            {
                if (entry.getKey() != exceptId && !_connectionLost.contains(entry.getKey()))
                    targets.add(entry.getValue());
            }
        }
        for (Endpoint endpoint : targets)
            post(() -> endpoint.deliver(channel, event, args));
    }

    private void post(Runnable runnable)
    {
        if (!_network.isShutdown())
            _network.execute(() -> {
                try
                {
                    runnable.run();
                }
                catch (RuntimeException e)
                {
                    android.util.Log.e("LoopbackMeeting", "Listener failed", e);
                }
            });
    }
}
