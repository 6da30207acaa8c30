/*
 * Manages one session's audio connection. setup registers the audio event handlers and then
 * connects over VOIP or PSTN according to the join options. Other entry points switch between
 * connection types, toggle mute for this user or another participant, react to audio focus
 * changes, and bring the session screen back when a phone call goes off-hook. Shared state in
 * audioModel (connection type, audio state, mute state, switch state) drives every decision, and
 * changes are announced as events on the Otto bus. Many calls into audio are queued on one
 * background thread so they run one at a time, in the order they were submitted. setup must run
 * before any method that uses audio or participant, because those fields are only assigned there.
 */
package com.dalvalix.android.delegate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pelvaro.audio.AudioFeatures;
import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.api.IParticipant;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandlerFactory;
import com.dalvalix.android.delegate.api.IAudioDelegateEventListener;
import com.dalvalix.android.delegate.helper.MuteStateStorage;
import com.dalvalix.android.delegate.helper.SwitchAudioConnectionTimeout;
import com.dalvalix.android.event.session.AudioDisconnectionFailedEvent;
import com.dalvalix.android.event.session.AudioFocusChangedEvent;
import com.dalvalix.android.event.session.AudioFocusDeniedEvent;
import com.dalvalix.android.event.session.AudioFocusGrantedEvent;
import com.dalvalix.android.event.session.AudioStateChangedEvent;
import com.dalvalix.android.event.session.ParticipantUpdatedEvent;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.AudioConnectionId;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.StartOrStopTalkingPolarisEventBuilder;
import com.dalvalix.android.ui.activity.SessionActivity;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.permission.PermissionHelper;
import com.squareup.otto.Bus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioDelegate implements IAudioDelegate, IAudioDelegateEventListener {
    private static final String LOG_TAG = AudioDelegate.class.getSimpleName();
    /**
     * Delay in milliseconds, as Handler.postDelayed expects, between a call going off-hook and the
     * session screen being brought forward: 500 ms.
     */
    private static final int PHONE_CALL_REDIRECT_DELAY = 500;
    /**
     * May be null if the system service is missing; dispose checks for null before using it.
     */
    private TelephonyManager telephonyManager;
    /**
     * Stays null until registerRedirectListener runs, which is why dispose checks it before
     * unregistering.
     */
    private PhoneStateListener phoneStateListener;
    /**
     * Single-thread executor: queued tasks never overlap and run in submission order. For example,
     * a disconnect queued before a connect finishes before the connect starts.
     */
    private final ExecutorService threadExecutor;
    private AudioManager audioManager;
    /**
     * Starts as null, not NOT_SET. restoreSpeakerPhoneState treats null like NOT_SET because
     * neither branch matches.
     */
    private ReconnectSpeakerPhoneState reconnectSpeakerPhoneState;
    /**
     * Assigned only in setup; methods that dereference it assume setup has already run.
     */
    private IAudio audio;
    private IAudioModel audioModel;
    private ISession session;
    private ISessionModel sessionModel;
    private IParticipant participant;
    private IParticipantModel participantModel;
    private JoinOptions joinOptions;
    private IAudioDeviceManager audioDeviceManager;
    private PermissionHelper permissionHelper;
    private INetworkUtils networkUtils;
    private Bus bus;
    private SessionEventBuilder sessionEventBuilder;
    private AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder;
    private CrashReporterApi crashReporter;
    private ILogger logger;
    private StartOrStopTalkingPolarisEventBuilder startOrStopTalkingPolarisEventBuilder;
    private final AudioConnectionId audioConnectionId;
    private final IAudioDelegateEventHandlerFactory audioDelegateEventHandlerFactory;
    private MuteStateStorage muteStateStorage;
    private SwitchAudioConnectionTimeout switchAudioConnectionTimeout;

    public AudioDelegate(Context context,
                         ISession session,
                         IAudioModel audioModel,
                         JoinOptions joinOptions,
                         INetworkUtils networkUtils,
                         Bus bus,
                         SessionEventBuilder sessionEventBuilder,
                         IParticipantModel participantModel,
                         ISessionModel sessionModel,
                         IAudioDeviceManager audioDeviceManager,
                         PermissionHelper permissionHelper,
                         CrashReporterApi crashReporter,
                         ILogger logger,
                         StartOrStopTalkingPolarisEventBuilder startOrStopTalkingPolarisEventBuilder,
                         AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder,
                         AudioConnectionId audioConnectionId,
                         IAudioDelegateEventHandlerFactory audioDelegateEventHandlerFactory,
                         MuteStateStorage muteStateStorage,
                         SwitchAudioConnectionTimeout switchAudioConnectionTimeout) {
        this.session = session;
        this.audioModel = audioModel;
        this.joinOptions = joinOptions;
        this.networkUtils = networkUtils;
        this.bus = bus;
        this.sessionEventBuilder = sessionEventBuilder;
        this.participantModel = participantModel;
        this.sessionModel = sessionModel;
        this.audioDeviceManager = audioDeviceManager;
        this.permissionHelper = permissionHelper;
        this.crashReporter = crashReporter;
        this.logger = logger;
        this.startOrStopTalkingPolarisEventBuilder = startOrStopTalkingPolarisEventBuilder;
        this.audioConnectPolarisEventBuilder = audioConnectPolarisEventBuilder;
        this.threadExecutor = Executors.newSingleThreadExecutor();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.audioConnectionId = audioConnectionId;
        this.audioDelegateEventHandlerFactory = audioDelegateEventHandlerFactory;
        this.muteStateStorage = muteStateStorage;
        // Hands this delegate to the storage before the constructor has finished.
        this.muteStateStorage.inject(this);
        this.switchAudioConnectionTimeout = switchAudioConnectionTimeout;
        // Copies the ACI flag into the audio model so that setup can build AudioFeatures from it.
        this.audioModel.setACIEnabled(this.sessionModel.isACIEnabled());
    }

    @Override
    public void setup() {
        // Sets the mute state to SELF_MUTED before any connection exists, so every join starts
        // with the user self-muted in the model.
        audioModel.setMuteState(IAudio.MuteState.SELF_MUTED);
        audio = session.getAudio();
        // Audio routing is not left to audio; this class drives speakerphone and devices itself
        // through audioDeviceManager.
        audio.setHandleAudioRouting(false);
        audio.setAudioFeatures(new AudioFeatures(audioModel.isACIEnabled()));
        participant = session.getParticipant();
        // Audio info can be absent; in that case the logger gets no audio key.
        if (audio.getAudioInfo() != null) {
            logger.setAudioKey(audio.getAudioInfo().getAudioPin());
        }
        // Handlers are registered before connectToAudio, so they are already in place when the
        // first connection attempt starts.
        registerAudioEventHandlers();
        connectToAudio();
    }

    /**
     * Builds seven handlers from the factory and attaches each one to audio. Four of them receive
     * this delegate as their listener so they can call back into it. The association handler also
     * shares the mute storage and the switch timeout with this class.
     */
    private void registerAudioEventHandlers() {
        audioDelegateEventHandlerFactory.createInfoChangeEventHandler(logger).registerForAudioEvents(audio);
        audioDelegateEventHandlerFactory.createAudioAssociationEventHandler(
                audioModel,
                sessionEventBuilder,
                audioConnectionId,
                this,
                muteStateStorage,
                switchAudioConnectionTimeout).registerForAudioEvents(audio);
        audioDelegateEventHandlerFactory.createAudioPSTNDroppedEventHandler(audioModel, this).registerForAudioEvents(audio);
        audioDelegateEventHandlerFactory.createAudioMuteStateChangedEventHandler(
                audioModel,
                participantModel,
                audioConnectionId,
                this).registerForAudioEvents(audio);
        audioDelegateEventHandlerFactory.createAudioControlChannelConnectedEventHandler(
                audioModel,
                audioConnectPolarisEventBuilder).registerForAudioEvents(audio);
        audioDelegateEventHandlerFactory.createAudioControlChannelDisconnectEventHandler(
                audioModel,
                audioConnectPolarisEventBuilder,
                sessionEventBuilder,
                audioConnectionId,
                this).registerForAudioEvents(audio);
        audioDelegateEventHandlerFactory.createAudioSpeakerChangedEventHandler(
                audioModel,
                participantModel,
                startOrStopTalkingPolarisEventBuilder).registerForAudioEvents(audio);
    }

    private void connectToAudio() {
        // Without the microphone permission, setup connects nothing and the model keeps its
        // current state.
        if (!permissionHelper.isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
            return;
        }

        switch (joinOptions.getAudioOption()) {
            case VOIP:
                connectAudio(IAudio.ConnectionType.VOIP);
                break;
            case PSTN:
                connectAudio(IAudio.ConnectionType.PSTN);
                break;
            // Join options other than VOIP and PSTN leave audio unconnected.
            default:
                // Do nothing
        }
    }

    @Override
    public void restoreSpeakerPhoneState() {
        if (reconnectSpeakerPhoneState == ReconnectSpeakerPhoneState.OFF) {
            audioDeviceManager.setSpeakerphoneOn(false);
        } else if (reconnectSpeakerPhoneState == ReconnectSpeakerPhoneState.ON) {
            audioDeviceManager.setSpeakerphoneOn(true);
        }

        reconnectSpeakerPhoneState = ReconnectSpeakerPhoneState.NOT_SET;
    }

    /**
     * Records the current speakerphone state. It runs before a VOIP disconnect and on a transient
     * focus loss, so the state can be reapplied later.
     */
    private void storeSpeakerPhoneState() {
        if (audioDeviceManager.isSpeakerphoneOn()) {
            reconnectSpeakerPhoneState = ReconnectSpeakerPhoneState.ON;
        } else {
            reconnectSpeakerPhoneState = ReconnectSpeakerPhoneState.OFF;
        }
    }

    @Override
    public void shareParticipantData(IParticipantData.ConnectionType connectionType) {
        IParticipantData myParticipantData = participant.getMyParticipantData();

        if (myParticipantData != null) {
            myParticipantData.setVoipConnectionId(audioConnectionId.getVoipId());
            myParticipantData.setPstnConnectionId(audioConnectionId.getPstnId());
            myParticipantData.setConnectionType(connectionType);

            participant.shareParticipantInfo(myParticipantData);

            logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "Participant state published to other participants.");
        } else {
            crashReporter.reportNonFatal(new Exception("Participant state was not published since participant.getMyParticipantData() is null."));
        }
    }

    @Override
    public void switchAudioToVoip() {
        // The readiness check itself can post an ERROR_NO_NETWORK state as a side effect.
        if (!isReadyForSwitch(IAudio.ConnectionType.VOIP)) {
            return;
        }

        initiateAudioSwitch(IAudio.ConnectionType.VOIP, false);
    }

    @Override
    public void switchAudioToPstnAutomatically() {
        // The automatic and manual PSTN switches differ only in isManualSwitch, which selects the
        // path in executeAudioSwitch.
        switchAudioToPstn(false);
    }

    @Override
    public void switchAudioToPstnManually() {
        switchAudioToPstn(true);
    }

    private boolean isReadyForSwitch(IAudio.ConnectionType connectionType) {
        // Short-circuits: with no network, isAttemptingConnection is never evaluated, so only the
        // no-network state is recorded.
        return isNetworkAvailable() && !isAttemptingConnection(connectionType);
    }

    private void switchAudioToPstn(boolean isManualSwitch) {
        if (!isReadyForSwitch(IAudio.ConnectionType.PSTN)) {
            return;
        }

        // Asking for PSTN while already connected over PSTN drops the PSTN leg instead. The
        // boolean result of dropPSTN is discarded because the method reference is used as a
        // Runnable.
        if (audioModel.isConnectedToAudio(IAudio.ConnectionType.PSTN)) {
            executeTask(this::dropPSTN);
        } else {
            initiateAudioSwitch(IAudio.ConnectionType.PSTN, isManualSwitch);
        }
    }

    private void initiateAudioSwitch(IAudio.ConnectionType connectionType, boolean isManualSwitch) {
        // When audio is neither connected nor in the not-dialed-in state, there is nothing to
        // switch away from, so a plain connect is made. connectAudio repeats the network and
        // in-progress checks.
        if (!audioModel.isConnectedToAudio() && !audioModel.isNotDialedIn()) {
            connectAudio(connectionType);
        } else {
            executeAudioSwitch(connectionType, isManualSwitch);
        }
    }

    private void executeAudioSwitch(IAudio.ConnectionType connectionType, boolean isManualSwitch) {
        // Use disconnect->connect if this is a manual switch or not VOIP to PSTN switch
        if (isManualSwitch || audioModel.getConnectionType() != IAudio.ConnectionType.VOIP) {
            executeTask(() -> {
                logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "executeAudioSwitch() - Reconnecting audio: " + connectionType);
                reconnect(connectionType);
            });
        } else {
            // This branch does not reconnect here. It only starts a timeout and marks the switch
            // state.
            startSwitchVoipToPstn();
        }
    }

    private void startSwitchVoipToPstn() {
        // The timer starts before the state is set. The callback's type returns a value, so the
        // lambda returns null.
        switchAudioConnectionTimeout.start(() -> {
            resetSwitchAudioStateOnTimeout();
            return null;
        });

        // The association handler receives the same timeout object that is started here.
        audioModel.setSwitchAudioState(IAudioModel.SwitchAudioState.VOIP_TO_PSTN);
    }

    /**
     * On expiry, clears the switch state and reposts the unchanged connection type and audio
     * state, so listeners show the connection as it stands.
     */
    private void resetSwitchAudioStateOnTimeout() {
        audioModel.setSwitchAudioState(IAudioModel.SwitchAudioState.NONE);
        bus.post(new AudioStateChangedEvent(audioModel.getConnectionType(), audioModel.getAudioState()));
        crashReporter.reportNonFatal(new Exception("Switch Audio Connection could not be completed in time. " +
                "Timeout reached"));
    }

    @Override
    public void disconnectAudio() {
        // Runs on the executor. Focus, devices or the PSTN leg are released first, then the model
        // moves to DISCONNECTING. The result of disconnect is ignored here.
        executeTask(() -> {
            onDisconnectInitiated();
            disconnect(false);
            logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "disconnectAudio() - Disconnecting audio is complete.");
        });
    }

    @Override
    public void dispose() {
        // Cancelled first so the timeout callback cannot fire once the delegate is being torn
        // down.
        switchAudioConnectionTimeout.cancel();
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        IAudioModel.AudioState audioState = audioModel.getAudioState();
        // Disconnects only when no disconnect has already happened or started, so a second one is
        // not queued.
        if (audioState != IAudioModel.AudioState.DISCONNECTED && audioState != IAudioModel.AudioState.DISCONNECTING) {
            disconnectAudio();
        }
    }

    @Override
    public void toggleMuteState() {
        int myParticipantId = participant.getMyParticipantId();
        IAudio.MuteState muteState = audioModel.getMuteState();
        switch (muteState) {
            // ORGANIZER_MUTED is handled like SELF_MUTED, so toggling from either state unmutes.
            case ORGANIZER_MUTED:
            case SELF_MUTED:
                participantModel.setParticipantMuteStateById(myParticipantId, IAudio.MuteState.UNMUTED);
                muteSelf(false);
                sessionEventBuilder.onUnmute(sessionModel.isInCommuterMode());
                break;
            case UNMUTED:
                participantModel.setParticipantMuteStateById(myParticipantId, IAudio.MuteState.SELF_MUTED);
                muteSelf(true);
                sessionEventBuilder.onMute(sessionModel.isInCommuterMode());
                break;
            // For any other mute state the model is left unchanged, but the event below is still
            // posted.
            default:
                // Do nothing
        }
        bus.post(new ParticipantUpdatedEvent(participantModel.getParticipantDataById(myParticipantId)));
    }

    @Override
    public void toggleParticipantAudioState(int participantId) {
        // The mute state is read now and captured in the task, so the action depends on the state
        // at click time, not at execution time.
        IAudio.MuteState muteState = participantModel.getParticipantMuteStateById(participantId);
        int connectionId = participantModel.getParticipantAudioConnectionId(participantId);
        // A connection id of 0 skips the request entirely.
        if (connectionId != 0) {
            executeTask(() -> switchParticipantMuteState(muteState, connectionId));
        }
    }

    private void switchParticipantMuteState(IAudio.MuteState muteState, int connectionId) {
        // Trace: an ORGANIZER_MUTED participant is unmuted. A SELF_MUTED or UNMUTED participant is
        // soft-muted and telemetry records it, so an already self-muted participant is soft-muted
        // again.
        switch (muteState) {
            case ORGANIZER_MUTED:
                audio.unmuteParticipant(connectionId);
                break;
            case SELF_MUTED:
            case UNMUTED:
                audio.softMuteParticipant(connectionId);
                sessionEventBuilder.onAttendeeMuted();
                break;
            default:
                // Do nothing
        }
    }

    @Override
    public void onPromotedToOrganizer() {
        // Reconnects with the current connection type when audio is live or not dialed in,
        // skipping anything already disconnected or disconnecting. getConnectionType is only read
        // when the queued task runs.
        IAudioModel.AudioState audioState = audioModel.getAudioState();
        if (audioState != IAudioModel.AudioState.DISCONNECTED && audioState != IAudioModel.AudioState.DISCONNECTING) {
            if (audioModel.isConnectedToAudio() || audioModel.isNotDialedIn()) {
                executeTask(() -> reconnect(audioModel.getConnectionType()));
            }
        }
    }

    @Override
    public void registerRedirectListener(final Activity activity) {
        // The listener reacts only to the off-hook state.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                    // Unregisters itself first, so the redirect happens once per registration.
                    telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                    // Waits 500 ms, then brings the session activity forward.
                    new Handler().postDelayed(() -> startSessionActivity(activity), PHONE_CALL_REDIRECT_DELAY);
                }
            }
        };
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void startSessionActivity(Activity activity) {
        Intent intent = new Intent(activity, SessionActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the activity in the task to the front
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    public boolean excuseUnidentifiedCaller(int pstnConnectionId) {
        logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "excuseUnidentifiedCaller() - Dropping PSTN.");
        return audio.drop(pstnConnectionId);
    }

    @Override
    public void endAudioSession() {
        // audio is null until setup runs, so before setup this does nothing.
        if (audio != null) {
            executeTask(() -> {
                audio.endAudioSession();
            });
        }
    }

    /**
     * Not a pure check: with no network it sets the model to NONE/ERROR_NO_NETWORK and posts that
     * state. On the switch path it can run twice, once in isReadyForSwitch and once in
     * connectAudio.
     */
    private boolean isNetworkAvailable() {
        boolean networkAvailable = networkUtils.isNetworkAvailable();
        if (!networkAvailable) {
            logger.log(ILogger.Target.All, Log.INFO, LOG_TAG, "Connecting to Audio is not executing because of ERROR_NO_NETWORK.");
            audioModel.setAudioConnectionState(IAudio.ConnectionType.NONE, IAudioModel.AudioState.ERROR_NO_NETWORK);
            bus.post(new AudioStateChangedEvent(IAudio.ConnectionType.NONE, IAudioModel.AudioState.ERROR_NO_NETWORK));
        }

        return networkAvailable;
    }

    private boolean isAttemptingConnection(IAudio.ConnectionType connectionType) {
        boolean isAttemptingConnection;
        // True only when the requested type is already the model's type and audio is neither
        // connected nor not dialed in. Trace: the model is PSTN, not connected, not in the
        // not-dialed-in state, and PSTN is requested again, so the request is ignored and logged.
        if (audioModel.getConnectionType() == connectionType && !audioModel.isNotDialedIn() && !audioModel.isConnectedToAudio()) {
            isAttemptingConnection = true;
        } else {
            isAttemptingConnection = false;
        }

        if (isAttemptingConnection) {
            IAudioModel.AudioState audioState = audioModel.getAudioState();
            logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "Connecting to Audio is not executing since connectionType = " + connectionType + " and audioState = " + audioState);
        }

        return isAttemptingConnection;
    }

    private void connectAudio(IAudio.ConnectionType connectionType) {
        // The checks run on the calling thread; the connection work itself is queued.
        if (!isNetworkAvailable() || isAttemptingConnection(connectionType)) {
            return;
        }

        executeTask(() -> connectToAudioForGivenConnectionType(connectionType));
    }

    private void connectToAudioForGivenConnectionType(IAudio.ConnectionType connectionType) {
        // Existing audio is torn down first with the RECONNECTING state. The result of disconnect
        // is ignored, and connecting continues regardless.
        if (audioModel.isConnectedToAudio() || audioModel.isNotDialedIn()) {
            disconnect(true);
        }

        logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "connectAudio() - Connecting audio: " + connectionType);
        int requestedAudioFocus;

        switch (connectionType) {
            case VOIP:
                // While a phone call is active, keep retrying the audio focus request
                if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                    // Retries for up to 15 attempts at 200 ms intervals, which is at most about 3
                    // seconds, blocking the executor thread meanwhile.
                    requestedAudioFocus = waitForAudioFocus();
                } else {
                    requestedAudioFocus = requestAudioFocus();
                }
                if (requestedAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    bus.post(new AudioFocusGrantedEvent());
                    connectToVoIP();
                } else {
                    // When focus is denied, the connection type becomes NONE with
                    // ERROR_NO_AUDIO_FOCUS, and audio.connect is never called.
                    audioModel.setAudioConnectionState(IAudio.ConnectionType.NONE, IAudioModel.AudioState.ERROR_NO_AUDIO_FOCUS);
                    bus.post(new AudioFocusDeniedEvent());
                    sessionEventBuilder.onAudioFocusDenied();
                }
                break;
            case PSTN:
                // PSTN needs no audio focus, so it connects directly.
                connectToPSTN();
                break;
            default:
                // Do nothing
                break;
        }
    }

    private void connectToVoIP() {
        sessionEventBuilder.onAudioFocusGranted();
        // Devices are set up only after focus is granted and before VOIP connects.
        audioDeviceManager.setup();
        connect(IAudio.ConnectionType.VOIP);
    }

    private void connectToPSTN() {
        sessionEventBuilder.onPSTNAttempted();
        connect(IAudio.ConnectionType.PSTN);
    }

    /**
     * Sleeps 200 ms after every failed attempt, including the last, so the worst case is 15 × 200
     * = 3000 ms. After an interrupt the flag is set again, so any later sleep throws at once and
     * the remaining attempts run without delay.
     */
    private int waitForAudioFocus() {
        int requestedAudioFocus = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        final int audioFocusRequestRetries = 15;
        final int audioFocusRequestInterval = 200;

        for (int i = 0; i < audioFocusRequestRetries; i++) {
            requestedAudioFocus = requestAudioFocus();
            if (requestedAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                break;
            } else {
                // Wait until we can acquire audio focus, or until max retries is reached
                try {
                    Thread.sleep(audioFocusRequestInterval);
                } catch (InterruptedException e) {
                    crashReporter.reportNonFatal(new Exception("Thread was interrupted while waiting for audio focus: " + e.getMessage()));
                    Thread.currentThread().interrupt();
                }
            }
        }
        return requestedAudioFocus;
    }

    private int requestAudioFocus() {
        int requestResult;
        // API 26 and later use the AudioFocusRequest API. Older versions use the listener form on
        // the voice-call stream. Both forms register the same focus listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest audioFocusRequest = getAudioFocusRequest();
            requestResult = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            requestResult = audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        }
        return requestResult;
    }

    /**
     * A new request is built on each call, both when focus is requested and when it is abandoned.
     */
    private AudioFocusRequest getAudioFocusRequest() {
        AudioAttributes audioAttributes = createAudioAttributesBuilder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .build();

        return createAudioFocusRequestBuilder()
                .setOnAudioFocusChangeListener(audioFocusChangeListener)
                .setAudioAttributes(audioAttributes)
                .build();
    }

    /**
     * Protected so that a subclass can supply a different builder.
     */
    protected AudioAttributes.Builder createAudioAttributesBuilder() {
        return new AudioAttributes.Builder();
    }

    protected AudioFocusRequest.Builder createAudioFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Sets the model to CONNECTING and posts that state before audio.connect is called. Later
     * states come from the registered handlers.
     */
    private void connect(IAudio.ConnectionType connectionType) {
        IAudioModel.AudioState audioState = IAudioModel.AudioState.CONNECTING;
        audioModel.setAudioConnectionState(connectionType, audioState);
        bus.post(new AudioStateChangedEvent(connectionType, audioState));

        audio.connect(connectionType);
    }

    @Override
    public void reconnect(IAudio.ConnectionType connectionType) {
        onDisconnectInitiated();

        if (disconnect(true)) {
            connectAudio(connectionType);
        } else {
            crashReporter.reportNonFatal(new Exception("Disconnect failed when attempting to reconnect to " + connectionType));
            bus.post(new AudioDisconnectionFailedEvent());
        }
    }

    private boolean disconnect(boolean reconnecting) {
        logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "disconnect() - Disconnecting audio.");
        // Trace: reconnecting true gives RECONNECTING, and false gives DISCONNECTING. The type is
        // set to NONE before audio.disconnect is called.
        IAudioModel.AudioState audioState = reconnecting ? IAudioModel.AudioState.RECONNECTING : IAudioModel.AudioState.DISCONNECTING;
        audioModel.setAudioConnectionState(IAudio.ConnectionType.NONE, audioState);
        return audio.disconnect();
    }

    /**
     * Must run before disconnect, because disconnect resets the type to NONE and this method reads
     * the type. For VOIP it stores the speakerphone state, releases focus and disposes devices.
     * Otherwise it drops the PSTN leg only if that leg is connected.
     */
    private void onDisconnectInitiated() {
        if (audioModel.getConnectionType() == IAudio.ConnectionType.VOIP) {
            storeSpeakerPhoneState();
            abandonAudioFocus();
            audioDeviceManager.dispose();
        } else if (audioModel.isConnectedToAudio(IAudio.ConnectionType.PSTN)) {
            dropPSTN();
        }
    }

    private void abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest audioFocusRequest = getAudioFocusRequest();
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    /**
     * Called from the focus listener, not through the executor. It records ERROR_NO_AUDIO_FOCUS
     * instead of DISCONNECTING, and the result of disconnect is ignored.
     */
    private void disconnectOnFocusLoss() {
        onDisconnectInitiated();
        logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "disconnectOnFocusLoss() - Disconnecting audio.");
        audioModel.setAudioConnectionState(IAudio.ConnectionType.NONE, IAudioModel.AudioState.ERROR_NO_AUDIO_FOCUS);
        audio.disconnect();
    }

    private boolean dropPSTN() {
        logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "dropPSTN() - Disconnecting from PSTN.");
        // Always drops the PSTN connection id held by audioConnectionId.
        return audio.drop(audioConnectionId.getPstnId());
    }

    @Override
    public void muteSelf(boolean isMuted) {
        // The current connection id is read when the task runs, and the mute state is stored only
        // after audio has been called.
        executeTask(() -> {
            audio.muteSelf(isMuted, audioConnectionId.getCurrentId());
            muteStateStorage.storeMuteState(isMuted);
        });
    }

    private void executeTask(Runnable runnable) {
        threadExecutor.execute(runnable);
    }

    /**
     * The two private fields persist across callbacks. An unrecognised focus code leaves
     * audioFocusChange null, so nothing is posted and the previous change is kept.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        private IAudioDelegate.AudioFocusChange previousAudioFocusChange;
        private boolean isMutedBeforeFocusLoss;

        @Override
        public void onAudioFocusChange(int focusChange) {
            IAudioDelegate.AudioFocusChange audioFocusChange = null;
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    handleAudioFocusGain();
                    audioFocusChange = IAudioDelegate.AudioFocusChange.GAIN;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    disconnectOnFocusLoss();
                    audioFocusChange = IAudioDelegate.AudioFocusChange.LOSS;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Mutes first and then stores the speakerphone state, so that a later GAIN can
                    // restore both.
                    muteOnFocusLoss();
                    storeSpeakerPhoneState();
                    audioFocusChange = IAudioDelegate.AudioFocusChange.LOSS_TRANSIENT;
                    break;
                // A duck-able loss is only reported; audio is left untouched.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    audioFocusChange = IAudioDelegate.AudioFocusChange.LOSS_TRANSIENT_CAN_DUCK;
                    break;
            }

            if (audioFocusChange != null) {
                bus.post(new AudioFocusChangedEvent(audioFocusChange));
                sessionEventBuilder.onAudioFocusChanged();
                // Updated only after the switch, so during GAIN handling previousAudioFocusChange
                // still holds the change before it.
                previousAudioFocusChange = audioFocusChange;
            }
        }

        private void handleAudioFocusGain() {
            // Blocks the focus callback until the audio mode is MODE_IN_COMMUNICATION or the wait
            // ends, and only then restores state.
            try {
                waitForAudioModeInCommunication();
            } catch (InterruptedException e) {
                crashReporter.reportNonFatal(new Exception("Thread was interrupted while waiting for audio mode in communication: " + e.getMessage()));
                Thread.currentThread().interrupt();
            }
            restoreStatesAfterAudioFocusLossTransient();
        }

        // Checks at most 5 times with 200 ms sleeps, about 1 second in total, then reports the
        // mode it found and carries on.
        private void waitForAudioModeInCommunication() throws InterruptedException {
            // Try 5 times with a timeout of 200ms to see if audio mode changed to MODE_IN_COMMUNICATION.
            for (int counter = 0; counter < 5; counter++) {
                if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
                    return;
                } else {
                    Thread.sleep(200);
                }
            }
            crashReporter.reportNonFatal(new Exception("Audio mode did not turn back to MODE_IN_COMMUNICATION after one second. Audio mode is " + audioManager.getMode()));
        }

        private void restoreStatesAfterAudioFocusLossTransient() {
            // Only restore mute and speakerphone states if the previous focus change was a transient loss.
            if (previousAudioFocusChange != null && previousAudioFocusChange == IAudioDelegate.AudioFocusChange.LOSS_TRANSIENT) {
                muteSelf(isMutedBeforeFocusLoss);
                restoreSpeakerPhoneState();
            }
        }

        private void muteOnFocusLoss() {
            // Any state other than UNMUTED counts as muted, ORGANIZER_MUTED included. The mute
            // below goes straight to audio, without updating the model or the mute storage.
            isMutedBeforeFocusLoss = audioModel.getMuteState() != IAudio.MuteState.UNMUTED;
            executeTask(() -> audio.muteSelf(true, audioConnectionId.getCurrentId()));
        }
    };

    @Override
    public String getStatistics() {
        // Passes straight through to audio, so it requires setup to have run.
        return audio.getStatistics();
    }

    @Override
    public void setProvideStatistics(boolean provideStatistics) {
        audio.setProvideStatistics(provideStatistics);
    }

    /**
     * NOT_SET means there is nothing to restore; ON and OFF are the speakerphone states captured
     * before a disconnect or a transient focus loss.
     */
    private enum ReconnectSpeakerPhoneState {
        NOT_SET,
        ON,
        OFF,
    }
}
