/*
 * Collects telemetry for one meeting session: counters, flags and timings arrive through public
 * callbacks and are kept in two property maps, one attached to every event and one sent only in
 * the closing summary. Action events are built as SessionTelemetryEvent, which merges in the
 * global properties and feature flags, and go out through sendEvent, which stamps the elapsed
 * meeting time. Call onSessionStarted first, since it records the start time every elapsed-time
 * figure is measured from and starts the manager timers. onLeftSession sends the SESSION summary,
 * clears both maps and sets sessionLeft, after which every sendEvent call is dropped. The nested
 * enums supply the property keys and the bucket labels for durations.
 */
package com.dalvalix.android.telemetry;

import com.pelvaro.commoncomponents.api.IAudio;
import com.dalvalix.android.event.session.LeaveSessionEvent;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.AudioOption;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.util.api.ISystemUtils;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.TelemetryEvent;
import com.dalvalix.core.telemetry.model.EventName;
import com.dalvalix.core.ui.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class SessionEventBuilder
{
    private static final String SESSION = "Session";

    /**
     * Marker for a join timestamp that has not been set yet; onLeftWaitingRoom and
     * onExitCommuterMode add no time while their timestamp still holds it.
     */
    private static final long UNINITIALIZED = -1L;

    /**
     * Keys and values reported only in the SESSION summary event built in onLeftSession;
     * per-action events never receive these.
     */
    private Map<String, Object> sessionEventProperties = new ConcurrentHashMap<String, Object>();
    /**
     * Global keys and values merged into every SessionTelemetryEvent when it is constructed, so
     * each event carries the current role, permissions, audio focus counts and similar values.
     */
    private Map<String, Object> commonProperties = new ConcurrentHashMap<>();
    /**
     * Written only from setFeatureFlags during construction, so the values here are fixed for the
     * life of the instance.
     */
    private Map<String, Object> featureFlags = new HashMap<>();

    /**
     * Wall-clock start of the session in milliseconds; zero until onSessionStarted runs, and set
     * back to zero by reset.
     */
    private long sessionStartTime;
    /**
     * Highest webcam count seen so far; MAX_NUMBER_OF_WEBCAMS is written only when this grows.
     */
    private int webcamCount;
    private boolean pstnUsedDefaultNumber;

    /**
     * Zero means no audio switch is pending; onAudioModeSwitchInitiated sets it, and the first
     * switch, VoIP or disconnect callback that follows consumes it and sets it back to zero.
     */
    private long timeAudioSwitchInitiated;
    private long timeLastJoinedWaitingRoom = UNINITIALIZED;

    private long timeLastJoinedCommuterMode = UNINITIALIZED;
    /**
     * Accumulated milliseconds across every commuter-mode stay, converted to minutes only when the
     * summary is built.
     */
    private long timeInCommuterMode;
    //keeps track of amount of time in milliseconds participant has been in the waiting room
    private long timeInWaitingRoom;

    private ITelemetryManager telemetryManager;
    private ISystemUtils systemUtils;
    private ISessionModel sessionModel;
    private ScreenCaptureStartMethod screenCaptureStartMethod;

    /**
     * Set true once the summary is sent; nothing in this class sets it back, so all later events
     * from this instance are suppressed.
     */
    private boolean sessionLeft;

    public SessionEventBuilder(ITelemetryManager telemetryManager, ISystemUtils systemUtils, ISessionModel sessionModel)
    {
        timeInWaitingRoom = 0l;
        this.telemetryManager = telemetryManager;
        this.systemUtils = systemUtils;
        this.sessionModel = sessionModel;

        // sessionModel must be assigned before setFeatureFlags runs, because that call reads the
        // flag from it.
        setDefaultProperties();
        setFeatureFlags();
    }

    /**
     * Seeds every counter at zero and every flag at false, so the summary always contains these
     * keys and incrementProperty starts counting from an existing zero rather than a missing key.
     */
    private void setDefaultProperties()
    {
        setGlobalProperty(CommonProperty.USER_ROLE, "Attendee");
        setGlobalProperty(CommonProperty.NUM_MEETING_PARTICIPANTS, 0);
        setGlobalProperty(CommonProperty.AUDIO_FOCUS_GRANTED_COUNT, 0);
        setGlobalProperty(CommonProperty.AUDIO_FOCUS_DENIED_COUNT, 0);
        setGlobalProperty(CommonProperty.AUDIO_FOCUS_CHANGED_COUNT, 0);
        setGlobalProperty(CommonProperty.RECORD_AUDIO_PERMISSION, true);
        setGlobalProperty(CommonProperty.CALL_PHONE_PERMISSION, true);
        setSessionEventProperty(Property.ATTEMPTED_PSTN, false);
        setSessionEventProperty(Property.SCREENVIEWING_USED, false);
        setSessionEventProperty(Property.USED_PSTN, false);
        setSessionEventProperty(Property.USED_VOIP, false);
        setSessionEventProperty(Property.DID_RECORD, false);
        setSessionEventProperty(Property.WAS_IN_HALLWAY, false);
        setSessionEventProperty(Property.PASSWORD_USED, false);
        setSessionEventProperty(Property.CAMERA_SHARING_BACK_CAMERA_USED, false);
        setSessionEventProperty(Property.CAMERA_SHARING_FRONT_CAMERA_USED, false);
        setSessionEventProperty(Property.CAMERA_SHARING_USED, false);
        setSessionEventProperty(Property.DID_PROMOTE_AND_LEAVE, false);
        setSessionEventProperty(Property.NUM_GROUP_CHAT_MESSAGES_RECEIVED, 0);
        setSessionEventProperty(Property.NUM_GROUP_CHAT_MESSAGES_SENT, 0);
        setSessionEventProperty(Property.NUM_GROUP_CHAT_VIEW_OPENED, 0);
        setSessionEventProperty(Property.NUM_PERSONAL_CHAT_MESSAGES_RECEIVED, 0);
        setSessionEventProperty(Property.NUM_PERSONAL_CHAT_MESSAGES_SENT, 0);
        setSessionEventProperty(Property.NUM_PERSONAL_CHAT_VIEW_OPENED, 0);
        setSessionEventProperty(Property.TOTAL_CHAT_MESSAGES_SENT, 0);
        setSessionEventProperty(Property.TOTAL_CHAT_MESSAGES_RECEIVED, 0);
        setSessionEventProperty(Property.TOTAL_RECORDINGS_STARTED, 0);
        setSessionEventProperty(Property.SELF_MUTE_COUNT, 0);
        setSessionEventProperty(Property.SELF_MUTE_COUNT_IN_COMMUTER_MODE, 0);
        setSessionEventProperty(Property.SELF_UNMUTE_COUNT, 0);
        setSessionEventProperty(Property.SELF_UNMUTE_COUNT_IN_COMMUTER_MODE, 0);
        setSessionEventProperty(Property.COMMUTER_MODE_USED, false);
        setSessionEventProperty(Property.PARTICIPANT_LIST_VISITED_COUNT, 0);
        setSessionEventProperty(Property.COMMUTER_MODE_BLUETOOTH_CONNECTED, false);
        setSessionEventProperty(Property.START_CLOUD_BASED_RECORDING, false);
        setSessionEventProperty(Property.PAUSE_CLOUD_BASED_RECORDING, false);
        // Default reported when nothing calls setLeaveMethod before the session is left.
        setLeaveMethod(LeaveMethod.SESSION_ENDED);
    }

    private void setFeatureFlags() {
        setFeatureFlag(FeatureFlag.IsACIEnabled, sessionModel.isACIEnabled());
    }

    /**
     * Single exit point for every event: adds the elapsed time, then forwards to the telemetry
     * manager unless the session has already been left.
     */
    private void sendEvent(TelemetryEvent event) {
        // Update time since meeting start prop before sending the event.
        final long timeSinceMeetingStart =
                TimeUnit.MILLISECONDS.toSeconds(systemUtils.currentTimeMillis() - sessionStartTime);
        // Stored globally so later events are built with the fresh value.
        setGlobalProperty(CommonProperty.TIME_SINCE_MEETING_START, timeSinceMeetingStart);
        // Added to the event directly as well, because the event copied in the global properties
        // at construction, before this value was updated. Example: start at 100000 ms and send at
        // 165500 ms gives 65 seconds, since toSeconds truncates.
        event.addProperty(CommonProperty.TIME_SINCE_MEETING_START.toString(), timeSinceMeetingStart);
        //Suppress event if we've already left
        if (!sessionLeft) {
            telemetryManager.track(event);
        }
    }

    /**
     * records the session start time and begins the session timers
     */
    public void onSessionStarted()
    {
        sessionStartTime = systemUtils.currentTimeMillis();
        // Starts a manager timer under each event name that is later sent from this class; screen
        // and camera sharing timers start only when those features start.
        telemetryManager.beginTimer(EventName.SESSION);
        telemetryManager.beginTimer(EventName.SPEAKER_TOGGLED);
        telemetryManager.beginTimer(EventName.BLUETOOTH_DEVICE_CONNECTED);
        telemetryManager.beginTimer(EventName.WIRED_HEADSET_PLUGGED);
        telemetryManager.beginTimer(EventName.AUDIO_SETTINGS_VISITED);
        telemetryManager.beginTimer(EventName.SWITCH_TO_PHONE_CALL);
        telemetryManager.beginTimer(EventName.SWITCH_TO_VOIP);
        telemetryManager.beginTimer(EventName.DISCONNECT_FROM_AUDIO);
    }

    public void onLeftSession(LeaveSessionEvent.LeaveReason leaveReason)
    {
        // the sessionLeft flag keeps the event from being sent more than once
        setSessionEventProperty(Property.LEAVE_REASON, leaveReason.toString());

        // Elapsed time since onSessionStarted; for example 750000 ms becomes 12 whole minutes,
        // since toMinutes truncates.
        final long timeInSession = systemUtils.currentTimeMillis() - sessionStartTime;
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(timeInSession);

        // Bucketed through TimeRangeInMinutes; 12 minutes falls in "5-15".
        setSessionEventProperty(Property.SESSION_DURATION_RANGE, TimeRangeInMinutes.getRangeString(minutes));
        // Only commuter-mode stays already closed by onExitCommuterMode are counted here.
        setSessionEventProperty(Property.TIME_IN_COMMUTER_MODE_RANGE,
                                TimeRangeInMinutes.getRangeString(TimeUnit.MILLISECONDS.toMinutes(timeInCommuterMode)));
        // The summary carries every session property plus, through the constructor, the global
        // properties and feature flags.
        sendEvent(new SessionTelemetryEvent(EventName.SESSION, sessionEventProperties));
        telemetryManager.trackUsageMetric(EventName.SESSION);
        // Clearing happens only after the summary is sent, because the event was built from these
        // maps; sessionLeft is set last so that this send itself is not suppressed.
        commonProperties.clear();
        reset();
        sessionLeft = true;
    }

    /**
     * called when screenviewing is used
     */
    public void onScreenViewingStarted()
    {
        setSessionEventProperty(Property.SCREENVIEWING_USED, true);
    }

    /**
     * the audio join mode
     *
     * @param audioOption
     */
    public void setAudioJoinMode(AudioOption audioOption)
    {
        // A null option leaves any earlier AUDIO_JOIN_MODE value in place.
        if (audioOption != null) {
            setGlobalProperty(CommonProperty.AUDIO_JOIN_MODE, audioOption.toString());
        }
    }

    /**
     * was password used to join
     *
     * @param used
     */
    public void setPasswordUsed(boolean used)
    {
        setSessionEventProperty(Property.PASSWORD_USED, used);
    }

    /**
     * number of participants in meeting
     *
     * @param numberOfParticipants
     */
    public void setNumberOfParticipants(int numberOfParticipants)
    {
        // Stored as a string, whereas the constructor seeds an int; either form is later added to
        // events as is.
        setGlobalProperty(CommonProperty.NUM_MEETING_PARTICIPANTS, String.valueOf(numberOfParticipants));
    }

    /**
     * method invoked by user to join{@link JoinMethod}
     *
     * @param joinMethod
     */
    public void setJoinMethod(JoinMethod joinMethod)
    {
        setGlobalProperty(CommonProperty.JOIN_START_METHOD, joinMethod.toString());
    }

    /**
     * the time it took to join a meeting
     *
     * @param timeToSession
     */
    public void setTimeToSession(long timeToSession)
    {
        // Converted from milliseconds to the seconds form returned by TimeUtils before storing.
        setGlobalProperty(CommonProperty.TIME_TO_SESSION, TimeUtils.getTimeInSeconds(timeToSession));
    }

    /**
     * if recording started, count it and set did record to true
     *
     * @param didStart
     */
    public void onSessionRecordingChanged(boolean didStart)
    {
        // A stop notification is ignored, so DID_RECORD stays true once any recording has started.
        if (didStart) {
            incrementProperty(Property.TOTAL_RECORDINGS_STARTED);
            setSessionEventProperty(Property.DID_RECORD, true);
        }
    }

    /**
     * Each chat counter also bumps the matching total, so TOTAL_CHAT_MESSAGES_RECEIVED equals the
     * group plus personal received counts as long as both start from the seeded zeros.
     */
    public void incrementNumGroupChatMessagesReceived() {
        incrementProperty(Property.NUM_GROUP_CHAT_MESSAGES_RECEIVED);
        incrementProperty(Property.TOTAL_CHAT_MESSAGES_RECEIVED);
    }

    public void incrementNumGroupChatMessagesSent() {
        incrementProperty(Property.NUM_GROUP_CHAT_MESSAGES_SENT);
        incrementProperty(Property.TOTAL_CHAT_MESSAGES_SENT);

    }

    public void incrementNumPersonalChatMessagesSent() {
        incrementProperty(Property.NUM_PERSONAL_CHAT_MESSAGES_SENT);
        incrementProperty(Property.TOTAL_CHAT_MESSAGES_SENT);
    }

    public void incrementNumPersonalChatMessagesReceived() {
        incrementProperty(Property.NUM_PERSONAL_CHAT_MESSAGES_RECEIVED);
        incrementProperty(Property.TOTAL_CHAT_MESSAGES_RECEIVED);
    }

    public void incrementNumGroupChatViewOpened() {
        incrementProperty(Property.NUM_GROUP_CHAT_VIEW_OPENED);
    }

    public void incrementNumPersonalChatViewOpened() {
        incrementProperty(Property.NUM_PERSONAL_CHAT_VIEW_OPENED);
    }

    public void onAudioModeSwitchInitiated() {
        // Timestamp read later by onSwitchedToPSTN, onSwitchToVoIP or onAudioDisconnected to
        // measure how long the switch took.
        timeAudioSwitchInitiated = systemUtils.currentTimeMillis();
        // NUM_TIMES_SWITCH_AUDIO is not seeded, so the first call finds no value and stores 1.
        incrementProperty(Property.NUM_TIMES_SWITCH_AUDIO);

    }

    public void setInitialAudioDevice(IAudioDeviceManager.AudioDevice device) {
        setSessionEventProperty(Property.INITIAL_AUDIO_DEVICE, device.toString());
    }

    public void onWebcamCountUpdated(int count) {
        // Keeps a high-water mark: counts 2, 1, 3 write 2 and then 3, and a count of zero or less
        // is never written because the mark starts at 0.
        if (webcamCount < count) {
            webcamCount = count;
            setSessionEventProperty(Property.MAX_NUMBER_OF_WEBCAMS, count);
        }
    }

    public void onJoinedWaitingRoom() {
        // Overwritten on each join, so only the latest entry time is kept.
        timeLastJoinedWaitingRoom = systemUtils.currentTimeMillis();
    }

    public void onLeftWaitingRoom() {
        if (timeLastJoinedWaitingRoom != UNINITIALIZED) {
            // Adds the stay to the running total. Example: join at 1000 and leave at 4000 adds
            // 3000 ms; a second stay from 10000 to 12000 brings the total to 5000 ms.
            timeInWaitingRoom += (systemUtils.currentTimeMillis() - timeLastJoinedWaitingRoom);
            setGlobalProperty(CommonProperty.TIME_IN_WAITING_ROOM, timeInWaitingRoom);
        }
    }

    public void onMute(boolean isInCommuterMode) {
        // A commuter-mode mute bumps both its own counter and the overall one, so SELF_MUTE_COUNT
        // always includes the commuter-mode mutes.
        if (isInCommuterMode) {
            incrementProperty(Property.SELF_MUTE_COUNT_IN_COMMUTER_MODE);
        }
        incrementProperty(Property.SELF_MUTE_COUNT);
    }

    public void onUnmute(boolean isInCommuterMode) {
        if (isInCommuterMode) {
            incrementProperty(Property.SELF_UNMUTE_COUNT_IN_COMMUTER_MODE);
        }
        incrementProperty(Property.SELF_UNMUTE_COUNT);
    }

    public void onAudioFocusGranted() {
        // The audio focus counters are global, so every event sent afterwards carries the current
        // counts.
        incrementGlobalProperty(CommonProperty.AUDIO_FOCUS_GRANTED_COUNT);
    }

    public void onAudioFocusDenied() {
        incrementGlobalProperty(CommonProperty.AUDIO_FOCUS_DENIED_COUNT);
    }

    public void onAudioFocusChanged() {
        incrementGlobalProperty(CommonProperty.AUDIO_FOCUS_CHANGED_COUNT);
    }

    public void onSpeakerphoneToggled(boolean switchOn, boolean isBluetoothOn, boolean isWiredHeadsetOn) {
        SessionTelemetryEvent event = new SessionTelemetryEvent(EventName.SPEAKER_TOGGLED);
        event.addProperty(Property.SWITCH_ON.toString(), switchOn);
        event.addProperty(Property.IS_BLUETOOTH_CONNECTED.toString(), isBluetoothOn);
        event.addProperty(Property.IS_WIRED_HEADSET_CONNECTED.toString(), isWiredHeadsetOn);
        // The earpiece is reported as on only when neither a Bluetooth device nor a wired headset
        // is connected.
        event.addProperty(Property.IS_EARPIECE_ON.toString(), !isBluetoothOn && !isWiredHeadsetOn);
        sendEvent(event);
    }

    public void onWiredHeadsetPlugged(boolean isPlugged, String deviceName, boolean hasMicrophone, boolean isBluetoothOn) {
        SessionTelemetryEvent event = new SessionTelemetryEvent(EventName.WIRED_HEADSET_PLUGGED);
        event.addProperty(Property.CONNECTED.toString(), isPlugged);
        event.addProperty(Property.AUDIO_DEVICE_NAME.toString(), deviceName);
        event.addProperty(Property.AUDIO_DEVICE_HAS_MIC.toString(), hasMicrophone);
        event.addProperty(Property.IS_BLUETOOTH_CONNECTED.toString(), isBluetoothOn);
        sendEvent(event);
    }

    public void onBluetoothConnected(boolean isConnected, String deviceName, int deviceClass, boolean isWiredHeadsetOn) {
        SessionTelemetryEvent event = new SessionTelemetryEvent(EventName.BLUETOOTH_DEVICE_CONNECTED);
        event.addProperty(Property.CONNECTED.toString(), isConnected);
        event.addProperty(Property.AUDIO_DEVICE_NAME.toString(), deviceName);
        event.addProperty(Property.BLUETOOTH_DEVICE_CLASS.toString(), deviceClass);
        event.addProperty(Property.IS_WIRED_HEADSET_CONNECTED.toString(), isWiredHeadsetOn);
        sendEvent(event);
    }

    public void onMeetingLinkCopied() {
        SessionTelemetryEvent event = new SessionTelemetryEvent(EventName.COPY_MEETING_LINK);
        // ACTION_SOURCE is always "Session" for these copy events; onInvitationSent takes the
        // source from its caller instead.
        event.addProperty(Property.ACTION_SOURCE.toString(), SESSION);
        sendEvent(event);
    }

    public void onMeetingInfoCopied() {
        SessionTelemetryEvent telemetryEvent = new SessionTelemetryEvent(EventName.COPY_MEETING_INFO);
        telemetryEvent.addProperty(Property.ACTION_SOURCE.toString(), SESSION);
        sendEvent(telemetryEvent);
    }

    public void onInvitationSent(SendInvitationSource source) {
        SessionTelemetryEvent telemetryEvent = new SessionTelemetryEvent(EventName.SEND_INVITATION);
        telemetryEvent.addProperty(Property.ACTION_SOURCE.toString(), source.toString());
        sendEvent(telemetryEvent);
    }


    public void onPSTNDefaultNumberUsed() {
        // Consumed and cleared by the next onSwitchedToPSTN, so it applies to one switch only.
        pstnUsedDefaultNumber = true;
    }

    public void onSwitchedToPSTN() {
        // Without a pending onAudioModeSwitchInitiated there is no start time, so nothing is
        // reported.
        if (timeAudioSwitchInitiated == 0) {
            return;
        }

        // Example: initiated at 20000 ms and switched at 22500 ms gives 2500 ms, which TimeUtils
        // turns into seconds.
        long timeToSwitch = systemUtils.currentTimeMillis() - timeAudioSwitchInitiated;
        SessionTelemetryEvent event = new SessionTelemetryEvent(EventName.SWITCH_TO_PHONE_CALL);
        event.addProperty(Property.ACTION_SOURCE.toString(), SESSION);
        event.addProperty(Property.TIME_TO_SWITCH.toString(), TimeUtils.getTimeInSeconds(timeToSwitch));
        event.addProperty(Property.SUGGESTED_NUMBER_USED.toString(), pstnUsedDefaultNumber);
        sendEvent(event);

        // Both values are cleared so a repeated switch callback is not reported a second time.
        pstnUsedDefaultNumber = false;
        timeAudioSwitchInitiated = 0;
    }

    public void onSwitchToVoIP() {
        // Same guard as the PSTN case; only the first completion after an initiation is reported.
        if (timeAudioSwitchInitiated == 0) {
            return;
        }

        long timeToSwitch = systemUtils.currentTimeMillis() - timeAudioSwitchInitiated;
        SessionTelemetryEvent event = new SessionTelemetryEvent(EventName.SWITCH_TO_VOIP);
        event.addProperty(Property.ACTION_SOURCE.toString(), SESSION);
        event.addProperty(Property.TIME_TO_SWITCH.toString(), TimeUtils.getTimeInSeconds(timeToSwitch));
        sendEvent(event);

        timeAudioSwitchInitiated = 0;
    }

    public void onAudioDisconnected() {
        // A disconnect shares the pending switch timestamp, so it competes with the two switch
        // callbacks for the same initiation.
        if (timeAudioSwitchInitiated == 0) {
            return;
        }

        final long timeToDisconnect = systemUtils.currentTimeMillis() - timeAudioSwitchInitiated;
        SessionTelemetryEvent event = new SessionTelemetryEvent(EventName.DISCONNECT_FROM_AUDIO);
        event.addProperty(Property.ACTION_SOURCE.toString(), SESSION);
        event.addProperty(Property.TIME_TO_DISCONNECT.toString(), TimeUtils.getTimeInSeconds(timeToDisconnect));
        sendEvent(event);

        timeAudioSwitchInitiated = 0;
    }

    public void onMakePresenter() {
        // These one-off events carry only the global properties, feature flags and the elapsed
        // time added by sendEvent.
        sendEvent(new SessionTelemetryEvent(EventName.MAKE_PRESENTER));
    }

    public void onMakeOrganizer() {
        sendEvent(new SessionTelemetryEvent(EventName.MAKE_ORGANIZER));
    }

    public void onAttendeeExcused() {
        sendEvent(new SessionTelemetryEvent(EventName.EXCUSE_ATTENDEE));
    }

    public void onAttendeeMuted() {
        sendEvent(new SessionTelemetryEvent(EventName.MUTE_ATTENDEE));
    }

    public void onMadePresenter() {
        sendEvent(new SessionTelemetryEvent(EventName.MADE_PRESENTER));
    }

    public void onParticipantListVisited() {
        incrementProperty(Property.PARTICIPANT_LIST_VISITED_COUNT);
    }

    public void onAudioSettingsVisited() {
        sendEvent(new SessionTelemetryEvent(EventName.AUDIO_SETTINGS_VISITED));
    }

    public void onPSTNAttempted() {
        setSessionEventProperty(Property.ATTEMPTED_PSTN, true);
    }

    /**
     * the user was able to connect
     */
    public void onAudioStateChanged(IAudio.ConnectionType connectionType, IAudioModel.AudioState audioState) {
        // Every state other than CONNECTED is ignored.
        if (audioState == IAudioModel.AudioState.CONNECTED) {
            setSessionEventProperty(
                connectionType == IAudio.ConnectionType.VOIP ? Property.USED_VOIP :
                Property.USED_PSTN
            , true);

            // Measured from onSessionStarted, not from the audio switch, and overwritten on every
            // later connection.
            String timeToAudio = TimeUtils.getTimeInSeconds(systemUtils.currentTimeMillis() - sessionStartTime);
            setGlobalProperty(CommonProperty.TIME_TO_AUDIO, timeToAudio);

            // Parses the seconds string back to a number so it can be bucketed; if it reads as 7.2
            // the range becomes "7.00-7.50".
            float audioTimeInFloat = Float.parseFloat(timeToAudio);
            setGlobalProperty(CommonProperty.TIME_TO_AUDIO_RANGE, TimeToAudioRange.getRangeString(audioTimeInFloat));
        }
    }

    /**
     * method user used to leave
     */
    public void setLeaveMethod(LeaveMethod method)
    {
        // Stored as the enum's display string, for example "NoNetworkDialog".
        setSessionEventProperty(Property.LEAVE_METHOD, method.toString());
    }

    /**
     * did the user promote and leave
     */
    public void setDidPromoteAndLeave()
    {
        setSessionEventProperty(Property.DID_PROMOTE_AND_LEAVE, true);
    }

    /**
     * was in hallway when they joined
     */
    public void onJoinedThroughHallway()
    {
        setSessionEventProperty(Property.WAS_IN_HALLWAY, true);
    }

    public void recordAudioPermissionChanged(boolean hasPermission)
    {
        setGlobalProperty(CommonProperty.RECORD_AUDIO_PERMISSION, hasPermission);
    }

    public void callPhonePermissionChanged(boolean hasPermission)
    {
        setGlobalProperty(CommonProperty.CALL_PHONE_PERMISSION, hasPermission);
    }

    public void onScreenCaptureStarted(ScreenCaptureStartMethod screenCaptureStartMethod)
    {
        // Starts the timer under the same name as the event that onScreenCaptureStopped sends.
        telemetryManager.beginTimer(EventName.SCREEN_SHARING_USED);
        setSessionEventProperty(Property.SCREEN_SHARING_USED, true);
        // Kept so the stop event can report how capture was started.
        this.screenCaptureStartMethod = screenCaptureStartMethod;
    }

    public void onScreenCaptureStopped()
    {
        SessionTelemetryEvent event = new SessionTelemetryEvent(EventName.SCREEN_SHARING_USED);
        // If stop arrives with no earlier start, the event goes out without ACTION_SOURCE.
        if (screenCaptureStartMethod != null) {
            event.addProperty(Property.ACTION_SOURCE.toString(), screenCaptureStartMethod.toString());
        }
        sendEvent(event);
    }

    public void onCameraSharingPreviewOpened()
    {
        sendEvent(new SessionTelemetryEvent(EventName.CAMERA_SHARING_PREVIEW_OPENED));
    }

    public void onCameraSharingStarted(boolean isFrontCamera)
    {
        telemetryManager.beginTimer(EventName.CAMERA_SHARING_USED);
        // Each start overwrites both camera flags, so they describe the most recent start rather
        // than whether each camera was ever used.
        setSessionEventProperty(Property.CAMERA_SHARING_USED, true);
        setSessionEventProperty(Property.CAMERA_SHARING_FRONT_CAMERA_USED, isFrontCamera);
        setSessionEventProperty(Property.CAMERA_SHARING_BACK_CAMERA_USED, !isFrontCamera);
    }

    public void onCameraSharingStopped()
    {
        sendEvent(new SessionTelemetryEvent(EventName.CAMERA_SHARING_USED));
    }

    public void onCameraSharingMenuStop()
    {
        sendEvent(new SessionTelemetryEvent(EventName.CAMERA_SHARING_MENU_STOP));
    }

    public void onCameraSharingMenuFlip()
    {
        sendEvent(new SessionTelemetryEvent(EventName.CAMERA_SHARING_MENU_FLIP));
    }

    public void setIsOrganizer(boolean isOrganizer)
    {
        // Any false value reports "Attendee", matching the constructor default.
        setGlobalProperty(CommonProperty.USER_ROLE, isOrganizer ? "Organizer" : "Attendee");
    }

    public void onCommuterModeEntered()
    {
        // Overwritten on each entry; COMMUTER_MODE_USED stays true once set.
        timeLastJoinedCommuterMode = systemUtils.currentTimeMillis();
        setSessionEventProperty(Property.COMMUTER_MODE_USED, true);
    }

    public void setCommuterModeBluetoothConnected(boolean isConnected)
    {
        setSessionEventProperty(Property.COMMUTER_MODE_BLUETOOTH_CONNECTED, isConnected);
    }

    public void onExitCommuterMode()
    {
        if (timeLastJoinedCommuterMode != UNINITIALIZED) {
            // Example: entering at 5000 ms and exiting at 65000 ms adds 60000 ms, which the
            // summary reports as 1 minute, falling in "<1" because that bucket's upper limit is
            // inclusive.
            timeInCommuterMode += systemUtils.currentTimeMillis() - timeLastJoinedCommuterMode;
        }
    }

    public void onCloudBasedRecordingStarted() {
        setSessionEventProperty(Property.START_CLOUD_BASED_RECORDING, true);
    }

    public void onCloudBasedRecordingPaused() {
        setSessionEventProperty(Property.PAUSE_CLOUD_BASED_RECORDING, true);
    }

    public void setDndModeState() {
        setSessionEventProperty(Property.IS_DND_MODE_ENABLED, true);
    }

    public void incrementNumFreeUserLimitToolTipCTA() {
        // FREE_TOOL_TIP_CTA is not seeded, so the first call stores 1.
        incrementProperty(Property.FREE_TOOL_TIP_CTA);
    }

    /**
     * Clears only the per-session state listed here; the waiting-room and commuter-mode totals and
     * the pending switch timestamp keep their values.
     */
    private void reset()
    {
        sessionStartTime = 0L;
        webcamCount = 0;
        sessionEventProperties.clear();
        pstnUsedDefaultNumber = false;
    }

    private void setSessionEventProperty(final Property key, final Object value)
    {
        // Keys are the enum's display strings, so setting the same key twice replaces the earlier
        // value.
        sessionEventProperties.put(key.toString(), value);
    }

    private void setGlobalProperty(final CommonProperty key, final Object value)
    {
        commonProperties.put(key.toString(), value);
    }

    private void setFeatureFlag(final FeatureFlag key, final Object value)
    {
        featureFlags.put(key.toString(), value);
    }

    private void incrementGlobalProperty(final CommonProperty key)
    {
        try {
            // Works with an Integer or a numeric String, because the current value is read back
            // through toString.
            final Object existing = commonProperties.get(key.toString());
            Integer count = 0;
            if (existing != null) {
                // A seeded Boolean such as false produces a NumberFormatException here, and the
                // value is left as it was.
                count = Integer.valueOf(existing.toString());
            }
            // Incrementing Integer.MAX_VALUE wraps to Integer.MIN_VALUE under Java integer
            // arithmetic.
            ++count;
            setGlobalProperty(key, count);
        } catch (NumberFormatException ex) {
            //a non-numeric value is left unchanged
        }
    }

    private void incrementProperty(final Property key)
    {
        try {
            // A missing key counts as zero, so the first increment stores 1.
            final Object existing = sessionEventProperties.get(key.toString());
            Integer count = 0;
            if (existing != null) {
                // A stored Long beyond the int range would also fail to parse and be left
                // unchanged.
                count = Integer.valueOf(existing.toString());
            }
            ++count;
            setSessionEventProperty(key, count);
        } catch (NumberFormatException ex) {
            //a non-numeric value is left unchanged
        }
    }

    public void setTotalBytesReceived(long value) {
        setSessionEventProperty(Property.TOTAL_BYTES_RECEIVED, value);
    }

    public void setTotalBytesSent(long value) {
        setSessionEventProperty(Property.TOTAL_BYTES_SENT, value);
    }

    /**
     * Each constant reports its display string through toString, and setLeaveMethod stores that
     * string.
     */
    public enum LeaveMethod
    {
        PRIMARY_CONTROL("PrimaryControl"),
        NOTIFICATION("Notification"),
        RECENT_APPS("RecentApps"),
        NO_NETWORK_DIALOG("NoNetworkDialog"),
        SESSION_ENDED("SessionEnded"),
        FREE_LIMIT("FreeLimit");

        private final String value;

        LeaveMethod(String value)
        {
            this.value = value;
        }

        public String toString()
        {
            return value;
        }
    }

    /**
     * Every map key is taken from toString, so changing a display string changes the key that
     * reaches the telemetry manager.
     */
    private enum Property
    {
        // User chat actions
        NUM_GROUP_CHAT_MESSAGES_RECEIVED("NumGroupChatMessagesReceived"),
        NUM_GROUP_CHAT_MESSAGES_SENT("NumGroupChatMessagesSent"),
        NUM_GROUP_CHAT_VIEW_OPENED("NumGroupChatViewOpened"),

        NUM_PERSONAL_CHAT_MESSAGES_RECEIVED("NumPersonalChatMessagesReceived"),
        NUM_PERSONAL_CHAT_MESSAGES_SENT("NumPersonalChatMessagesSent"),
        NUM_PERSONAL_CHAT_VIEW_OPENED("NumPersonalChatViewOpened"),

        TOTAL_CHAT_MESSAGES_SENT("TotalChatMessagesSent"),
        TOTAL_CHAT_MESSAGES_RECEIVED("TotalChatMessagesReceived"),

        // Number of times an audio switch was initiated during a meeting
        NUM_TIMES_SWITCH_AUDIO("NumTimesSwitchAudio"),

        //Self-mute actions
        SELF_MUTE_COUNT("SelfMuteCount"),
        SELF_MUTE_COUNT_IN_COMMUTER_MODE("SelfMuteCountInCommuterMode"),
        SELF_UNMUTE_COUNT("SelfUnmuteCount"),
        SELF_UNMUTE_COUNT_IN_COMMUTER_MODE("SelfUnmuteCountInCommuterMode"),

        // Client behavior
        LEAVE_REASON("LeaveReason"),
        LEAVE_METHOD("LeaveMethod"),
        SCREENVIEWING_USED("ScreenviewingUsed"),
        SCREEN_SHARING_USED("ScreenSharingUsed"),
        ATTEMPTED_PSTN("AttemptedPSTN"),
        USED_PSTN("UsedPSTN"),
        USED_VOIP("UsedVOIP"),
        MAX_NUMBER_OF_WEBCAMS("MaxNumberOfWebcams"),
        ACTION_SOURCE("ActionSource"),
        CHANGE("Change"),
        ACTION("Action"),
        TIME_TO_DISCONNECT("TimeToDisconnect"),
        TIME_TO_SWITCH("TimeToSwitch"),
        SUGGESTED_NUMBER_USED("SuggestedNumberUsed"),
        INITIAL_AUDIO_DEVICE("InitialAudioDevice"),
        SWITCH_ON("SwitchOn"),

        // Audio Device
        CONNECTED("Connected"),
        AUDIO_DEVICE_NAME("AudioDeviceName" ),
        AUDIO_DEVICE_HAS_MIC("AudioDeviceHasMic"),
        BLUETOOTH_DEVICE_CLASS("BluetoothDeviceClass"),
        IS_BLUETOOTH_CONNECTED("IsBluetoothConnected"),
        IS_WIRED_HEADSET_CONNECTED("IsWiredHeadsetConnected"),
        IS_EARPIECE_ON("IsEarpieceOn"),

        FOCUS_CHANGE("FocusChange"),

        DID_RECORD("DidRecord"),

        TOTAL_RECORDINGS_STARTED("TotalRecordingsStarted"),

        WAS_IN_HALLWAY("WasInHallway"),

        PASSWORD_USED("PasswordUsed"),

        CAMERA_SHARING_USED("CameraSharingUsed"),
        CAMERA_SHARING_FRONT_CAMERA_USED("CameraSharingFrontCameraUsed"),
        DID_PROMOTE_AND_LEAVE("DidPromoteAndLeave" ),
        CAMERA_SHARING_BACK_CAMERA_USED("CameraSharingBackCameraUsed"),
        PARTICIPANT_LIST_VISITED_COUNT("ParticipantListVisitedCount"),

        COMMUTER_MODE_USED("CommuterModeUsed"),
        SESSION_DURATION_RANGE("SessionDurationRange"),
        TIME_IN_COMMUTER_MODE_RANGE("TimeInCommuterModeRange"),
        FREE_TOOL_TIP_CTA("FreeToolTipCTA"),
        COMMUTER_MODE_BLUETOOTH_CONNECTED("CommuterModeBluetoothConnected"),

        TOTAL_BYTES_RECEIVED("TotalBytesReceived"),
        TOTAL_BYTES_SENT("TotalBytesSent"),

        START_CLOUD_BASED_RECORDING("Start Cloud Based Recording"),
        PAUSE_CLOUD_BASED_RECORDING("Pause Cloud Based Recording"),

        IS_DND_MODE_ENABLED("IsDnDModeEnabled");

        private final String value;

        Property(String value)
        {
            this.value = value;
        }

        @Override
        public String toString()
        {
            return value;
        }
    }

    /**
     * Constants are checked in declaration order, so the first upper limit that is not exceeded
     * wins; the limits must stay in ascending order.
     */
    private enum TimeToAudioRange {
        LESS_THAN_THREE("<3", 3.0),
        THREE_TO_FOUR("3-4", 4.0),
        FOUR_TO_FIVE("4-5", 5.0),
        FIVE_TO_SIX("5-6", 6.0),
        SIX_TO_SEVEN("6-7", 7.0),
        SEVEN_TO_SEVEN_AND_HALF("7.00-7.50", 7.5),
        SEVEN_AND_HALF_TO_EIGHT("7.50-8.00", 8.0),
        EIGHT_TO_EIGHT_AND_HALF("8.00-8.50", 8.5),
        EIGHT_AND_HALF_TO_NINE("8.50-9.00", 9.0),
        NINE_TO_NINE_AND_HALF("9.00-9.50", 9.5),
        NINE_AND_HALF_TO_TEN("9.50-10.00", 10.0),
        TEN_TO_TEN_AND_HALF("10.00-10.50", 10.5),
        TEN_AND_HALF_TO_ELEVEN("10.50-11.00", 11.0),
        ELEVEN_TO_THIRTEEN("11-13", 13.0),
        THIRTEEN_TO_FIFTEEN("13-15", 15.0),
        FIFTEEN_TO_TWENTY("15-20", 20.0),
        TWENTY_TO_FIFTY("20-50", 50.0),
        FIFTY_AND_ABOVE(">50", Double.MAX_VALUE);

        private String rangeString;
        private double upperLimit;

        TimeToAudioRange(String str, double limit) {
            rangeString = str;
            upperLimit = limit;
        }

        public String toString() {
            return rangeString;
        }

        /**
         * Example: 4.0 matches THREE_TO_FOUR, because each limit is inclusive, and 60 falls
         * through to FIFTY_AND_ABOVE.
         */
        public static String getRangeString(double timeToAudio) {
            for (TimeToAudioRange e : TimeToAudioRange.values()) {
                if (timeToAudio <= e.upperLimit) {
                    return e.toString();
                }
            }
            // Only reached for values the loop cannot match, such as NaN, since every ordinary
            // double is at most Double.MAX_VALUE.
            return FIFTY_AND_ABOVE.toString();
        }
    }

//    TimeRangeInMinutes represents meeting session duration and time spent in commuter mode ranges for analytics purposes
    private enum TimeRangeInMinutes {
        LESS_THAN_ONE("<1", 1.00),
        ONE_TO_THREE("1-3", 3.00),
        THREE_TO_FIVE("3-5", 5.00),
        FIVE_TO_FIFTEEN("5-15", 15.00),
        FIFTEEN_TO_THIRTY("15-30", 30.00),
        THIRTY_TO_FORTY_FIVE("30-45", 45.00),
        FORTY_FIVE_TO_FIFTY_FIVE("45-55", 55.00),
        FIFTY_FIVE_TO_SIXTY("55-60", 60.00),
        SIXTY_TO_SEVENTY("60-70", 70.00),
        /**
         * The long limit is widened to a double when passed to the constructor, and any larger
         * duration still reaches the final return.
         */
        SEVENTY_AND_ABOVE(">70", Long.MAX_VALUE);

        private String rangeString;
        private double upperLimit;

        TimeRangeInMinutes(String str, double limit) {
            rangeString = str;
            upperLimit = limit;
        }

        public String toString() {
            return rangeString;
        }

        /**
         * Example: 45 minutes matches THIRTY_TO_FORTY_FIVE because limits are inclusive, and 46
         * matches FORTY_FIVE_TO_FIFTY_FIVE.
         */
        public static String getRangeString(double duration) {
            for (TimeRangeInMinutes e : TimeRangeInMinutes.values()) {
                if (duration <= e.upperLimit) {
                    return e.toString();
                }
            }
            return SEVENTY_AND_ABOVE.toString();
        }
    }

    /**
     * Keys for values that are attached to every event rather than only to the summary; toString
     * gives the key string.
     */
    private enum CommonProperty
    {
        //Entering Session
        JOIN_START_METHOD("JoinStartMethod"),
        TIME_TO_SESSION("TimeToSession"),
        USER_ROLE( "UserRole" ),

        //Session life
        TIME_SINCE_MEETING_START("TimeSinceMeetingStart"),
        TIME_IN_WAITING_ROOM("TimeInWaitingRoom"),
        TIME_TO_AUDIO("TimeToAudio"),
        TIME_TO_AUDIO_RANGE("TimeToAudioRange"),
        AUDIO_JOIN_MODE("AudioJoinMode"),
        NUM_MEETING_PARTICIPANTS( "NumMeetingParticipants" ),

        //Permission
        RECORD_AUDIO_PERMISSION("RecordAudioPermission"),
        CALL_PHONE_PERMISSION("CallPhonePermission"),

        //Audio Focus
        AUDIO_FOCUS_GRANTED_COUNT("AudioFocusGrantedCount"),
        AUDIO_FOCUS_DENIED_COUNT("AudioFocusDeniedCount"),
        AUDIO_FOCUS_CHANGED_COUNT("AudioFocusChangedCount");

        private final String value;

        CommonProperty(String value)
        {
            this.value = value;
        }

        @Override
        public String toString()
        {
            return value;
        }
    }

    /**
     * No toString override, so the constant name itself is used as the key.
     */
    private enum FeatureFlag{
        IsACIEnabled
    }

    /**
     * As an inner class it reads the enclosing instance's global properties and feature flags.
     */
    private class SessionTelemetryEvent extends TelemetryEvent
    {
        SessionTelemetryEvent(EventName eventName)
        {
            super( eventName );
            // Global properties are added at construction, so a value set later reaches the event
            // only if it is added directly, as sendEvent does for the elapsed time.
            addProperties(commonProperties);
            addProperties(featureFlags);
        }

        SessionTelemetryEvent(EventName eventName, Map<String, Object> properties)
        {
            // The supplied map is added first, so for any key that also appears in the global
            // properties or feature flags, those later values win if addProperties replaces
            // existing entries.
            super(eventName, properties);
            addProperties(commonProperties);
            addProperties(featureFlags);
        }
    }
}
