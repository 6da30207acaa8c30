/*
 * Links a native video conferencing engine to the session's shared settings. connect builds the
 * engine with bandwidth caps chosen from the active network type and then connects it. Engine
 * callbacks and incoming shared settings are re-emitted as named events on one EventEmitter, and
 * the publish methods write server lists, tokens, session state and per-participant sharing flags
 * back into shared settings. A connected flag, set by connectCompleted and cleared by
 * disconnectCompleted, gates the camera and remote-video calls. A static latch lets disconnect
 * wait up to one second for the engine's disconnect callback, and dispose also drops the settings
 * listeners and the emitter.
 */
package com.pelvaro.commoncomponents.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.universal.dalvalix.models.IInSessionModel;
import com.pelvaro.commoncomponents.universal.dalvalix.models.InSessionModel;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.android.util.CPUInfo;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.pelvaro.commoncomponents.video.data.EServerSessionState;
import com.pelvaro.commoncomponents.video.data.api.IVideoInfo;
import com.pelvaro.video.CitrixApiException;
import com.pelvaro.video.EVideoStreamRotation;
import com.pelvaro.video.IVcEngine;
import com.pelvaro.video.IVcEngineCallbackHandler;
import com.pelvaro.video.IVideoDestinationCallback;
import com.pelvaro.video.IVideoRendererCallback;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VcEngine;
import com.pelvaro.video.VcEngineConfig;
import com.pelvaro.video.VideoServerInfo;
import com.pelvaro.video.VideoStream;
import com.pelvaro.video.VideoSurfaceView;
import com.pelvaro.video.ViewFactory;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the engine, destination, renderer and shared-settings callback interfaces itself, so
 * all those callbacks land on this one object and are turned into emitter events.
 */
public class VideoManager implements IVideoDestinationCallback, IVcEngineCallbackHandler, IVideoRendererCallback, ISharedSettingsListener {

    /**
     * Keys inside the organizer and attendee containers; publishOrganizerAndAttendeeSettings
     * writes them and handleSettingsReceived reads them back, so both sides must keep the same
     * names.
     */
    protected static final String TOKEN = "token";
    protected static final String SESSION_ID = "sessionId";
    protected static final String SERVER_LIST = "serverList";
    protected static final String SERVER_ADDRESSES_LIST = "serverAddressesList";

    /**
     * Shared-setting names. Six are given listeners in the constructor and removed in dispose,
     * while VcsPtCanShare and VcsPtHasVideo are only written by publishSupportsWebcamSharing.
     */
    protected static final String VCS_SESSION_STATE = "VcsSessionState";
    protected static final String VCS_ORGANIZER_SETTINGS = "VcsOrganizerSettings";
    protected static final String VCS_ATTENDEE_SETTINGS = "VcsAttendeeSettings";
    protected static final String VCS_ALL_CAN_SHARE = "VcsAllCanShare";
    protected static final String VCS_PT_CAN_SHARE = "VcsPtCanShare";
    protected static final String VCS_PT_HAS_VIDEO = "VcsPtHasVideo";
    protected static final String VCS_PT_ASK_TO_SHARE = "VcsPtAskToShare";
    protected static final String VCS_PT_STOP_VIDEO = "VcsPtStopVideo";
    /**
     * Keys inside each server-address container, plus the single-value key used by every boolean
     * and integer setting.
     */
    protected static final String DNS_CONTAINER_KEY = "dns";
    protected static final String IPV4_CONTAINER_KEY = "ipv4";
    protected static final String VALUE_CONTAINER_KEY = "Value";

    /**
     * Caps in bits per second for BANDWIDTH_LIMIT; 1000000 is the downstream for every network
     * type and the upstream for Wi-Fi or Ethernet.
     */
    private static final int MAX_DOWNSTREAM = 1000000;
    private static final int MAX_UPSTREAM = 1000000;
    /**
     * ONE_COUNT is the latch count for the single disconnectCompleted signal, and SIGNAL_WAIT_TIME
     * is that wait in milliseconds.
     */
    private static final int ONE_COUNT = 1;
    private static final int SIGNAL_WAIT_TIME = 1000;

    /**
     * The 500000 bps upstream cap applies to the DEFAULT and CELLULAR_FAST rows.
     */
    private static final int MAX_DOWNSTREAM_NON_WIFI = 500000;
    private static final int MAX_UPSTREAM_NON_WIFI = 500000;

    private Context _context;
    private IVcEngine _vcEngine;
    private IMSession _session;
    private final ISharedSettingsMgr _sharedSettingsMgr;
    private IVideoInfo _videoInfo;
    public final EventEmitter _emitter = new EventEmitter();
    /**
     * Defaults to the shared session model; the protected constructor replaces it with the one
     * passed in.
     */
    IInSessionModel _inSessionModel = InSessionModel.getInSessionModel();
    /**
     * True from a successful startCameraSharing until stopCameraSharing, and gates stop and pause
     * so they reach the engine only while sharing.
     */
    protected boolean _isCameraSharingActive;
    /**
     * Atomic because engine callbacks write it, while synchronized public methods and the network
     * callback read it.
     */
    private AtomicBoolean _vcEngineConnected = new AtomicBoolean(false);
    /**
     * Last known server session state. publishVcsSessionState advances it locally, and any
     * incoming VcsSessionState setting overwrites it.
     */
    protected EServerSessionState _serverSessionState = EServerSessionState.eServerSessionNone;
    /**
     * Read only when connect builds a new engine, so setUseHighRes must be called before that to
     * take effect.
     */
    private boolean _useHighRes = false;
    private ConnectivityManager _connectivityManager;
    private ConnectivityManager.NetworkCallback _networkCapabilityCallback;
    /**
     * Static, so it is shared by all instances. It is created just before the engine disconnect
     * and set back to null afterwards, so disconnectCompleted counts down only while a disconnect
     * is being awaited.
     */
    private static CountDownLatch countDownLatch;
    /**
     * Has no filters, and is used when the capability callback is registered after connect
     * completes.
     */
    NetworkRequest _networkRequest;


    /**
     * VideoManager constructor.
     * @param session : session providing the local participant id.
     * @param sharedSettingsMgr shared settings manager for setting video settings in shared settings.
     * @param videoInfo video info contains parameters to pass to vcengine
     */

    public VideoManager(IMSession session, ISharedSettingsMgr sharedSettingsMgr, IVideoInfo videoInfo) {
        // _context is still null at this point, so getContext returns the application context.
        _context = getContext();
        _sharedSettingsMgr = sharedSettingsMgr;
        _videoInfo = videoInfo;
        _session = session;
        // The callback below is only created here; connectCompleted registers it and
        // disconnectVcEngine unregisters it.
        _connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        _networkRequest = createNetworkRequest();
        // On each capability change the engine's caps are re-applied from BANDWIDTH_LIMIT for the
        // current network type, but only while an engine exists and is connected.
        _networkCapabilityCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                Log.info("Network capabilities changed to " + networkCapabilities.toString());
                setVcEngineNetworkBandwidth();
            }

            // Synchronized on the callback object, so capability changes that overlap apply one at
            // a time.
            private synchronized void setVcEngineNetworkBandwidth() {
                if (_vcEngine != null && _vcEngineConnected.get()) {
                    // Example: moving to an LTE link maps to CELLULAR_FAST, which sends 500000 bps
                    // upstream and 1000000 bps downstream to the engine.
                    Bandwidth networkBandwidth = BANDWIDTH_LIMIT.get(getNetworkType());
                    Log.info("Setting VcEngine bandwidth configuration to Upstream=" + networkBandwidth.upstreamBandwidthbps + " bpsDownstream=" + networkBandwidth.downstreamBandwidthbps + " bps");
                    try {
                        _vcEngine.setNetworkBandwidth(networkBandwidth.upstreamBandwidthbps, networkBandwidth.downstreamBandwidthbps);
                    } catch (CitrixApiException e) {
                        // A failed update is only logged, and the engine keeps whatever caps it
                        // had before.
                        Log.error("Setting VcEngine bandwidth failed");
                    }
                }
            }
        };
        // A registration failure is rethrown unchecked, so construction fails rather than yielding
        // a manager that never hears video settings.
        try {
            _sharedSettingsMgr.addListener(VCS_ATTENDEE_SETTINGS, this);
            _sharedSettingsMgr.addListener(VCS_ORGANIZER_SETTINGS, this);
            _sharedSettingsMgr.addListener(VCS_ALL_CAN_SHARE, this);
            _sharedSettingsMgr.addListener(VCS_PT_STOP_VIDEO, this);
            _sharedSettingsMgr.addListener(VCS_PT_ASK_TO_SHARE, this);
            _sharedSettingsMgr.addListener(VCS_SESSION_STATE, this);
        } catch (Exception e) {
            Log.error("VideoManager :: failed to add shared settings listeners");
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the context once it is set, otherwise the application context; it is protected so
     * subclasses can supply another.
     */
    protected Context getContext() {
        return _context != null ? _context : MCC.getAppContext();
    }

    /**
     * A request with no capability or transport criteria; it is protected so subclasses can
     * replace it.
     */
    protected NetworkRequest createNetworkRequest() {
        return new NetworkRequest.Builder().build();
    }

    /**
     * VideoManager constructor with injected context, engine and session model.
     * @param session : session providing the local participant id.
     * @param sharedSettingsMgr shared settings manager for setting video settings in shared settings.
     * @param videoInfo video info contains parameters to pass to vcengine
     */
    protected VideoManager(Context context, IMSession session, ISharedSettingsMgr sharedSettingsMgr, IVideoInfo videoInfo, IVcEngine vcEngine, InSessionModel inSessionModel) {
        // Chaining registers the listeners and obtains the connectivity manager before these
        // values replace the defaults. A non-null vcEngine makes connect skip building its own
        // engine.
        this(session, sharedSettingsMgr, videoInfo);
        _vcEngine = vcEngine;
        _inSessionModel = inSessionModel;
        _context = context;
    }

    /**
     * One pair of caps in bits per second for a network type.
     */
    private class Bandwidth {
        int upstreamBandwidthbps;
        int downstreamBandwidthbps;

        Bandwidth(int upstreamBandwidthbps, int downstreamBandwidthbps) {
            this.upstreamBandwidthbps = upstreamBandwidthbps;
            this.downstreamBandwidthbps = downstreamBandwidthbps;
        }
    }

    /**
     * Coarse network class that getNetworkType derives to pick a row of BANDWIDTH_LIMIT.
     */
    private enum NetworkType {
        DEFAULT, //no connected network
        CELLULAR_SLOW,
        CELLULAR_FAST,
        WIFI_OR_ETHER
    }

    /**
     * Built once per manager through an anonymous HashMap subclass. Every NetworkType constant has
     * an entry, so lookups with getNetworkType's result never return null. Example: CELLULAR_SLOW
     * caps at 100000 up and 400000 down.
     */
    private final Map<NetworkType, Bandwidth> BANDWIDTH_LIMIT = new HashMap<NetworkType, Bandwidth>() {{
        put(NetworkType.DEFAULT, new Bandwidth(MAX_UPSTREAM_NON_WIFI, MAX_DOWNSTREAM));
        put(NetworkType.CELLULAR_SLOW, new Bandwidth(100000, 400000));
        put(NetworkType.CELLULAR_FAST, new Bandwidth(MAX_UPSTREAM_NON_WIFI, MAX_DOWNSTREAM));
        put(NetworkType.WIFI_OR_ETHER, new Bandwidth(MAX_UPSTREAM, MAX_DOWNSTREAM));
    }};

    /**
     * Initializes VcEngine and connects to server.
     * @param videoServerInfo
     * @throws CitrixApiException
     */

    synchronized public void connect(VideoServerInfo videoServerInfo, String videoSessionId, String videoSessionToken, List<String> serverList) throws CitrixApiException {
        // The engine is built only once, with caps for the network type at that moment, the
        // session's participant id and a stable endpoint id. Later connects reuse it until
        // disconnect or dispose clears it.
        if (_vcEngine == null) {
            Bandwidth exampleNetworkBandwidth = BANDWIDTH_LIMIT.get(getNetworkType());
            VcEngineConfig vcEngineConfig = new VcEngineConfig();
            vcEngineConfig.maxUpStream = exampleNetworkBandwidth.upstreamBandwidthbps;
            vcEngineConfig.maxDownStream = exampleNetworkBandwidth.downstreamBandwidthbps;
            vcEngineConfig.participantId = Integer.toString(_session.getParticipantId());
            vcEngineConfig.uniqueEndpointId = getUniqueEndpointId();
            vcEngineConfig.useHighRes = _useHighRes;
            // This manager serves as both the engine callback handler and the video destination
            // callback.
            _vcEngine = new VcEngine(this, vcEngineConfig, MCC.getAppContext(), MCC.getRtcRuntimeManager().getJNI());
            _vcEngine.setVideoDestinationCallback(this);
        }

        // Checked after the engine is built, so a rejected call still leaves that engine for a
        // later connect. serverList is not checked. The message puts each missing name on its own
        // line, e.g. "Null arguments:\nvideoSessionId\n".
        if (videoServerInfo == null || videoSessionId == null || videoSessionToken == null) {
            throw new IllegalArgumentException("Null arguments:\n"
                    + (videoServerInfo == null ? "videoServerInfo\n" : "")
                    + (videoSessionId == null ? "videoSessionId\n" : "")
                    + (videoSessionToken == null ? "videoSessionToken" : ""));
        }
        Log.debug("Connecting VCEngine to server: " + videoServerInfo.getIpv4() + " (" + videoServerInfo.getDnsName() + ")");
        // The outcome comes back through connectCompleted, which sets the connected flag and
        // registers the network callback.
        _vcEngine.connect(videoServerInfo, videoSessionId, videoSessionToken, serverList);
    }

    private NetworkType getNetworkType() {

        // Any absent or unconnected network yields DEFAULT.
        NetworkInfo networkInfo = _connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetworkType.DEFAULT;
        }

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)
            return NetworkType.WIFI_OR_ETHER;

        // Any other connected type, not only mobile, reaches the subtype test. Only LTE and HSPA+
        // count as fast; EDGE, UMTS or an unknown subtype all become CELLULAR_SLOW.
        if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPAP)
            return NetworkType.CELLULAR_FAST;

        return NetworkType.CELLULAR_SLOW;
    }

    private String getUniqueEndpointId() {
        // Debug builds use one fixed id. Other builds derive a name-based UUID from the UTF-8
        // bytes of ANDROID_ID, so repeated calls on the same device give the same id.
        return MCC.isDebugBuild() ?
                "db43c32f-c729-4219-b57d-50360d742d8d" :
                UUID.nameUUIDFromBytes(Settings.Secure.getString(MCC.getAppContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID).getBytes(Charset.forName("UTF-8"))).toString();
    }

    /**
     * Disconnects VcEngine from server.
     */
    synchronized public void disconnect() {
        // Setting _vcEngine to null makes the next connect build a fresh engine. Unlike dispose,
        // this keeps the settings listeners and the emitter alive.
        if (_vcEngine != null) {
            disconnectVcEngine();
            _vcEngine = null;
        }
    }


    private void registerNetworkCallback() {
        Log.debug("Register network callback");
        try
        {
            // An IllegalArgumentException from the system is logged and ignored, so the caller's
            // flow continues.
            _connectivityManager.registerNetworkCallback(_networkRequest, _networkCapabilityCallback);
        }
        catch (IllegalArgumentException e)
        {
            Log.error("Register network callback failed", e);
        }
    }

    private void deregisterNetworkCallback() {
        Log.debug("Deregister network callback");
        try
        {
            // Unregistering a callback that was never registered raises IllegalArgumentException,
            // which is only logged; this happens when teardown runs before any connectCompleted.
            _connectivityManager.unregisterNetworkCallback(_networkCapabilityCallback);
        }
        catch (IllegalArgumentException e)
        {
            Log.error("Deregister network callback failed", e);
        }
    }

    /**
     * Clean up resources and disconnect VcEngine
     */
    protected void disconnectVcEngine() {

        // Order matters here: network-driven bandwidth updates stop first, then camera sharing
        // stops and publishes its stop flag, then the engine is disconnected and disposed. A
        // camera-stop failure is only logged, so teardown continues.
        try {
            deregisterNetworkCallback();

            try {
                stopCameraSharing();
            } catch (CitrixApiException e) {
                Log.error("Error stopping camera sharing: " + e);
            }
            // disconnect() runs only when the engine reported a successful connect. A manager
            // whose connect failed or never completed skips it.
            if(_vcEngineConnected.get()) {
                // The latch exists before disconnect is called, so a disconnectCompleted raised
                // during the call still finds it. The wait is capped at one second, and a timeout
                // or interruption is only logged.
                countDownLatch = new CountDownLatch(ONE_COUNT);
                _vcEngine.disconnect();
                try {
                    if (!countDownLatch.await(SIGNAL_WAIT_TIME, TimeUnit.MILLISECONDS)) {
                        Log.error("_vcEngine.disconnect() takes longer than expected.");
                    }
                } catch (InterruptedException e) {
                    Log.error("Await for _vcEngine.disconnect() was interrupted.");
                } finally {
                    // Set to null in every case, so a disconnectCompleted that arrives after a
                    // timeout has nothing to count down.
                    countDownLatch = null;
                }
            }
            // Runs whether or not the engine was connected. The connected flag is reset even if
            // disconnectCompleted never arrived.
            _vcEngine.removeVideoDestinationCallback();
            _vcEngine.dispose();
            _vcEngineConnected.set(false);
        } catch (CitrixApiException e) {
            Log.error("Error disconnecting from VcEngine: " + e);
        }
    }


    synchronized public VideoSurfaceView createSurfaceView(Context context, IVideoStream videoStream) throws CitrixApiException {
        // Passes this manager, which also implements the renderer callback interface, to the view
        // factory.
        return ViewFactory.create(context, videoStream, this);
    }


    public boolean isVideoSupported() {
        // Video needs either 32-bit ARMv7 with NEON or 64-bit ARMv8, so x86 devices get false.
        // Only the two ABI fields Build reports here are checked.
        boolean isVideoSupportedCpu = (Build.CPU_ABI.equals("armeabi-v7a") || Build.CPU_ABI2.equals("armeabi-v7a"))
                && CPUInfo.isNeon();
        boolean isVideoSupportedArm64V8 = Build.CPU_ABI.equals("arm64-v8a") || Build.CPU_ABI2.equals("arm64-v8a");
        return isVideoSupportedCpu || isVideoSupportedArm64V8;
    }

    public String getStatsForLogging() {
        // Returns null when the engine call throws; the failure is logged only at debug level.
        String strStats = null;
        try {
            strStats =_vcEngine.getStatsForLogging();
        } catch (CitrixApiException e) {
            Log.debug("Failed to get Stats for Logging VCEngine", e);
        }
        return strStats;
    }


    public String getStatsForDisplay() throws CitrixApiException {
        // Unlike getStatsForLogging, this lets engine exceptions reach the caller.
        return _vcEngine.getStatsForDisplay();
    }

    /**
     * Removes listeners, cleans up resources, and stops VcEngine.
     */
    synchronized public void dispose() {
        // A failure to remove listeners is only logged, so engine teardown and emitter disposal
        // still run.
        try {
            _sharedSettingsMgr.removeListener(VCS_ORGANIZER_SETTINGS);
            _sharedSettingsMgr.removeListener(VCS_ATTENDEE_SETTINGS);
            _sharedSettingsMgr.removeListener(VCS_ALL_CAN_SHARE);
            _sharedSettingsMgr.removeListener(VCS_PT_STOP_VIDEO);
            _sharedSettingsMgr.removeListener(VCS_PT_ASK_TO_SHARE);
            _sharedSettingsMgr.removeListener(VCS_SESSION_STATE);
        } catch (Exception e) {
            Log.error("Failed to remove shared settings listeners in VideoManager." + e);
        }
        if (_vcEngine != null) {
            disconnectVcEngine();
            _vcEngine = null;
        }
        // The emitter is disposed last, so events raised during teardown, such as
        // disconnectCompleted within the one-second wait, still reach subscribers.
        _emitter.dispose();
    }


    // VCEngine Callback methods

    public void connectCompleted(boolean success) {
        // Stores the result, notifies subscribers, then registers the network callback.
        // Registration happens even when success is false; bandwidth updates are then skipped
        // because the flag stays false.
        _vcEngineConnected.set(success);
        _emitter.emitEvent("connectCompleted", success);
        registerNetworkCallback();
    }

    public void disconnectCompleted(boolean success) {
        // Clears the flag whatever the result and releases a waiting disconnectVcEngine. The
        // static latch is copied to a local, so setting it to null elsewhere cannot break the
        // check-then-use.
        _vcEngineConnected.set(false);
        _emitter.emitEvent("disconnectCompleted", success);
        CountDownLatch latch = countDownLatch;
        if (latch != null) { latch.countDown(); }
    }

    /**
     * The engine's error code is passed to subscribers unchanged.
     */
    public void sessionReconnectFailed(int errorCode) {
        _emitter.emitEvent("sessionReconnectFailed", errorCode);
    }

    /**
     * These engine callbacks are forwarded with their arguments under the callback's own name.
     */
    public void videoSlotAssignmentChanged(int sourceType, int materialType, int slotId) {
        _emitter.emitEvent("videoSlotAssignmentChanged", sourceType, materialType, slotId);
    }

    public void videoStreamAdded(VideoStream videoStream) {
        _emitter.emitEvent("videoStreamAdded", videoStream);
    }

    public void videoStreamRemoved(VideoStream videoStream) {
        _emitter.emitEvent("videoStreamRemoved", videoStream);
    }

    @Override
    public void videoStreamMuteStateChanged(String videoStreamId, boolean isMuted) {
        // Emitted as videoStreamStateChanged, not under the callback's name, so subscribers must
        // listen for that name.
        _emitter.emitEvent("videoStreamStateChanged", videoStreamId, isMuted);
    }

    @Override
    public void aspectRatioChanged(final long streamId, final int aspectRatioWidth, final int aspectRatioHeight) {
        _emitter.emitEvent("aspectRatioChanged", streamId, aspectRatioWidth, aspectRatioHeight);
    }

    @Override
    public void rotationChanged(final long streamId, final int canvasRotation) {
        // The integer is used as an ordinal of EVideoStreamRotation, so engine values must follow
        // the enum's declaration order: 1 becomes the second constant, and a value outside the
        // range throws ArrayIndexOutOfBoundsException.
        _emitter.emitEvent("rotationChanged", streamId, EVideoStreamRotation.values()[canvasRotation]);
    }

    // ISharedSettingsListener methods

    private void handleSettingsReceived(ECContainer settings, int participantId, String videoSettingReceived) {
        // Unpacks the layout written by publishOrganizerAndAttendeeSettings: server names, each
        // address container rebuilt as a VideoServerInfo, session id and token. It emits them with
        // the owner's participant id. A missing address list gives an empty vector rather than
        // null.
        Vector<String> serverList =  settings.getStringList(SERVER_LIST);
        Vector<VideoServerInfo> videoServerAddressList = new Vector<>();
        Vector<ECContainer> addressContainerList =  settings.getContainerList(SERVER_ADDRESSES_LIST);
        if (addressContainerList != null) {
            for (ECContainer container : addressContainerList) {
                videoServerAddressList.add(new VideoServerInfo(container.getString(DNS_CONTAINER_KEY), container.getString(IPV4_CONTAINER_KEY)));
            }
        }
        String sessionId = settings.getString(SESSION_ID);
        String token = settings.getString(TOKEN);
        _emitter.emitEvent(videoSettingReceived, serverList, sessionId, token, participantId, videoServerAddressList);
    }


    @Override
    public void handleGlobalSetting(String name, ECContainer settings, int participantId) {
        // Maps the name to an id first, then dispatches on that id; an unlisted name keeps -1,
        // matches no case and is ignored.
        int globalEventId = -1;
        switch (name) {
            case VCS_ATTENDEE_SETTINGS:
                globalEventId = 1;
                break;
            case VCS_ORGANIZER_SETTINGS:
                globalEventId = 0;
                break;
            case VCS_ALL_CAN_SHARE:
                globalEventId = 2;
                break;
            case VCS_SESSION_STATE:
                globalEventId = 3;
                break;
        }
        switch (globalEventId) {
        case 0:
            handleSettingsReceived(settings, participantId,"organizerSettingsReceived");
            break;

        case 1:
            handleSettingsReceived(settings, participantId, "attendeeSettingsReceived");
            break;

        case 2:
            try {
                // If reading the value throws, the error is logged and no event is emitted.
                boolean value = settings.getBool(VALUE_CONTAINER_KEY);
                _emitter.emitEvent("canShareWebcamsUpdated", value, participantId);
            } catch (Exception e) {
                Log.error("exception while fetching canUserShareWebcam", e);
            }
            break;
        case 3:
            try {
                int val = settings.getInt(VALUE_CONTAINER_KEY);
                Log.debug("Update of VcsSessionState from " + _serverSessionState.getState() + " to " + val);
                // Incoming values skip canPublishVcsSessionState's transition check, and the new
                // state also decides what this manager may publish next.
                _serverSessionState = EServerSessionState.fromInt(val);
                _emitter.emitEvent("vcsStateUpdated", _serverSessionState);
            } catch (Exception e) {
                Log.error("exception while fetching video conference server state", e);
            }
            break;
        }
    }

    /**
     * Called when a Setting is set, Setting lifetime matches the lifetime of the owner (participant)
     *
     * @param name          Setting name
     * @param participantId participant ID of the setting owner
     * @param settings      Setting container
     */
    @Override
    public void handleSetting(String name, int participantId, ECContainer settings) {
        //only settings owned by this participant are handled.
        if (participantId != _session.getParticipantId()) {
            // Per-participant settings owned by others stop here, so only this participant's stop
            // and share requests reach the emitter.
            return;
        }
        int privateEventId = -1;
        switch (name) {
            case VCS_PT_STOP_VIDEO:
                privateEventId = 0;
                break;
            case VCS_PT_ASK_TO_SHARE:
                privateEventId = 1;
                break;
        }

        switch (privateEventId) {
        case 0:
            try {
                // True means a stop request; publishVideoSharingState writes the same flag as the
                // inverse of isStarted.
                boolean isStopRequest = settings.getBool(VALUE_CONTAINER_KEY);
                _emitter.emitEvent("webcamStopRequestReceived", isStopRequest);
            } catch (Exception e) {
                Log.error("exception while fetching isStopRequest", e);
            }
            break;

        case 1:
            try {
                boolean isShareRequest = settings.getBool(VALUE_CONTAINER_KEY);
                _emitter.emitEvent("webcamShareRequestReceived", isShareRequest);
            } catch (Exception e) {
                Log.error("exception while fetching isShareRequest", e);
            }
            break;
        }
    }

    /**
     * Sets the video shared settings.
     */
    public void publishSupportsWebcamSharing() {
        // Writes two per-participant flags, both true, each in a fresh container. If the first
        // write throws, the second is skipped and publishSettingsFailed is emitted.
        try {
            ECContainer videoSettings = new ECContainer();
            videoSettings.setBool(VALUE_CONTAINER_KEY, true);
            _sharedSettingsMgr.updateSetting(VCS_PT_CAN_SHARE, _session.getParticipantId(), videoSettings);
            videoSettings = new ECContainer();
            videoSettings.setBool(VALUE_CONTAINER_KEY, true);
            _sharedSettingsMgr.updateSetting(VCS_PT_HAS_VIDEO, _session.getParticipantId(), videoSettings);
        } catch (Exception e) {
            _emitter.emitEvent("publishSettingsFailed");
            Log.error("Error setting attendee video shared settings", e);
        }
    }
    public void publishAttendeesCanShareWebcam(boolean attendeesCanShare) {
        // Only an organizer may write this global flag; any other role gets publishSettingsFailed
        // with nothing written.
        if ((_inSessionModel.getUserRole().equals(IInSessionModel.UserRole.ORGANIZER))) {
            ECContainer container = new ECContainer();
            container.setBool(VALUE_CONTAINER_KEY, attendeesCanShare);
            try {
                _sharedSettingsMgr.updateGlobalSetting(VCS_ALL_CAN_SHARE, container);
            } catch (Exception e) {
                _emitter.emitEvent("publishSettingsFailed");
                Log.error("Error setting video session shared settings",e);
            }
        } else {
            _emitter.emitEvent("publishSettingsFailed");
        }
    }

    /**
     * Sets the video shared settings.
     */
    public void publishOrganizerAndAttendeeSettings() {
        // Only the first organizer publishes. Both containers carry the same server names,
        // addresses and session id and differ only in token: moderator for organizers, participant
        // for attendees.
        if (_inSessionModel.isFirstOrganizer()) {
            Vector<String> serverList = new Vector<>(_videoInfo.getLogonServers());
            List<VideoServerInfo>   videoServerAddresses = _videoInfo.getLogonServerAddresses();
            ECContainer organizerSettings = new ECContainer();
            organizerSettings.setStringList(SERVER_LIST, serverList);
            Vector<ECContainer> serverAddressesList = new Vector<>();
            // Each address becomes a container with dns and ipv4 keys, the layout that
            // handleSettingsReceived reads back.
            for (VideoServerInfo serverAddress : videoServerAddresses) {
                ECContainer addressContainer = new ECContainer();
                addressContainer.setString(DNS_CONTAINER_KEY,serverAddress.getDnsName());
                addressContainer.setString(IPV4_CONTAINER_KEY,serverAddress.getIpv4());
                serverAddressesList.add(addressContainer);
            }
            organizerSettings.setContainerList(SERVER_ADDRESSES_LIST, serverAddressesList);
            organizerSettings.setString(SESSION_ID, _videoInfo.getVcsSessionId());
            organizerSettings.setString(TOKEN, _videoInfo.getModeratorToken());

            ECContainer attendeeSettings = new ECContainer();
            attendeeSettings.setStringList(SERVER_LIST, serverList);
            attendeeSettings.setContainerList(SERVER_ADDRESSES_LIST, serverAddressesList);
            attendeeSettings.setString(SESSION_ID, _videoInfo.getVcsSessionId());
            attendeeSettings.setString(TOKEN, _videoInfo.getParticipantToken());
            try {
                // The organizer container is written first; if that write throws, the attendee
                // container is never written.
                _sharedSettingsMgr.updateGlobalSetting(VCS_ORGANIZER_SETTINGS, organizerSettings);
                _sharedSettingsMgr.updateGlobalSetting(VCS_ATTENDEE_SETTINGS, attendeeSettings);
            } catch (Exception e) {
                _emitter.emitEvent("publishSettingsFailed");
                Log.error("Error setting video session shared settings",e);
            }
        } else {
            _emitter.emitEvent("publishSettingsFailed");
        }
    }

    public void publishVcsSessionStateCreated() {
        // Only the first organizer gets this far, and publishVcsSessionState still refuses unless
        // the current state is None.
        if(_inSessionModel.isFirstOrganizer()) {
            publishVcsSessionState(EServerSessionState.eServerSessionCreated);
        } else {
            Log.error("publishVcsSessionStateCreated failed: User is not first organizer");
            _emitter.emitEvent("publishSettingsFailed");
        }
    }

    private void publishVcsSessionState(EServerSessionState state) {
        Log.debug("publishVcsSessionState: Current state: " + _serverSessionState + " new state: " + state);
        // A refused transition returns without any event. The local state changes before the
        // write, so it stays advanced even if updateGlobalSetting throws.
        if (canPublishVcsSessionState(state)) {
            _serverSessionState = state;
            ECContainer videoSettings = new ECContainer();
            videoSettings.setInt(VALUE_CONTAINER_KEY, _serverSessionState.getState());
            try {
                Log.debug("publishVcsSessionState: updateGlobalSetting with " + videoSettings.toString());
                _sharedSettingsMgr.updateGlobalSetting(VCS_SESSION_STATE, videoSettings);
            } catch (Exception e) {
                _emitter.emitEvent("publishSettingsFailed");
                Log.error("Error setting video session shared settings", e);
            }
        }
    }

    private boolean canPublishVcsSessionState(EServerSessionState state) {
        // Only None to Created and Created to Started are allowed. For example, publishing Started
        // while None, or Created a second time, is refused.
        return ((state == EServerSessionState.eServerSessionCreated && _serverSessionState == EServerSessionState.eServerSessionNone) ||
                (state == EServerSessionState.eServerSessionStarted && _serverSessionState == EServerSessionState.eServerSessionCreated));
    }
    /**
     * Sets the video shared settings.
     */
    private void publishVideoSharingState(boolean isStarted) {
        try {
            ECContainer container = new ECContainer();
            // The setting carries a stop flag, so starting publishes false and stopping publishes
            // true. A failure is only logged, with no publishSettingsFailed event.
            container.setBool(VALUE_CONTAINER_KEY, !isStarted); //IsStopRequest according to API
            _sharedSettingsMgr.updateSetting(VCS_PT_STOP_VIDEO, _session.getParticipantId(), container);
        } catch (Exception e) {
            Log.error("Error publishing my capabilities shared setting", e);
        }
    }


    public synchronized void startCameraSharing(SurfaceView surfaceView, int cameraIndex) {
        // Ignored until connectCompleted reports success. After the engine starts the camera, the
        // share state is published and the session is moved to Started, which succeeds only from
        // Created. An engine exception is printed and leaves _isCameraSharingActive false.
        if (_vcEngineConnected.get()) {
            try {
                _vcEngine.startCameraSharing(MCC.getAppContext(), surfaceView, cameraIndex);
                publishVideoSharingState(true);
                publishVcsSessionState(EServerSessionState.eServerSessionStarted);
                _isCameraSharingActive = true;
            } catch (CitrixApiException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void stopCameraSharing() throws CitrixApiException {
        // Does nothing unless sharing was started. The flag is cleared only after the engine stop
        // returns, so an engine exception leaves it true.
        if (_isCameraSharingActive) {
            _vcEngine.stopCameraSharing();
            publishVideoSharingState(false);
            _isCameraSharingActive = false;
        }
    }

    public synchronized void pauseCameraSharing() throws CitrixApiException{
        if (_isCameraSharingActive) {
            // Pausing keeps _isCameraSharingActive true, so a later stopCameraSharing still stops
            // the engine.
            _vcEngine.pauseCameraSharing();
        }
    }

    public synchronized void resumeCameraSharing(SurfaceView surfaceView, int cameraIndex) {
        if (_vcEngineConnected.get()) {
            try {
                    // Checks only the connected flag, not _isCameraSharingActive, and publishes no
                    // setting.
                    _vcEngine.resumeCameraSharing(MCC.getAppContext(), surfaceView, cameraIndex);
                } catch (CitrixApiException e) { e.printStackTrace(); }
            }
        }

    public synchronized boolean isCameraSharingStopped() {
        // Reports stopped whenever the engine is not connected, without asking the engine.
        return (_vcEngineConnected.get() ? _vcEngine.isCameraSharingStopped() : true); }

    public synchronized void pauseRemoteVideo() throws CitrixApiException{
        // Pause and resume of remote video are skipped silently while the engine is not connected.
        if (_vcEngineConnected.get()) {
            _vcEngine.pauseRemoteVideo();
        }
    }

    public synchronized void resumeRemoteVideo() throws CitrixApiException{
        if (_vcEngineConnected.get()) {
            _vcEngine.resumeRemoteVideo();
        }
    }

    /**
     * Takes effect only the next time connect builds an engine.
     */
    public void setUseHighRes(boolean useHighRes) {_useHighRes = useHighRes; }

    /**
     * Returns the same object as the public _emitter field, which carries all the event names
     * emitted above.
     */
    public EventEmitter getEmitter() {
        return _emitter;
    }
}
