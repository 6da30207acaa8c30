/*
 * Sets up and tears down the per-session managers around one MCS connector. Both constructors hook
 * a notify handler into the SessionListener's emitter, so a terminal notification (left, booted,
 * ended, reconnect failed) runs dispose. joinMCS either reconnects an existing connector or runs
 * initMCSSession. initMCSSession creates the session, the SharedSpace and the SharedSettingsMgr,
 * then builds every feature manager on that session and settings manager. It also registers
 * setting listeners that re-emit changes as notify events, and connects only at the end. dispose
 * tears down in reverse: RTC session, managers, listener registration, then either the shared
 * settings or the connection.
 */
package com.pelvaro.commoncomponents.session;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.EventSubscriber;
import com.pelvaro.commoncomponents.attentiveness.AttentivenessManager;
import com.pelvaro.commoncomponents.capabilities.CapabilitiesManager;
import com.pelvaro.commoncomponents.chat.ChatManager;
import com.pelvaro.commoncomponents.handouts.HandoutsManager;
import com.pelvaro.commoncomponents.handraise.IRaiseHandManager;
import com.pelvaro.commoncomponents.handraise.RaiseHandManager;
import com.pelvaro.commoncomponents.hearts.HeartsManager;
import com.pelvaro.commoncomponents.htmlactivity.HtmlActivityManager;
import com.pelvaro.commoncomponents.material.MaterialManager;
import com.pelvaro.commoncomponents.participant.ParticipantManager;
import com.pelvaro.commoncomponents.participant.UnidentifiedCallerManager;
import com.pelvaro.commoncomponents.poll.PollAndTestListener;
import com.pelvaro.commoncomponents.qna.QAndAManager;
import com.pelvaro.commoncomponents.rtc.RtcRuntimeManager;
import com.pelvaro.commoncomponents.screencapture.ScreenCaptureManager;
import com.pelvaro.commoncomponents.screenviewing.ScreenViewingManager;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.socialshare.SocialShareManager;
import com.pelvaro.commoncomponents.universal.dalvalix.MCCSchedulerDriver;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.pelvaro.commoncomponents.video.VideoManager;
import com.pelvaro.commoncomponents.video.data.api.IVideoInfo;
import com.pelvaro.commoncomponents.videopush.VideoPushManager;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.SharedSettingsMgr;
import com.seltaren.sharedlib.sharedspaces.SharedSpace;
import com.seltaren.sharedlib.uMessaging.UMessaging;

/**
 * SessionController does the top level management of the mcs session, for both organisers and
 * attendees.
 */

public class SessionController extends EventSubscriber {
    /**
     * Event names on the shared emitter; the handlers here use notify, with the notification kind
     * passed as the first argument.
     */
    public final static String notify = "notify";
    public final static String success = "success";
    public final static String fail = "fail";
    /**
     * Organizer and attendee channel numbers handed to the SharedSpace in initMCSSession.
     */
    private final static int ORGANIZER_CHANNEL_NUM = 10;
    private final static int ATTENDEES_CHANNEL_NUM = 11;

    private SessionParameters _sessionParameters;
    private SessionListener _sessionListener;
    private MCSConnector _mcsConnector;
    private SharedSettingsMgr _sharedSettingsMgr;
    private SharedSpace _sharedSpace;
    private ParticipantManager _participantManager;
    private ScreenViewingManager _screenViewingManager;
    private VideoManager _videoManager;
    private IVideoInfo _videoInfo;
    private ScreenCaptureManager _screenCaptureManager;
    private UnidentifiedCallerManager _unidentifiedCallerManager;
    private PollAndTestListener _pollAndTestListener;
    private UMessaging _privateMessageChannel;
    private QAndAManager _qAndAManager;
    private ChatManager _chatManager;
    private AttentivenessManager _attentivenessManager;
    private IRaiseHandManager _raisehandManager;
    private HandoutsManager _handoutsManager;
    private VideoPushManager _videoPushManager;
    private MaterialManager _materialManager;
    private HtmlActivityManager _htmlActivityManager;
    private RtcRuntimeManager _rtcRuntimeManager;
    private CapabilitiesManager _capabilitiesManager;
    private SocialShareManager _socialShareManager;
    private HeartsManager _heartsManager;

    /**
     * _emitter is assigned from the new SessionListener, so events the listener emits and events
     * emitted from this controller travel through one emitter.
     */
    public SessionController(SessionParameters params, RtcRuntimeManager rtcRuntimeManager) {
        _sessionParameters = params;
        _sessionListener = new SessionListener();
        _emitter = _sessionListener._emitter;
        _rtcRuntimeManager = rtcRuntimeManager;

        _emitter.on(notify, new EventEmitter.Runnable() {
            public boolean run(Object... args) {
                // Any of these four notification kinds ends the session locally, so dispose runs
                // from inside the event dispatch.
                String arg = args[0].toString();
                if (arg.contentEquals("sessionleft") || arg.contentEquals("booted")
                        || arg.contentEquals("sessionended") || arg.contentEquals("reconnectFailed")) {
                    SessionController.this.dispose();
                }
                return false;
            }
        });
        _videoInfo = _sessionParameters.getVideoInfo();
    }

    /**
     * Runs the basic constructor first, so _emitter and the notify handler stay bound to the
     * SessionListener it created, while _sessionListener is replaced by the one passed in. The
     * injected caller manager, settings manager and video manager are kept, because initMCSSession
     * creates these only when they are null.
     */
    public SessionController(SessionParameters params, MCSConnector mcsConnector,
            SessionListener sessionListener, UnidentifiedCallerManager unidentifiedCallerManager,
            SharedSettingsMgr sharedSettingsMgr, RtcRuntimeManager rtcRuntimeManager,
            VideoManager videoManager) {
        this(params, rtcRuntimeManager);
        _mcsConnector = mcsConnector;
        _sessionListener = sessionListener;
        _unidentifiedCallerManager = unidentifiedCallerManager;
        _sharedSettingsMgr = sharedSettingsMgr;
        _videoManager = videoManager;
    }

    /**
     * Synchronized with the other session-state methods. On the reconnect path initMCSSession is
     * skipped, so the managers built by an earlier join are reused as they are.
     */
    public synchronized void joinMCS(String userId, int timeoutMs) throws Exception {
        // safe to call if mcsConnector is already initialised
        _mcsConnector = getMCSConnector();
        _mcsConnector.registerListener(_sessionListener);

        if (_mcsConnector.isDisconnected()) {
            _mcsConnector.reconnect();
        } else {
            initMCSSession(userId, timeoutMs); // can throw if something goes wrong initiating the session.
        }
    }

    /**
     * Order matters: makeSession must come before getSession, the SharedSpace before the settings
     * manager built on it, and the participant manager before the unidentified-caller manager and
     * before the setter that links the two. The screen viewing manager likewise comes before the
     * poll listener that takes it. Exceptions from any step propagate to joinMCS.
     */
    private void initMCSSession(String uuid, int timeoutMs) throws Exception {
        _mcsConnector.makeSession(uuid, _sessionParameters.getSessionInfo());
        IMSession session = _mcsConnector.getSession();

        _sharedSpace = new SharedSpace(session, ORGANIZER_CHANNEL_NUM, ATTENDEES_CHANNEL_NUM, null);
        if (_sharedSettingsMgr == null) {
            _sharedSettingsMgr = new SharedSettingsMgr(_sharedSpace, 0);
        }

        // The participant manager gets its own UMessaging instance, while Q&A and chat share
        // _privateMessageChannel.
        _participantManager = new ParticipantManager(_sessionParameters, session,
                _sharedSettingsMgr, _sharedSpace, new UMessaging(7410, session, MCC.LOGGING_TAG));
        if (_unidentifiedCallerManager == null) {
            _unidentifiedCallerManager = new UnidentifiedCallerManager(_sharedSettingsMgr,
                    _participantManager);
        }
        _participantManager.setUnidentifiedCallerManager(_unidentifiedCallerManager);

        _screenViewingManager = new ScreenViewingManager(_mcsConnector, session);
        _pollAndTestListener = new PollAndTestListener(_sharedSettingsMgr, _screenViewingManager);

        _privateMessageChannel = new UMessaging(7410, session, MCC.LOGGING_TAG);
        _qAndAManager = new QAndAManager(session, _sharedSettingsMgr, _privateMessageChannel);
        _chatManager = new ChatManager(session, _sharedSettingsMgr, _privateMessageChannel);
        _raisehandManager = new RaiseHandManager(session, _sharedSettingsMgr);
        _attentivenessManager = new AttentivenessManager(session);
        _handoutsManager = new HandoutsManager(_sharedSettingsMgr);

        if (_videoManager == null) {
            _videoManager = new VideoManager(session, _sharedSettingsMgr, _videoInfo);
        }
        _videoPushManager = new VideoPushManager(session, _sharedSettingsMgr);
        _materialManager = new MaterialManager(session, _sharedSettingsMgr);
        _htmlActivityManager = new HtmlActivityManager(session, _sharedSettingsMgr);
        _screenCaptureManager = new ScreenCaptureManager(_mcsConnector, _sharedSettingsMgr);
        _capabilitiesManager = new CapabilitiesManager(session, _sharedSettingsMgr);

        _socialShareManager = new SocialShareManager(_sharedSettingsMgr);
        _heartsManager = new HeartsManager(session, _sharedSettingsMgr);

        // Meeting subject arrives only as a global setting: its Subject string is re-emitted as a
        // sessionTitleUpdated notification with the update id.
        _sharedSettingsMgr.addListener("MeetingSubjectOverride", new ISharedSettingsListener() {
            public void handleSetting(String settingName, int updacketId, ECContainer ecc) {
                Log.error("Meeting subject is only a global setting");
            }

            public void handleGlobalSetting(String settingName, ECContainer ecc, int updacketId) {
                String title = ecc.getString("Subject");
                _emitter.emitEvent(notify, "sessionTitleUpdated", title, updacketId);
            }
        });

        // Recording is handled per setting; if reading Value throws, the trace is printed and no
        // notification is emitted.
        _sharedSettingsMgr.addListener("Recording", new ISharedSettingsListener() {
            public void handleSetting(String settingName, int updacketId, ECContainer ecc) {
                try {
                    boolean isRecording = ecc.getBool("Value");
                    _emitter.emitEvent(
                            notify,
                            "sessionRecordingToggled", isRecording);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void handleGlobalSetting(String settingName, ECContainer ecc, int updacketId) {
            }
        });

        // Broadcast start is global only and is re-emitted as broadcastStarted with its boolean
        // Value and update id.
        _sharedSettingsMgr.addListener("G2M_STARTBROADCAST", new ISharedSettingsListener() {
            public void handleSetting(String settingName, int updacketId, ECContainer ecc) {
                Log.error("G2M_STARTBROADCAST is only a global setting");
            }

            public void handleGlobalSetting(String settingName, ECContainer ecc, int updacketId) {
                try {
                    boolean isBroadcasting = ecc.getBool("Value");
                    _emitter.emitEvent(notify, "broadcastStarted",
                            isBroadcasting, updacketId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Connects only after every manager and setting listener is in place.
        _mcsConnector.connect(timeoutMs);
    }

    /**
     * Writes the Recording setting under this participant's id. It needs a prior joinMCS that ran
     * initMCSSession, since _participantManager and the settings manager are set there. It returns
     * false and logs when the update throws.
     */
    public boolean setCloudBasedRecordingState(boolean activateRecording) {
        ECContainer recordingSetting = new ECContainer();
        recordingSetting.setBool("Value", activateRecording);
        try {
            _sharedSettingsMgr.updateSetting("Recording",
                    _participantManager.getMyParticipantId(), recordingSetting);
            return true;
        } catch (Exception e) {
            Log.error("Unable to update Cloud Based Recording Setting, participantId="
                    + _participantManager.getMyParticipantId() + " ,activateRecording="
                    + activateRecording);
            return false;
        }
    }

    public void tryNewPassword(String newPassword) {
        _mcsConnector.setNewPassword(newPassword);
    }

    /**
     * Throws ApiException when the connector reports no session; otherwise asks the connector to
     * leave.
     */
    public synchronized void leaveSession() throws ApiException {
        if (!_mcsConnector.sessionExists()) {
            throw new ApiException("Session does not exist.");
        }

        _mcsConnector.leave();
    }

    /**
     * Same existence check as leaveSession, then ends the meeting for everyone through the
     * connector.
     */
    public synchronized void endSession() throws ApiException {
        if (!_mcsConnector.sessionExists()) {
            throw new ApiException("Session does not exist.");
        }

        _mcsConnector.endMeeting();
    }

    /**
     * Each manager is disposed and set to null, so a second call skips it.
     */
    private void disposeManagers() {
        if (_participantManager != null) {
            _participantManager.dispose();
            _participantManager = null;
        }

        if (_screenViewingManager != null) {
            _screenViewingManager.dispose();
            _screenViewingManager = null;
        }
        if (_screenCaptureManager != null) {
            _screenCaptureManager.dispose();
            _screenCaptureManager = null;
        }
        if (_pollAndTestListener != null) {
            _pollAndTestListener.dispose();
            _pollAndTestListener = null;
        }
        if (_qAndAManager != null) {
            _qAndAManager.dispose();
            _qAndAManager = null;
        }
        if (_chatManager != null) {
            _chatManager.dispose();
            _chatManager = null;
        }
        if (_raisehandManager != null) {
            _raisehandManager.dispose();
            _raisehandManager = null;
        }
        if (_attentivenessManager != null) {
            _attentivenessManager.dispose();
            _attentivenessManager = null;
        }
        if (_handoutsManager != null) {
            _handoutsManager.dispose();
            _handoutsManager = null;
        }

        if (_materialManager != null) {
            _materialManager.dispose();
            _materialManager = null;
        }

        if (_htmlActivityManager != null) {
            _htmlActivityManager.dispose();
            _htmlActivityManager = null;
        }

        if (_capabilitiesManager != null) {
            _capabilitiesManager.dispose();
            _capabilitiesManager = null;
        }

        if (_socialShareManager != null) {
            _socialShareManager.dispose();
            _socialShareManager = null;
        }

        if (_heartsManager != null) {
            _heartsManager.dispose();
            _heartsManager = null;
        }

        if (_unidentifiedCallerManager != null) {
            _unidentifiedCallerManager.dispose();
            _unidentifiedCallerManager = null;
        }

        // The video manager is disposed only when MCCSchedulerDriver reports at most one session;
        // otherwise it is left in place.
        if (MCCSchedulerDriver.getInstance().getNumberOfSessions() <= 1) {
            if (_videoManager != null) {
                _videoManager.dispose();
                _videoManager = null;
            }
        }
    }

    /**
     * Can run from the notify handler as well as from callers. After the first run
     * _sessionListener is null, so the unregister step is skipped on later calls.
     */
    public void dispose() {
        _rtcRuntimeManager.destroyRtcSession();
        disposeManagers();

        if (_sessionListener != null) {
            _mcsConnector.unregisterListener(_sessionListener);
            _sessionListener = null;
        }
        invalidateSession();
    }

    /**
     * With no session left, the shared settings manager is disposed and the space dropped; the
     * space is disposed directly only when there was no settings manager. With a session still
     * present, the connector is disconnected and the settings are left alone.
     */
    private synchronized void invalidateSession() {
        if (!_mcsConnector.sessionExists()) {
            if (_sharedSettingsMgr != null) {
                _sharedSettingsMgr.dispose();
                _sharedSettingsMgr = null;
                _sharedSpace = null;
            }
            if (_sharedSpace != null) {
                _sharedSpace.dispose();
                _sharedSpace = null;
            }
            return;
        }

        _mcsConnector.disconnect();
    }

    public synchronized SessionParameters getSessionParameters() {
        return _sessionParameters;
    }

    public synchronized void setSessionParameters(SessionParameters params) {
        _sessionParameters = params;
    }

    public synchronized UnidentifiedCallerManager getUnidentifiedCallerManager() {
        return _unidentifiedCallerManager;
    }

    public synchronized SharedSettingsMgr getSharedSettingsMgr() {
        return _sharedSettingsMgr;
    }

    /**
     * Creates the connector lazily on first use, so joinMCS can run without one being injected.
     */
    public synchronized MCSConnector getMCSConnector() {
        if (_mcsConnector == null) {
            _mcsConnector = new MCSConnector();
        }

        return _mcsConnector;
    }

    public synchronized ParticipantManager getParticipantManager() {
        return _participantManager;
    }

    public synchronized ScreenViewingManager getScreenViewingManager() {
        return _screenViewingManager;
    }

    public AttentivenessManager getAttentivenessManager() {
        return _attentivenessManager;
    }

    public synchronized ChatManager getChatManager() {
        return _chatManager;
    }

    public synchronized QAndAManager getQAndAManager() {
        return _qAndAManager;
    }

    public synchronized HandoutsManager getHandoutManager() {
        return _handoutsManager;
    }

    public synchronized VideoManager getVideoManager() {
        return _videoManager;
    }

    public synchronized VideoPushManager getVideoPushManager() {
        return _videoPushManager;
    }

    public synchronized HtmlActivityManager getHtmlActivityManager() {
        return _htmlActivityManager;
    }

    public synchronized MaterialManager getMaterialManager() {
        return _materialManager;
    }

    public synchronized IRaiseHandManager getRaiseHandManager() {
        return _raisehandManager;
    }

    public synchronized PollAndTestListener getPollAndTestListener() {
        return _pollAndTestListener;
    }

    /**
     * Requires a session from the connector; there is no existence check here.
     */
    public synchronized int getParticipantId() {
        return _mcsConnector.getSession().getParticipantId();
    }

    public synchronized ScreenCaptureManager getScreenCaptureManager() {
        return _screenCaptureManager;
    }

    public synchronized CapabilitiesManager getCapabilitiesManager() {
        return _capabilitiesManager;
    }

    public synchronized SocialShareManager getSocialShareManager() {
        return _socialShareManager;
    }

    public synchronized HeartsManager getHeartsManager() {
        return _heartsManager;
    }

    public boolean doesSessionExist() {
        return _mcsConnector.sessionExists();
    }

    /**
     * Returns 0 when no session exists, and the session's time otherwise.
     */
    public long getSessionTime() {
        return doesSessionExist() ? _mcsConnector.getSession().getTime() : 0;
    }

    public long getJoinTime() {
        return doesSessionExist() ? _mcsConnector.getSession().getJoinTime() : 0;
    }
}
