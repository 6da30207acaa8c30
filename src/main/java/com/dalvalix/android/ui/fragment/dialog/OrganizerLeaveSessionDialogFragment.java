/*
 * Shows a confirmation dialog for an organizer who is ending or leaving a session, and reports the
 * choice to a listener. The two flags from newInstance pass through the arguments bundle into
 * onCreateDialog, which picks one of three button layouts. The shared click handler reads the same
 * flags again, so the positive button's event matches what was offered. The listener is found in
 * onAttach, from the parent fragment first and then the activity, and is cleared in onDetach. The
 * instance is retained across configuration changes.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.dalvalix.android.R;

public class OrganizerLeaveSessionDialogFragment extends DialogFragment {

    /**
     * Argument keys: newInstance stores the two flags under them and onCreateDialog reads them
     * back.
     */
    private static final String CAN_LEAVE = "CAN_LEAVE";
    private static final String CAN_PROMOTE = "CAN_PROMOTE";
    /**
     * Copied from the arguments in onCreateDialog; the click handler reads them again to decide
     * which event the positive button reports.
     */
    private boolean canLeaveSession;
    private boolean canPromoteUser;

    /**
     * Set in onAttach and cleared in onDetach; each click checks it for null, so a click while
     * detached closes the dialog but reports nothing.
     */
    private OrganizerLeaveRequestedListener listener;

    private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();

                    if (listener != null) {
                        // Mirrors the layout chosen in onCreateDialog: with promote allowed and
                        // leave not, the positive button was labelled as promote, so it reports
                        // promote-and-leave; the only other layout with a positive button offers a
                        // plain leave.
                        if (canPromoteUser && !canLeaveSession) {
                            listener.onPromoteAndLeaveSelected();
                        } else {
                            listener.onLeaveConfirmed();
                        }
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();

                    if (listener != null) {
                        listener.onEndSessionConfirmed();
                    }
                    break;
                // Cancel only closes the dialog; no listener call is made.
                case DialogInterface.BUTTON_NEUTRAL:
                    dialog.cancel();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets retain instance to true so the dialog fragment survives orientation changes.
     * Do not create this fragment via constructor.
     *
     * @return the new fragment
     */
    public static OrganizerLeaveSessionDialogFragment newInstance(boolean canLeaveSession, boolean canPromoteUser) {
        OrganizerLeaveSessionDialogFragment fragment = new OrganizerLeaveSessionDialogFragment();
        fragment.setRetainInstance(true);

        Bundle args = new Bundle();
        // The flags are stored in the arguments so onCreateDialog can read them each time the
        // dialog is built.
        args.putBoolean(CAN_LEAVE, canLeaveSession);
        args.putBoolean(CAN_PROMOTE, canPromoteUser);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Fragment fragment = getParentFragment();

        /* Prefer the parent fragment as listener if it implements the interface that we need. */
        if (fragment instanceof OrganizerLeaveRequestedListener) {
            listener = (OrganizerLeaveRequestedListener) fragment;
        } else {
            /* Otherwise make sure the parent activity implements the interface that we need. */
            try {
                listener = (OrganizerLeaveRequestedListener) activity;
            } catch (ClassCastException e) {
                // Rethrown with a message naming the activity, so a host that implements the
                // interface neither directly nor through its parent fragment fails as soon as it
                // attaches.
                throw new ClassCastException(activity.toString() + " must implement " + OrganizerLeaveRequestedListener.class.getSimpleName());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getBoolean yields false for a missing key, and getArguments is null for a fragment not
        // made by newInstance, so this line depends on the factory.
        canLeaveSession = getArguments().getBoolean(CAN_LEAVE);
        canPromoteUser = getArguments().getBoolean(CAN_PROMOTE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Three layouts: (leave false, promote false) shows only end and cancel; (leave false,
        // promote true) shows promote, end and cancel; any case with leave true shows leave,
        // end-for-all and cancel, so newInstance(true, false) takes the last branch.
        if (!canLeaveSession && !canPromoteUser) {
            builder.setTitle(R.string.end_confirmation_title)
                    .setMessage(R.string.end_confirmation_message)
                    .setNegativeButton(R.string.end_confirmation_action, dialogButtonClickListener);
        } else if (canPromoteUser && !canLeaveSession) {

            builder.setTitle(R.string.leave_or_end_confirmation_title)
                    .setMessage(R.string.promote_or_end_confirmation_message)
                    .setPositiveButton(R.string.promote_attendee, dialogButtonClickListener)
                    .setNegativeButton(R.string.end_confirmation_action, dialogButtonClickListener);

        } else {
            builder.setTitle(R.string.leave_or_end_confirmation_title)
                    .setMessage(R.string.leave_or_end_confirmation_message)
                    .setPositiveButton(R.string.leave_meeting, dialogButtonClickListener)
                    .setNegativeButton(R.string.end_confirmation_action_for_all, dialogButtonClickListener);
        }

        // The cancel button is added in all three layouts.
        builder.setNeutralButton(R.string.cancel, dialogButtonClickListener);

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained fragment, clearing the dismiss message stops the view teardown on a
        // configuration change from reporting a dismissal, which would remove the fragment.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * The interface that is used to communicate events over to the implementor
     * of this interface.
     */
    public interface OrganizerLeaveRequestedListener {
        void onLeaveConfirmed();

        void onEndSessionConfirmed();

        void onPromoteAndLeaveSelected();
    }
}
