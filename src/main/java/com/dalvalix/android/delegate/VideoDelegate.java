/*
 * Connects the app to a video engine session and keeps an IVideoModel and an Otto Bus in step with
 * it. setup() must run first, because it fetches the IVideo and registers the engine callbacks;
 * every other method uses that IVideo. Callbacks and public calls change the model's connection
 * state, which moves between DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING and RECONNECTING,
 * and then post bus events. The connection methods are synchronized on this instance. A failed
 * session reconnect leads to a disconnect and then a later connect attempt on a background thread
 * after a random wait. Camera sharing requested while not connected is recorded in the model and
 * started once the connection completes.
 */
package com.dalvalix.android.delegate;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.api.IVideo;
import com.pelvaro.commoncomponents.video.data.EServerSessionState;
import com.pelvaro.video.CitrixApiException;
import com.pelvaro.video.EVideoStreamRotation;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.UserInfo;
import com.pelvaro.video.VideoServerInfo;
import com.dalvalix.android.BuildConfig;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.event.session.CameraSharingChangedEvent;
import com.dalvalix.android.event.session.CanShareCameraChangedEvent;
import com.dalvalix.android.event.session.FlipCameraFailedEvent;
import com.dalvalix.android.event.session.StartCameraRequestedEvent;
import com.dalvalix.android.event.session.StopCameraSharingEvent;
import com.dalvalix.android.event.session.VideoAspectRatioChangedEvent;
import com.dalvalix.android.event.session.VideoConnectionEvent;
import com.dalvalix.android.event.session.VideoRotationChangedEvent;
import com.dalvalix.android.event.session.VideoStreamAddedEvent;
import com.dalvalix.android.event.session.VideoStreamRemovedEvent;
import com.dalvalix.android.event.session.VideoStreamStateChangeEvent;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.ui.util.CameraUtils;
import com.dalvalix.android.ui.util.VideoSurfaceViewWrapper;
import com.dalvalix.android.util.RandomGenerator;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoDelegate implements IVideoDelegate {
    private static final String TAG = VideoDelegate.class.getSimpleName();

    /**
     * Lower and upper bounds in milliseconds passed to the random generator for the wait before
     * each reconnect attempt.
     */
    private static final int MAX_LOWERBOUND_RETRYTIMEOUT = 2000;
    private static final int MAX_UPPERBOUND_RETRYTIMEOUT = 5000;
    /**
     * Sets the one retry number at which a non-fatal report is raised. Reconnecting goes on before
     * and after this number.
     */
    private static final int MAX_CONNECT_RETRY_COUNT = 5;

    private final ISession session;
    private final Bus bus;
    private ISessionModel sessionModel;
    private IVideoModel videoModel;

    /**
     * Stays null until setup() runs; only getVideoStatistics checks for null before using it.
     */
    private IVideo video;
    /**
     * Atomic because the reconnect-failure callback increments it while handleConnectCompleted
     * reads and resets it; it counts failed reconnects since the last successful connect.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Set when the server session has started but no video session id is known yet, so that the
     * arrival of attendee settings triggers the deferred connect().
     */
    private boolean connectOnAttendeeSettingsReceived = false;
    private final SessionEventBuilder sessionEventBuilder;
    private CrashReporterApi crashReporterApi;
    private ILogger logger;
    private INetworkUtils networkUtils;
    /**
     * Server chosen by the latest connectToVcEngine call; handleConnectCompleted records it in the
     * model as the valid server.
     */
    private VideoServerInfo videoServerInfo;
    private FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder;

    public VideoDelegate(ISession session, Bus bus, ISessionModel sessionModel, IVideoModel videoModel, SessionEventBuilder sessionEventBuilder, CrashReporterApi crashReporterApi, ILogger logger, INetworkUtils networkUtils, FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder) {
        this.session = session;
        this.bus = bus;
        this.sessionModel = sessionModel;
        this.videoModel = videoModel;
        this.sessionEventBuilder = sessionEventBuilder;
        this.crashReporterApi = crashReporterApi;
        this.logger = logger;
        this.networkUtils = networkUtils;
        this.featureUsePolarisEventBuilder = featureUsePolarisEventBuilder;
    }

    public int getRetryCount() {
        return retryCount.get();
    }

    @Override
    public void setup() {
        // Must come before any other use of video; all handlers below are registered on this
        // instance.
        video = session.getVideo();

        // Only the first organizer publishes the initial settings, the session-state-created
        // marker and the attendee webcam permission (granted as true).
        if (sessionModel.isFirstOrganizer()) {
            logger.log(ILogger.Target.Local, Log.DEBUG, TAG, "Publish initial video states: Settings, VcsSessionState, CanShareWebcam");

            video.publishOrganizerAndAttendeeSettings();
            video.publishVcsSessionStateCreated();
            video.publishAttendeesCanShareWebcam(true);
        }

        video.on("connectCompleted", args -> {
            handleConnectCompleted();
            return false;
        });


        video.on("disconnectCompleted", args -> {
            // During RECONNECTING, reconnect() disconnects on purpose, so its disconnect
            // completion must not mark the state DISCONNECTED or announce a disconnect; the
            // pending reconnect attempt still expects RECONNECTING.
            if (!videoModel.getVideoConnectionState().equals(IVideoModel.VideoConnectionState.RECONNECTING)) {
                videoModel.setVideoConnectionState(IVideoModel.VideoConnectionState.DISCONNECTED);
                if (videoModel.hasVideoStream()) {
                    videoModel.setIsViewing(false);
                }
                logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, "Disconnected from Video");
                bus.post(new VideoConnectionEvent(IVideoModel.VideoConnectionState.DISCONNECTED));
            }
            return false;
        });

        video.on("sessionReconnectFailed", args -> {
            // Stays -1 when the engine passes no reason argument; the value is only logged.
            int reason = -1;
            if (args.length > 0) {
                reason = (int) args[0];
            }
            int retryAttempt = retryCount.incrementAndGet();
            logger.log(ILogger.Target.CrashReporter, Log.ERROR, TAG, "sessionReconnectFailed() with reason " + reason + ", retry count is (" + retryAttempt + "/" + MAX_CONNECT_RETRY_COUNT + ")");
            // Uses equality, so the non-fatal report fires once, on the fifth failure since the
            // last successful connect; a reconnect is still scheduled on every failure.
            if (retryAttempt == MAX_CONNECT_RETRY_COUNT) {
                crashReporterApi.reportNonFatal(new Exception("VcEngine not connected to VCS after " + retryAttempt + " retries."));
            }
            reconnect();
            return false;
        });

        video.on("videoSlotAssignmentChanged", args -> {
            // The three slot figures are read only for logging and change no state.
            int maxVideoSlotCount = (int) args[0];
            int externalRxVideoStreamsNeeded = (int) args[1];
            int currentVideoStreamCount = (int) args[2];
            logger.log(ILogger.Target.All, Log.INFO, TAG,
                    "VideoSlotAssignmentChanged:"
                            + " meetingId:" + sessionModel.getMeetingDetails().getId()
                            + " maxVideoSlotCount:" + maxVideoSlotCount
                            + " externalRxVideoStreamsNeeded:" + externalRxVideoStreamsNeeded
                            + " currentVideoStreamCount:" + currentVideoStreamCount);
            return false;
        });

        video.on("videoStreamAdded", args -> {
            try {
                IVideoStream videoStream = (IVideoStream) args[0];
                UserInfo userInfo = videoStream.getUserInfo();

                // A stream whose user display name equals this participant's id is this device's
                // own webcam and is skipped. A display name that is not a number makes
                // Integer.valueOf throw; the catch below reports it and the stream is not added.
                if (userInfo != null) {
                    if (session.getParticipant().getMyParticipantId() == Integer.valueOf(userInfo.getDisplayName())) {
                        //Ignore my own webcam stream
                        return false;
                    }
                }
                // Viewing turns on only when the first remote stream arrives, checked before
                // adding it; later streams leave the flag alone.
                if(!videoModel.hasVideoStream()) {
                    videoModel.setIsViewing(true);
                }
                videoModel.addVideoStream(videoStream);
                // Reports the model's maximum concurrent webcam count after the add, so telemetry
                // sees the new peak.
                sessionEventBuilder.onWebcamCountUpdated(videoModel.getMaxConcurrentWebcams());
                bus.post(new VideoStreamAddedEvent(videoStream));
                logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, "Video Stream Added : " + videoStream.getStreamId());
            } catch (Exception ex) {
                crashReporterApi.reportNonFatal(ex);
            }
            return false;
        });

        video.on("videoStreamRemoved", args -> {
            try {
                IVideoStream videoStream = (IVideoStream) args[0];
                long streamId = videoStream.getStreamId();
                // The aspect ratio is read before removal, because afterwards the model may no
                // longer hold it for this stream id; the removed event carries it.
                Double aspectRatio = videoModel.getAspectRatio(streamId);
                videoModel.removeVideoStream(streamId);
                // Viewing turns off only when the last stream is gone.
                if (!videoModel.hasVideoStream()) {
                    videoModel.setIsViewing(false);
                }
                bus.post(new VideoStreamRemovedEvent(streamId, aspectRatio));
                logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, "Video Stream Removed : " + streamId);
            } catch (Exception ex) {
                crashReporterApi.reportNonFatal(ex);
            }
            return false;
        });

        video.on("aspectRatioChanged", args -> {
            long streamId = (long) args[0];
            int aspectRatioWidth = (int) args[1];
            int aspectRatioHeight = (int) args[2];
            bus.post(new VideoAspectRatioChangedEvent(streamId, aspectRatioWidth, aspectRatioHeight));
            return false;
        });

        video.on("rotationChanged", args -> {
            long streamId = (long) args[0];
            EVideoStreamRotation eVideoStreamRotation = (EVideoStreamRotation) args[1];
            bus.post(new VideoRotationChangedEvent(streamId, eVideoStreamRotation));
            return false;
        });

        video.on("attendeeSettingsReceived", args -> {
            // The engine delivers the addresses as Vector<String> and the servers as
            // Vector<VideoServerInfo>; they are copied into ArrayLists. args[3] is not read.
            List<String> ipAddresses = new ArrayList<>((Vector<String>) args[0]);
            String videoSessionId = (String) args[1];
            String videoSessionPassword = (String) args[2];
            ArrayList<VideoServerInfo> serverList = new ArrayList<>((Vector<VideoServerInfo>) args[4]);

            // Storing the session id here lets the vcsStateUpdated handler connect straight away
            // instead of deferring.
            videoModel.setVcsAttendeeSettings(serverList, videoSessionId, videoSessionPassword);
            logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, "Attendee Settings received - ipAddresses:-" + ipAddresses + " VideoSessionId:-" + videoSessionId + " ServerList:-" + serverList);

            if (connectOnAttendeeSettingsReceived) {
                // The flag is cleared before connect() so that a second settings delivery does not
                // trigger another deferred connect; connect() itself also ignores calls unless the
                // state is DISCONNECTED.
                connectOnAttendeeSettingsReceived = false;
                connect();
            }

            return false;
        });

        video.on("canShareWebcamsUpdated", args -> {
            // Organizers ignore this update. For others, losing the permission stops an active
            // share unless they are in commuter mode, and the new permission is always posted.
            if (!sessionModel.isOrganizer()) {
                boolean canShareWebcams = (boolean) args[0];
                videoModel.setCanShareCamera(canShareWebcams);
                if (!videoModel.canShareCamera() && !sessionModel.isInCommuterMode() && videoModel.isSharing()) {
                    stopCameraSharing();
                    sessionEventBuilder.onCameraSharingStopped();
                }
                bus.post(new CanShareCameraChangedEvent(canShareWebcams));
            }
            return false;
        });

        video.on("webcamStopRequestReceived", args -> {
            boolean requestReceived = (boolean) args[0];
            // Only non-organizers honour a stop request, and only when they are sharing; the bus
            // event tells the UI the share was stopped remotely.
            if (!sessionModel.isOrganizer() && requestReceived) {
                if (videoModel.isSharing()) {
                    stopCameraSharing();
                    sessionEventBuilder.onCameraSharingStopped();
                    bus.post(new StopCameraSharingEvent());
                }
            }
            return false;
        });

        video.on("webcamShareRequestReceived", args -> {
            boolean requestReceived = (boolean) args[0];
            // Only posts a request event when sharing is allowed, the user is not in commuter mode
            // and is not already sharing; this handler does not start the camera itself.
            if (requestReceived && videoModel.canShareCamera() && !sessionModel.isInCommuterMode() && !videoModel.isSharing()) {
                bus.post(new StartCameraRequestedEvent());
            }
            return false;
        });

        video.on("videoStreamStateChanged", args -> {
            String userId = (String) args[0];
            boolean isPaused = (boolean) args[1];
            // The model maps the user id to a local stream id.
            long localStreamId = videoModel.updateWebcamPauseState(userId, isPaused);
            // -1 means no local stream matched the given user id, so no event is posted.
            if (localStreamId != -1) {
                bus.post(new VideoStreamStateChangeEvent(localStreamId, isPaused));
            }
            return false;
        });

        video.on("vcsStateUpdated", args -> {
            EServerSessionState eServerSessionState = (EServerSessionState) args[0];
            logger.log(ILogger.Target.Local, Log.DEBUG, TAG, "On VcsSessionStateUpdate: " + eServerSessionState);
            // Other server states are only logged. On start, connect now if attendee settings
            // already supplied a session id, otherwise wait for them via the flag.
            if (eServerSessionState == EServerSessionState.eServerSessionStarted) {
                if (videoModel.getVideoSessionId() != null) {
                    connect();
                } else {
                    connectOnAttendeeSettingsReceived = true;
                }
            }
            return false;
        });
    }

    /**
     * Runs on the engine's connect-completed callback and ends every connect or reconnect cycle.
     * It resets the retry counter and marks the connection as CONNECTED. It then either starts a
     * camera share queued by startCameraSharing or, in commuter mode, drops that queued share and
     * pauses remote video.
     */
    private synchronized void handleConnectCompleted() {
        // Logs the retry count before the reset below, so the message shows how many failed
        // reconnects came before this success.
        logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, "Connected to Video after " + retryCount + " retries.");
        retryCount.set(0);

        if (videoModel.canShareCamera() && !sessionModel.isInCommuterMode()) {
            // Advertises webcam support only when the user may share and is not in commuter mode.
            video.publishSupportsWebcamSharing();
        }

        videoModel.setVideoEnabled(true);
        videoModel.setValidServerInfo(videoServerInfo);
        videoModel.setVideoConnectionState(IVideoModel.VideoConnectionState.CONNECTED);

        if (!sessionModel.isInCommuterMode()) {
            if (videoModel.startCameraSharingOnVideoServerConnect()) {
                videoModel.setStartCameraSharingOnVideoServerConnect(false);
                // Uses the self preview and camera id that startCameraSharing stored before it
                // called connect(); the flag is cleared first, so a later connect does not start
                // sharing again.
                startCameraSharing(videoModel.getSelfPreview(), videoModel.getCurrentlySharingCameraId());
            }
        } else {
            videoModel.setStartCameraSharingOnVideoServerConnect(false); // User is in commuter mode, so don't start camera sharing on connect
            pauseRemoteVideo();
        }
        bus.post(new VideoConnectionEvent(IVideoModel.VideoConnectionState.CONNECTED));
    }

    @Override
    public synchronized void connect() {
        logger.log(ILogger.Target.Local, Log.DEBUG, TAG, "Try to connect to VCEngine. isVideoSupported: " + video.isVideoSupported() + " connectionState: " + videoModel.getVideoConnectionState());
        // Does nothing unless video is supported and the state is exactly DISCONNECTED, so
        // repeated calls while connecting, connected or reconnecting are ignored.
        if (video.isVideoSupported() && videoModel.getVideoConnectionState() == IVideoModel.VideoConnectionState.DISCONNECTED) {
            videoModel.setVideoConnectionState(IVideoModel.VideoConnectionState.CONNECTING);
            connectToVcEngine("Connecting");
        }
    }

    /**
     * Shared by the first connect and by each reconnect attempt; action only labels the log lines.
     * Any exception returns the state to DISCONNECTED so that a later connect() call can try
     * again.
     */
    private synchronized void connectToVcEngine(String action) {
        try {
            List<String> list = new ArrayList<>();
            // The feature list is empty unless FeatureCodecVp8 is enabled in the session model.
            if (sessionModel.isVP8Enabled()) {
                list.add("FeatureCodecVp8");
            }

            // The model chooses the server; it is kept in the field so that handleConnectCompleted
            // can record which server succeeded.
            videoServerInfo = videoModel.getServerInfoToConnect();

            logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, action + " VCEngine to IP: " + videoServerInfo);
            logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, networkUtils.toString());
            video.setUseHighRes(BuildConfig.USE_HIGH_RES);
            video.connect(videoServerInfo, videoModel.getVideoSessionId(), videoModel.getVideoSessionPassword(), list);
        } catch (Exception ex) {
            logger.log(ILogger.Target.All, Log.INFO, TAG, action + " to VCEngine Failed: " + ex);
            videoModel.setVideoConnectionState(IVideoModel.VideoConnectionState.DISCONNECTED);
            crashReporterApi.reportNonFatal(ex);
        }
    }

    @Override
    public synchronized void disconnect() {
        // Acts only from CONNECTED. The state changes to DISCONNECTING before anything else, then
        // any active share is stopped and viewing turned off, the event is posted and the engine
        // is told to disconnect. DISCONNECTED is set later by the disconnectCompleted handler.
        if (videoModel.getVideoConnectionState().equals(IVideoModel.VideoConnectionState.CONNECTED)) {
            videoModel.setVideoConnectionState(IVideoModel.VideoConnectionState.DISCONNECTING);
            try {
                logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, "Disconnecting from VCEngine");
                if (videoModel.isSharing()) {
                    stopCameraSharing();
                    sessionEventBuilder.onCameraSharingStopped();
                }
                if(videoModel.hasVideoStream()) {
                    videoModel.setIsViewing(false);
                }
                bus.post(new VideoConnectionEvent(IVideoModel.VideoConnectionState.DISCONNECTING));
                video.disconnect();
            } catch (Exception ex) {
                logger.log(ILogger.Target.All, Log.INFO, TAG, "Disconnecting from VCEngine Failed: " + ex);
                crashReporterApi.reportNonFatal(ex);
            }
        }
    }

    /**
     * The state is set to RECONNECTING first so that the disconnectCompleted handler, fired by the
     * disconnect below, leaves it alone. A failed disconnect is reported, but the reconnect is
     * still scheduled.
     */
    private synchronized void reconnect() {
        videoModel.setVideoConnectionState(IVideoModel.VideoConnectionState.RECONNECTING);

        try {
            logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, "Disconnect from VCEngine before reconnecting");
            video.disconnect();
        } catch (Exception ex) {
            logger.log(ILogger.Target.All, Log.INFO, TAG, "Disconnecting from VCEngine Failed: " + ex);
            crashReporterApi.reportNonFatal(ex);
        }
        // Sleeping on a new thread keeps the engine callback thread free. connectToVcEngine takes
        // this object's lock only after the wait, so the lock is not held while sleeping. The
        // random wait spreads out retries from many clients.
        new Thread(() -> {
            try {
                int waitTime = RandomGenerator.generateInsecureRandomInteger(MAX_LOWERBOUND_RETRYTIMEOUT, MAX_UPPERBOUND_RETRYTIMEOUT);
                logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, "Next reconnect attempt in " + waitTime + " milliseconds");
                Thread.sleep(waitTime);
                connectToVcEngine("Reconnecting");
            } catch (InterruptedException ex) {
                logger.log(ILogger.Target.All, Log.INFO, TAG, "Reconnecting VCEngine Failed: " + ex);
                crashReporterApi.reportNonFatal(ex);
                // Restores the interrupt flag after reporting; no connect attempt is made on this
                // path.
                Thread.currentThread().interrupt();
            }
        }).start();
    }

    @Override
    public VideoSurfaceViewWrapper createSurfaceViewWrapper(Context context, IVideoStream videoStream) {
        // Returns null when the engine fails to create the view, so callers must handle null; on
        // success the wrapper is registered in the model under the stream id.
        VideoSurfaceViewWrapper videoSurfaceViewWrapper = null;
        try {
            videoSurfaceViewWrapper = new VideoSurfaceViewWrapper(video.createSurfaceView(context, videoStream));
            videoModel.addVideoSurfaceViewWrapper(videoStream.getStreamId(), videoSurfaceViewWrapper);
        } catch (CitrixApiException ex) {
            logger.log(ILogger.Target.All, Log.INFO, TAG, "Error Creating VideoSurfaceView: " + ex);
            crashReporterApi.reportNonFatal(ex);
        }
        return videoSurfaceViewWrapper;
    }

    @Override
    public void dispose() {
        try {
            // disconnect() acts only when CONNECTED, so in any other state this disposes the model
            // without telling the engine anything.
            disconnect();
            videoModel.dispose();
        } catch (Exception ex) {
            logger.log(ILogger.Target.All, Log.INFO, TAG, "Error Disposing Video Model: " + ex);
            crashReporterApi.reportNonFatal(ex);
        }
    }

    @Override
    public void startCameraSharing(SurfaceView surfaceView, int cameraId) {
        // The camera id is stored even when not connected, so that handleConnectCompleted can
        // start sharing with it after the connection completes.
        videoModel.setCurrentlySharingCameraId(cameraId);
        if (IVideoModel.VideoConnectionState.CONNECTED.equals(videoModel.getVideoConnectionState())) {
            try {
                // The model flag is set and the event posted before the engine call; if that call
                // throws, the flag stays on and the event has already gone out.
                videoModel.setIsCameraSharingOn(true);
                bus.post(new CameraSharingChangedEvent());
                video.startSharingCamera(surfaceView, cameraId);
                featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.WEBCAM, FeatureUsePolarisEventBuilder.EventState.START);
            } catch (CitrixApiException ex) {
                logger.log(ILogger.Target.Local, Log.INFO, TAG, "Error While Stating Camera Sharing:\n" + Log.getStackTraceString(ex));
                crashReporterApi.reportNonFatal(ex);
            }
        } else {
            // The share is queued and a connect requested; if a connect is already under way,
            // connect() does nothing and the queued share starts when that connect completes.
            videoModel.setStartCameraSharingOnVideoServerConnect(true);
            connect();
        }
    }

    @Override
    public void stopCameraSharing() {
        // Unlike starting, stopping does not check the connection state; the model flag is cleared
        // and the event posted before the engine call.
        try {
            videoModel.setIsCameraSharingOn(false);
            bus.post(new CameraSharingChangedEvent());
            video.stopCameraSharing();
            featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.WEBCAM, FeatureUsePolarisEventBuilder.EventState.STOP);
        } catch (CitrixApiException ex) {
            logger.log(ILogger.Target.Local, Log.INFO, TAG, "Error While Stopping Camera Sharing: " + ex);
            crashReporterApi.reportNonFatal(ex);
        }
    }

    @Override
    public void resumeCameraSharing(SurfaceView surfaceView, int cameraId) {
        videoModel.setCurrentlySharingCameraId(cameraId);
        // When not connected, resuming only stores the camera id; nothing is queued for later,
        // unlike startCameraSharing.
        if (IVideoModel.VideoConnectionState.CONNECTED.equals(videoModel.getVideoConnectionState())) {
            try {
                videoModel.setIsCameraSharingOn(true);
                bus.post(new CameraSharingChangedEvent());
                video.resumeCameraSharing(surfaceView, cameraId);
            } catch (CitrixApiException ex) {
                logger.log(ILogger.Target.Local, Log.INFO, TAG, "Error While Resuming Camera Sharing: " + ex);
                crashReporterApi.reportNonFatal(ex);
            }
        }
    }

    @Override
    public boolean isCameraSharingStopped() {
        return video.isCameraSharingStopped();
    }

    @Override
    public void pauseCameraSharing() {
        try {
            video.pauseCameraSharing();
            featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.WEBCAM, FeatureUsePolarisEventBuilder.EventState.PAUSE);
        } catch (CitrixApiException ex) {
            logger.log(ILogger.Target.Local, Log.INFO, TAG, "Error While Pausing Camera Sharing: " + ex);
            crashReporterApi.reportNonFatal(ex);
        }
    }

    @Override
    public void flipCamera() {
        // A result of -1 means there is no other camera to switch to, and a failure event is
        // posted instead.
        final int newCameraId = CameraUtils.getOtherCameraId(videoModel.getCurrentlySharingCameraId());
        if (newCameraId != -1) {
            videoModel.setCurrentlySharingCameraId(newCameraId);
            // The flip is a pause followed by a resume on the other camera with the stored self
            // preview; resume takes effect only when CONNECTED, but the new id is stored either
            // way.
            pauseCameraSharing();
            resumeCameraSharing(videoModel.getSelfPreview(), newCameraId);
        } else {
            bus.post(new FlipCameraFailedEvent());
        }
    }

    @Override
    public void pauseRemoteVideo() {
        try {
            video.pauseRemoteVideo();
        } catch (CitrixApiException ex) {
            logger.log(ILogger.Target.Local, Log.INFO, TAG, "Error While Pausing Remote Video: " + ex);
            crashReporterApi.reportNonFatal(ex);
        }
    }

    @Override
    public void resumeRemoteVideo() {
        try {
            video.resumeRemoteVideo();
        } catch (CitrixApiException ex) {
            logger.log(ILogger.Target.Local, Log.INFO, TAG, "Error While Resuming Remote Webcam Streams: " + ex);
            crashReporterApi.reportNonFatal(ex);
        }
    }

    @Override
    public String getVideoStatistics() {
        try {
            // The placeholder text is returned before setup(), when neither sharing nor viewing,
            // and when the engine throws.
            return ((video != null) && (videoModel.isSharing() || videoModel.isViewing())) ? video.getStatsForDisplay() : "No stats to display";
        } catch (CitrixApiException ex) {
            logger.log(ILogger.Target.Local, Log.INFO, TAG, "Error While getting stats: " + ex);
            crashReporterApi.reportNonFatal(ex);
        }
        return "No stats to display";
    }
}
