/*
 * Turns an incoming intent into a join. onCreate injects, reports the launch source and passes the
 * intent to handleIntent. handleIntent asks parseJoinInput for params and either falls back to the
 * home screen or hands them to initiateJoin, which chooses the start dialog for the user's own
 * meeting or room and the join dialog otherwise. After the base class reacts to a connected
 * session or a meeting not yet started, this screen finishes, and closing an error dialog sends
 * the user home. Subclasses change only parseJoinInput and inject.
 */
package com.dalvalix.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.data.JoinInputParams;
import com.dalvalix.android.data.RecurringMeetingsShortcutManager;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.presentation.home.HomeScreenActivity;
import com.dalvalix.android.telemetry.AppLaunchEventBuilder;
import com.dalvalix.android.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.ui.fragment.dialog.JoinDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment;
import com.dalvalix.android.ui.util.JoinType;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

/**
 * Entry of a meeting link (VIEW intent), of the meeting reminder notification and of the recurring
 * meeting shortcuts. It reads the meeting id from the link's path (".../join/123456789"), starts the
 * meeting when it is the signed-in user's own, else joins it, and leaves once the session or the
 * hallway has taken over.
 */
public class JoinUrlActivity extends BaseJoinActivity {

    private static final String TAG = "JoinUrlActivity";
    /**
     * Extra of the reminder notification's and the shortcuts' intents.
     */
    static final String EXTRA_JOIN = "com.dalvalix.android.action.JOIN";

    /**
     * Declared here because BaseJoinActivity extends AppCompatActivity directly, not BaseActivity,
     * so no base class supplies these fields.
     */
    @Inject
    IAppStateModel appStateModel;
    @Inject
    AppLaunchEventBuilder appLaunchEventBuilder;
    @Inject
    Bus bus;
    @Inject
    ITelemetryManager telemetryManager;
    @Inject
    ProfileStateManager profileStateManager;
    @Inject
    AppLaunchPolarisEventBuilder appLaunchPolarisEventBuilder;
    @Inject
    IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder;
    @Inject
    CrashReporterApi crashReporter;

    /**
     * Calls the component's overload for JoinUrlActivity. A subclass with injected fields of its
     * own must override this and call its own overload, as G2MMUrlActivity does.
     */
    protected void inject() {
        ((DalvaLixApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must precede super.onCreate and handleIntent, which read profileStateManager,
        // the crash reporter and the telemetry builders.
        inject();
        super.onCreate(savedInstanceState);
        // A recreated activity finds its dialog still showing; the link is handled once.
        if (savedInstanceState == null) {
            sendAppLaunchEvent(getIntent());
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new link from now on. No launch event is sent for
        // links that arrive this way.
        setIntent(intent);
        handleIntent(intent);
    }

    private void sendAppLaunchEvent(Intent intent) {
        AppLaunchEventBuilder.AppLaunchSource source;
        // The shortcut flag is checked first, so an intent carrying both extras counts as a
        // shortcut launch; getJoinType applies the same priority.
        if (intent.getBooleanExtra(RecurringMeetingsShortcutManager.SHORTCUT_KEY, false)) {
            source = AppLaunchEventBuilder.AppLaunchSource.RECURRING_MEETING_SHORTCUT;
        } else if (intent.getBooleanExtra(EXTRA_JOIN, false)) {
            source = AppLaunchEventBuilder.AppLaunchSource.MEETING_NOTIFICATION;
        } else {
            source = AppLaunchEventBuilder.AppLaunchSource.MEETING_URL;
        }
        appLaunchEventBuilder.sendAppLaunchEvent(source);
        // The Polaris launch event is sent as well, without a source.
        appLaunchPolarisEventBuilder.sendAppLaunchEvent();
    }

    /**
     * How the join is reported: from the notification, or from a link.
     */
    protected JoinType getJoinType(Intent intent) {
        // Trace: EXTRA_JOIN true with no shortcut flag gives Notification. A shortcut flag gives
        // Url whatever EXTRA_JOIN holds, and no extras give Url.
        if (intent.getBooleanExtra(EXTRA_JOIN, false)
                && !intent.getBooleanExtra(RecurringMeetingsShortcutManager.SHORTCUT_KEY, false)) {
            return JoinType.Notification;
        }
        return JoinType.Url;
    }

    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        // An intent without a data URI is treated exactly like an unreadable link.
        JoinInputParams params = uri != null ? parseJoinInput(uri) : null;
        if (params == null) {
            crashReporter.log(Log.INFO, TAG, "Link not understood: " + uri);
            // The user gets a toast and lands on the home screen, and this screen finishes, so it
            // never stays up empty.
            Toast.makeText(this, R.string.message_join_input_invalid, Toast.LENGTH_LONG).show();
            HomeScreenActivity.start(this);
            finish();
            return;
        }
        // The full link and the join type are attached after parsing, so an override of
        // parseJoinInput need only fill the ids.
        params.setJoinUrl(uri.toString()).setJoinType(getJoinType(intent));
        // Only links carrying a meeting id set it on the Polaris measures; profile links leave the
        // measures untouched.
        if (params.getMeetingId() != null) {
            polarisGlobalEventMeasuresBuilder.setMeetingId(params.getMeetingId());
        }
        initiateJoin(params);
    }

    /**
     * The meeting id is the 9-digit last segment of the path, dashes allowed.
     *
     * @return null when the link holds no meeting id
     */
    protected JoinInputParams parseJoinInput(Uri uri) {
        // The path parser is tried first. If it finds nothing, the last path segment is cleaned by
        // extractMeetingId and kept only if isMeetingIdValid accepts it. A path with no segments
        // gives null.
        String meetingId = MeetingIdUtils.parseMeetingIdFromUrlPath(uri.getPath());
        if (meetingId == null) {
            List<String> segments = uri.getPathSegments();
            if (!segments.isEmpty()) {
                String last = MeetingIdUtils.extractMeetingId(segments.get(segments.size() - 1));
                if (MeetingIdUtils.INSTANCE.isMeetingIdValid(last)) {
                    meetingId = last;
                }
            }
        }
        return meetingId == null ? null : JoinInputParams.newInstance().setMeetingId(meetingId);
    }

    /**
     * One's own meeting (or personal room) is started, any other joined.
     */
    @Override
    protected void initiateJoin(JoinInputParams joinInputParams) {
        // Own meeting means profileStateManager recognizes the meeting id, or the profile id
        // equals the signed-in profile id ignoring case, e.g. "Abc" against "abc". A null profile
        // id skips the second test.
        boolean isOwn = profileStateManager.isProfileMeeting(joinInputParams.getMeetingId())
                || (joinInputParams.getProfileId() != null
                && joinInputParams.getProfileId().equalsIgnoreCase(profileStateManager.getProfileId()));
        if (isOwn || joinInputParams.isStarting()) {
            // The flag is set on the params before the start dialog receives them, so anything
            // that reads them later sees a start.
            joinInputParams.setIsStarting(true);
            StartMeetingDialogFragment.newInstance(joinInputParams).show(getSupportFragmentManager(), TAG_START_MEETING_FRAGMENT);
        } else {
            JoinDialogFragment.newInstance(joinInputParams).show(getSupportFragmentManager(), TAG_JOIN_FRAGMENT);
        }
    }

    @Override
    public void onSessionConnected() {
        // super opens the session screen first; finishing afterwards keeps this screen out of the
        // way when leaving the session.
        super.onSessionConnected();
        finish();
    }

    @Override
    public void onMeetingNotInSession() {
        super.onMeetingNotInSession();
        finish();
    }

    /**
     * An error dialog was closed: the link is done with, the home screen takes over.
     */
    @Override
    public void onDialogCanceled() {
        // Unlike the base class's empty handler, every closed error dialog ends this screen and
        // returns the user to the home screen.
        HomeScreenActivity.start(this);
        finish();
    }
}
