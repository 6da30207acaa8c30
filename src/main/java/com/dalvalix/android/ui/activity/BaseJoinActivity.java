/*
 * Drives the join flow of a screen. initiateJoin shows either the start-meeting dialog or the join
 * dialog, and the OnJoinEventListener callbacks map each reported outcome to a screen or an error
 * dialog. Every failure passes through showJoinError, which keeps at most one error dialog under
 * TAG_JOIN_ERROR. Server and network failures get a retry dialog, whose choice comes back through
 * onRetrySelected and re-enters initiateJoin. The sign-in choices of the error dialog open the
 * login screen, after a logout when another account is wanted.
 */
package com.dalvalix.android.ui.activity;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvalix.android.data.JoinInputParams;
import com.dalvalix.android.service.LogoutService;
import com.dalvalix.android.service.api.IJoinStatus;
import com.dalvalix.android.ui.fragment.dialog.JoinDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.JoinErrorDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.OnJoinEventListener;
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment;
import com.dalvalix.android.ui.util.JoinType;

/**
 * Base of the screens that start or join meetings. It opens the join or start dialog and answers
 * its outcome: the session screen once connected, the hallway while the organizer has not started,
 * or an error dialog (JoinErrorDialogFragment) with a retry where one makes sense.
 */
public abstract class BaseJoinActivity extends AppCompatActivity implements OnJoinEventListener,
        JoinErrorDialogFragment.ErrorDialogActionListener {

    /**
     * The tags let dismissDialogFragment find the dialogs again. TAG_START_MEETING_FRAGMENT reuses
     * the tag the start dialog class defines itself.
     */
    protected static final String TAG_JOIN_FRAGMENT = "TAG_JOIN_FRAGMENT";
    protected static final String TAG_START_MEETING_FRAGMENT = StartMeetingDialogFragment.TAG;
    protected static final String TAG_JOIN_ERROR = "TAG_JOIN_ERROR";

    /**
     * Starting one's own meeting goes through StartMeetingService, every other join through
     * JoinService.
     */
    protected void initiateJoin(JoinInputParams joinInputParams) {
        // The choice rests only on the isStarting flag. JoinUrlActivity overrides this method to
        // also start when the meeting is the user's own.
        if (joinInputParams.isStarting()) {
            StartMeetingDialogFragment.newInstance(joinInputParams).show(getSupportFragmentManager(), TAG_START_MEETING_FRAGMENT);
        } else {
            JoinDialogFragment.newInstance(joinInputParams).show(getSupportFragmentManager(), TAG_JOIN_FRAGMENT);
        }
    }

    /**
     * Dismisses a dialog by tag, whichever fragment manager (platform or support) shows it.
     */
    protected void dismissDialogFragment(String tag) {
        // Both managers are searched because error dialogs go through the platform manager and the
        // join dialogs through the support one. A tag absent from a manager gives null, which
        // fails the instanceof test, so nothing happens there.
        android.app.Fragment platformFragment = getFragmentManager().findFragmentByTag(tag);
        if (platformFragment instanceof android.app.DialogFragment) {
            ((android.app.DialogFragment) platformFragment).dismissAllowingStateLoss();
        }
        androidx.fragment.app.Fragment supportFragment = getSupportFragmentManager().findFragmentByTag(tag);
        // Dismissing with state loss allowed avoids the exception a plain dismiss throws once the
        // activity's state has been saved.
        if (supportFragment instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) supportFragment).dismissAllowingStateLoss();
        }
    }

    private void showJoinError(JoinErrorDialogFragment fragment) {
        // A finishing activity shows no dialog, since it would go away with the activity.
        if (isFinishing()) {
            return;
        }
        // Any error dialog already showing is removed first, so a second failure replaces the
        // first dialog instead of stacking over it.
        dismissDialogFragment(TAG_JOIN_ERROR);
        // Shown through the platform fragment manager, which is why dismissDialogFragment searches
        // that manager too.
        fragment.show(getFragmentManager(), TAG_JOIN_ERROR);
    }

    private void showJoinError(IJoinStatus.FailureReason reason) {
        // The reason is handed to the dialog as its enum name string, e.g. "SESSION_IS_FULL".
        showJoinError(JoinErrorDialogFragment.newInstance(reason.name()));
    }

    /**
     * A profile (personal room) join retries by profile and room, any other by meeting id.
     */
    private void showRetryJoinError(String meetingId, String profileId, String roomId,
                                    IJoinStatus.FailureReason reason, JoinType joinType) {
        // TextUtils.isEmpty treats null and "" alike. Any non-empty profile id wins even if a
        // meeting id is also present: profile "abc" with meeting "123456789" gives a profile
        // retry, and the meeting id is dropped.
        if (!TextUtils.isEmpty(profileId)) {
            showJoinError(JoinErrorDialogFragment.newRetryDialogInstance(profileId, roomId, reason.name(), joinType));
        } else {
            showJoinError(JoinErrorDialogFragment.newRetryDialogInstance(meetingId, reason.name(), joinType));
        }
    }

    //region OnJoinEventListener

    @Override
    public void onInvalidInputError() {
        // Input that cannot be used for a join is reported as a meeting that was not found.
        showJoinError(IJoinStatus.FailureReason.MEETING_NOT_FOUND);
    }

    @Override
    public void onSessionAlreadyInProgress() {
        showJoinError(IJoinStatus.FailureReason.START_FAILED_SESSION_IN_PROGRESS);
    }

    /**
     * The join and start dialogs pass meeting id, profile id, room id and join type here.
     */
    @Override
    public void onServerError(String meetingId, String profileId, String roomId, JoinType joinType) {
        // Server and network failures are the only callbacks that carry the join's ids, so only
        // they get a retry dialog.
        showRetryJoinError(meetingId, profileId, roomId, IJoinStatus.FailureReason.SERVER_ERROR, joinType);
    }

    @Override
    public void onNetworkUnavailable(String meetingId, String profileId, String roomId, JoinType joinType) {
        showRetryJoinError(meetingId, profileId, roomId, IJoinStatus.FailureReason.NETWORK_ERROR, joinType);
    }

    @Override
    public void onRoomInvalid() {
        showJoinError(IJoinStatus.FailureReason.ROOM_NOT_FOUND);
    }

    @Override
    public void onProfileInvalid() {
        showJoinError(IJoinStatus.FailureReason.PROFILE_NOT_FOUND);
    }

    @Override
    public void onInvalidAuth() {
        showJoinError(IJoinStatus.FailureReason.START_FAILED_INVALID_AUTH);
    }

    /**
     * The sign-in expired and the user was signed out; the dialog offers to sign in again.
     */
    @Override
    public void onAuthTokenExpired() {
        // Uses the same reason as onInvalidAuth, so both cases open the same dialog.
        showJoinError(IJoinStatus.FailureReason.START_FAILED_INVALID_AUTH);
    }

    /**
     * The organizer has not started the meeting yet: wait in the hallway.
     */
    @Override
    public void onMeetingNotInSession() {
        HallwayActivity.start(this);
    }

    @Override
    public void onMeetingExpired() {
        showJoinError(IJoinStatus.FailureReason.MEETING_EXPIRED);
    }

    @Override
    public void onSessionConnected() {
        SessionActivity.start(this);
    }

    @Override
    public void onSessionConnectionFailed() {
        // Reported as a server error, but without a retry, because this callback receives no ids
        // to retry with.
        showJoinError(IJoinStatus.FailureReason.SERVER_ERROR);
    }

    @Override
    public void onSessionIsFull() {
        showJoinError(IJoinStatus.FailureReason.SESSION_IS_FULL);
    }

    @Override
    public void onMissingCapabilities(IJoinStatus.FailureReason missingCapability) {
        // The missing capability already arrives as a failure reason and is shown unchanged.
        showJoinError(missingCapability);
    }

    //endregion

    //region JoinErrorDialogFragment.ErrorDialogActionListener

    @Override
    public void onRetrySelected(String profileId, String roomId, JoinType joinType) {
        // Retry builds fresh params from the ids kept by the error dialog. Only those ids and the
        // join type carry over; the join URL of the first attempt does not.
        initiateJoin(JoinInputParams.newInstance().setProfileId(profileId).setRoomId(roomId).setJoinType(joinType));
    }

    @Override
    public void onRetrySelected(String meetingId, JoinType joinType) {
        initiateJoin(JoinInputParams.newInstance().setMeetingId(meetingId).setJoinType(joinType));
    }

    @Override
    public void onSignInSelected() {
        LoginActivity.start(this);
    }

    @Override
    public void onSignInFromDifferentAccountSelected() {
        LogoutService.start(this);
        LoginActivity.start(this);
    }

    /**
     * Empty here, so closing the error dialog leaves the screen as it is. JoinUrlActivity
     * overrides this to go home.
     */
    @Override
    public void onDialogCanceled() {
    }

    //endregion
}
