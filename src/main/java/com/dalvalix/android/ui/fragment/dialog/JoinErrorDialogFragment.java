/*
 * Shows a non-cancelable alert that explains why joining failed, picking the message from a
 * failure-reason name passed as a string, and reports the user's button choice back to the hosting
 * activity. The factory methods put the error code, a retry flag and a meeting, profile or room id
 * into the arguments Bundle. onCreate copies these into fields, onCreateDialog turns them into a
 * message and buttons, and one shared click listener maps the pressed button to a call on the
 * ErrorDialogActionListener that onAttach takes from the activity. Because the instance is
 * retained across configuration changes, the listener is fetched again on each attach and cleared
 * on detach.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.dalvalix.android.R;
import com.dalvalix.android.service.api.IJoinStatus;
import com.dalvalix.android.ui.util.JoinType;

public class JoinErrorDialogFragment extends DialogFragment {
    /**
     * Argument key for the retry flag. When true, the positive button is Retry and a positive
     * click retries the join instead of offering sign-in.
     */
    private static final String SHOW_RETRY = "show_retry";

    private static final String ERROR_CODE = "error_code";
    private static final String EXTRA_JOIN_TYPE = "EXTRA_JOIN_TYPE";
    private static final String EXTRA_MEETING_ID = "EXTRA_MEETING_ID";
    private static final String EXTRA_PROFILE_ID = "EXTRA_PROFILE_ID";
    private static final String EXTRA_ROOM_ID = "EXTRA_ROOM_ID";

    /**
     * Compared against FailureReason constant names. It must be non-null by the time the dialog is
     * built, because onCreateDialog calls equals on it directly.
     */
    private String mErrorCode;
    private boolean mShowRetry;
    private String mMeetingId;
    private String mProfileId;
    private String mRoomId;
    /**
     * Stays null unless a retry factory was given a non-null JoinType.
     */
    private JoinType mJoinType;

    /**
     * Set from the activity in onAttach and nulled in onDetach, so calls made while detached must
     * check it first.
     */
    private ErrorDialogActionListener mListener;

    /**
     * Builds a dialog with no retry and no ids. Besides Close, a positive button appears only for
     * the INCORRECT_AUTH and START_FAILED_INVALID_AUTH codes.
     */
    public static JoinErrorDialogFragment newInstance(String errorCode) {
        JoinErrorDialogFragment fragment = new JoinErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ERROR_CODE, errorCode);
        bundle.putBoolean(SHOW_RETRY, false);
        fragment.setArguments(bundle);
        // Keeps the fragment and its fields across activity recreation. This pairs with
        // onDestroyView, which keeps the dialog from being dismissed at the same time.
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * Same as the one-argument version, but also records a meeting id and a profile id in the
     * arguments.
     */
    public static JoinErrorDialogFragment newInstance(String meetingId, String profileId, String errorCode) {
        JoinErrorDialogFragment fragment = new JoinErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MEETING_ID, meetingId);
        bundle.putString(EXTRA_PROFILE_ID, profileId);
        bundle.putString(ERROR_CODE, errorCode);
        bundle.putBoolean(SHOW_RETRY, false);
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * Retry dialog for a join by meeting id. No profile id is stored, so a Retry click ends in
     * onRetrySelected(meetingId, joinType).
     */
    public static JoinErrorDialogFragment newRetryDialogInstance(String meetingId, String errorCode, JoinType joinType) {
        JoinErrorDialogFragment fragment = new JoinErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MEETING_ID, meetingId);
        bundle.putString(ERROR_CODE, errorCode);
        bundle.putBoolean(SHOW_RETRY, true);
        // JoinType is stored as its getType() int. For a null type the key is left out, so
        // onCreate leaves mJoinType null.
        if(joinType != null)
            bundle.putInt(EXTRA_JOIN_TYPE, joinType.getType());
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * Retry dialog for a join by profile and room. A non-empty profile id sends a Retry click to
     * the three-argument onRetrySelected.
     */
    public static JoinErrorDialogFragment newRetryDialogInstance(String profileId, String roomId, String errorCode, JoinType joinType) {
        JoinErrorDialogFragment fragment = new JoinErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PROFILE_ID, profileId);
        bundle.putString(EXTRA_ROOM_ID, roomId);
        bundle.putString(ERROR_CODE, errorCode);
        bundle.putBoolean(SHOW_RETRY, true);
        if(joinType != null)
            bundle.putInt(EXTRA_JOIN_TYPE, joinType.getType());
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails as soon as the fragment is attached if the activity does not implement the
            // listener, and names the activity class in the rethrown exception.
            mListener = (ErrorDialogActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " does not implement " + ErrorDialogActionListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The back button does not dismiss the dialog. The only way out through the dialog itself
        // is one of its buttons.
        setCancelable(false);

        Bundle args = getArguments();

        if(args != null){
            mErrorCode = args.getString(ERROR_CODE);
            mShowRetry = args.getBoolean(SHOW_RETRY, false);
            mMeetingId = args.getString(EXTRA_MEETING_ID, null);
            mProfileId = args.getString(EXTRA_PROFILE_ID, null);
            mRoomId = args.getString(EXTRA_ROOM_ID, null);

            // The containsKey check keeps mJoinType null when no type was stored. Otherwise
            // JoinType.from maps the stored int back to a JoinType.
            if(args.containsKey(EXTRA_JOIN_TYPE))
                mJoinType = JoinType.from(args.getInt(EXTRA_JOIN_TYPE, JoinType.Manual.getType()));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);

        // The error code is matched against FailureReason names in order. A code that matches
        // none, for example "UNKNOWN", gets the same temporarily-unavailable message as
        // SERVER_ERROR.
        if (mErrorCode.equals(IJoinStatus.FailureReason.MEETING_NOT_FOUND.name())) {
            builder.setMessage(getString(R.string.message_meeting_not_found));
        }else if (mErrorCode.equals(IJoinStatus.FailureReason.NETWORK_ERROR.name())) {
            builder.setMessage(getString(R.string.text_network_error));
        }else if (mErrorCode.equals(IJoinStatus.FailureReason.SERVER_ERROR.name())) {
            builder.setMessage(getString(R.string.message_app_temporarily_unavailable));
        }else if (mErrorCode.equals(IJoinStatus.FailureReason.MEETING_EXPIRED.name())) {
            builder.setMessage(getString(R.string.message_meeting_expired));
        }else if (mErrorCode.equals(IJoinStatus.FailureReason.PROFILE_NOT_FOUND.name())) {
            builder.setMessage(getString(R.string.message_profile_not_found));
        }else if (mErrorCode.equals(IJoinStatus.FailureReason.ROOM_NOT_FOUND.name())) {
            builder.setMessage(getString(R.string.message_room_not_found));
        }else if (mErrorCode.equals(IJoinStatus.FailureReason.START_FAILED_SESSION_IN_PROGRESS.name())) {
            builder.setMessage(getString(R.string.message_start_failed_session_already_in_progress));
        }else if (mErrorCode.equals(IJoinStatus.FailureReason.INCORRECT_AUTH.name())) {
            builder.setMessage(getString(R.string.message_invalid_auth_credentials));
        }else if (mErrorCode.equals(IJoinStatus.FailureReason.START_FAILED_INVALID_AUTH.name())) {
            builder.setMessage(getString(R.string.message_session_expired));
            // In retry mode, the later Retry setPositiveButton replaces this Login button, because
            // the builder keeps only one positive button.
            builder.setPositiveButton(getString(R.string.action_login), clickListener);
        } else if(mErrorCode.equals(IJoinStatus.FailureReason.SESSION_IS_FULL.name())){
            builder.setMessage(getString(R.string.session_is_full_join_error));
        } else if(mErrorCode.equals(IJoinStatus.FailureReason.BREAKOUTS_MISSING.name()) ||
                mErrorCode.equals(IJoinStatus.FailureReason.MISSING_CAPABILITIES.name())) {
            builder.setMessage(getString(R.string.missing_capabilities));
        } else {
            builder.setMessage(getString(R.string.message_app_temporarily_unavailable));
        }

        // Without retry, only INCORRECT_AUTH adds a positive button here.
        // START_FAILED_INVALID_AUTH already got its Login button above.
        if(mShowRetry) {
            builder.setPositiveButton(getString(R.string.action_retry), clickListener);
        }
        else{
            if(mErrorCode.equals(IJoinStatus.FailureReason.INCORRECT_AUTH.name())){
                builder.setPositiveButton(getString(R.string.action_sign_in_with_different_account), clickListener);
            }
        }

        // Close is present in every case. Its click falls to the listener's default branch.
        builder.setNegativeButton(getString(R.string.close), clickListener);
        AlertDialog dialog = builder.create();
        // A tap outside the dialog does nothing, in line with the non-cancelable setting.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * One listener serves every button and tells them apart by the which argument.
     */
    private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if(mShowRetry) {
                        // A non-empty profile id selects the profile/room overload. For example,
                        // newRetryDialogInstance("p1", "r1", code, null) leads to
                        // onRetrySelected("p1", "r1", null); with no profile id, the meeting-id
                        // overload is used.
                        if(!TextUtils.isEmpty(mProfileId)){
                            mListener.onRetrySelected(mProfileId, mRoomId, mJoinType);
                        }
                        else {
                            mListener.onRetrySelected(mMeetingId, mJoinType);
                        }
                    }
                    else{
                        // Without retry, the positive button only exists for these two codes, so
                        // no other code reaches this branch with an action to take.
                        if(mErrorCode.equals(IJoinStatus.FailureReason.START_FAILED_INVALID_AUTH.name())){
                            mListener.onSignInSelected();
                        }
                        else if(mErrorCode.equals(IJoinStatus.FailureReason.INCORRECT_AUTH.name())){
                            mListener.onSignInFromDifferentAccountSelected();
                        }
                    }

                    break;
                default:
                    // The negative button cancels the dialog rather than just dismissing it. That
                    // runs onCancel, which notifies the listener through onDialogCanceled.
                    dialog.cancel();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        // Keep the retained dialog from being dismissed along with the view
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the retained fragment does not keep the old activity
        // alive after detaching.
        mListener = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel can arrive while the fragment is detached, when mListener is null.
        if(mListener != null){
            mListener.onDialogCanceled();
        }
    }

    /**
     * The hosting activity must implement this. The two retry overloads correspond to the
     * profile/room and meeting-id retry factories.
     */
    public interface ErrorDialogActionListener {
        void onRetrySelected(String profileId, String roomId, JoinType joinType);
        void onRetrySelected(String meetingId, JoinType joinType);
        void onSignInSelected();
        void onSignInFromDifferentAccountSelected();
        void onDialogCanceled();
    }
}
