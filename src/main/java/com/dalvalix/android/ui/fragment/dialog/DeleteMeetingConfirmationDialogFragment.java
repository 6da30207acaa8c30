package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.dalvalix.android.R;

/**
 * {@link android.app.DialogFragment} that displays a dialog prompting user that they are about
 * to delete a meeting.  Allows user to either confirm or cancel this operation.
 */
public class DeleteMeetingConfirmationDialogFragment extends DialogFragment {
    /* The title of the meeting to be displayed in the dialog */
    private String meetingTitle;

    /* Boolean indicating whether the meeting is deletable */
    private boolean isMeetingDeletable;

    /* Keys for saving meeting details in Bundle */
    private static final String MEETING_TITLE = "MEETING_TITLE";
    private static final String MEETING_DELETABLE = "MEETING_DELETABLE";

    /**
     * Factory method for constructing new instances of the {@link DeleteMeetingConfirmationDialogFragment}
     *
     * @param title the title of the meeting to be displayed in the dialog
     * @param meetingDeletable boolean indicating whether the meeting is deletable
     * @return new DeleteMeetingConfirmationDialogFragment instance
     */
    public static DeleteMeetingConfirmationDialogFragment newInstance(String title, boolean meetingDeletable) {
        // Title and flag travel in the arguments Bundle, which the framework keeps with the
        // fragment, rather than through constructor parameters.
        DeleteMeetingConfirmationDialogFragment dialogFragment = new DeleteMeetingConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(MEETING_TITLE, title);
        args.putBoolean(MEETING_DELETABLE, meetingDeletable);
        dialogFragment.setArguments(args);
        // The retained instance keeps this object, and the fields read in onCreate, across
        // activity recreation, and onCreate is not called again for it.
        dialogFragment.setRetainInstance(true);
        return dialogFragment;
    }

    /**
     * The hosting activity must implement OnDeleteConfirmationListener; any other activity fails
     * here with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            deleteConfirmationListener = (OnDeleteConfirmationListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    DeleteMeetingConfirmationDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so a retained fragment does not keep a reference to a destroyed activity.
        deleteConfirmationListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once from the arguments set by newInstance; creating the fragment any other way
        // leaves getArguments() null and this line throws.
        meetingTitle = getArguments().getString(MEETING_TITLE);
        isMeetingDeletable = getArguments().getBoolean(MEETING_DELETABLE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // A non-deletable meeting gets an informational dialog with only a Close button and never
        // reaches the listener.
        if(isMeetingDeletable) {
            builder.setTitle(R.string.delete_meeting_title);
            // The meeting title fills the placeholder in the description string.
            builder.setMessage(String.format(getString(R.string.delete_meeting_description), meetingTitle));

            builder.setPositiveButton(R.string.action_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteConfirmationListener.onDeleteConfirmed();
                    dialog.dismiss();
                }
            });
            // Cancel and Close both cancel the dialog, so no confirmation callback is made.
            builder.setNeutralButton(R.string.action_cancel, onClickListener);
        } else {
            builder.setTitle(R.string.sorry);
            builder.setMessage(getString(R.string.cannot_delete_meeting_message));
            builder.setNeutralButton(R.string.action_close, onClickListener);
        }

        final AlertDialog dialog = builder.create();
        // Touching outside does not dismiss; the user must use a button or back.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private OnDeleteConfirmationListener deleteConfirmationListener;

    /**
     * Listener interface for notifying when user has confirmed they want to delete the
     * meeting associated with this dialog.
     */
    public interface OnDeleteConfirmationListener {
        /**
         * Callback for when user confirms that they want to delete the meeting associated
         * with this dialog
         */
        void onDeleteConfirmed();
    }

    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.cancel();
        }
    };
}
