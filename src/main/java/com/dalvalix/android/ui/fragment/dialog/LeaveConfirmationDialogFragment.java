/*
 * Shows a two-button alert asking to leave the meeting and forwards a confirmed answer to
 * whichever listener it finds when attached. onAttach picks the listener, onDetach drops it, and
 * the positive button reads it at click time. A confirm tapped while the fragment is detached
 * therefore reaches no one.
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

/**
 * Asks an attendee (or a waiting participant in the hallway) to confirm leaving the meeting.
 */
public class LeaveConfirmationDialogFragment extends DialogFragment {

    /**
     * Null outside the window between onAttach and onDetach; the click handler checks for that.
     */
    private OnLeaveConfirmationActionTakenListener listener;

    /**
     * Retained, so it survives rotation; the listener is looked up again in onAttach.
     */
    public static LeaveConfirmationDialogFragment newInstance() {
        LeaveConfirmationDialogFragment fragment = new LeaveConfirmationDialogFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A parent fragment that implements the listener wins over the activity.
        Fragment fragment = getParentFragment();
        if (fragment instanceof OnLeaveConfirmationActionTakenListener) {
            listener = (OnLeaveConfirmationActionTakenListener) fragment;
        } else {
            try {
                listener = (OnLeaveConfirmationActionTakenListener) activity;
            } catch (ClassCastException e) {
                // Rethrown with a message naming the activity, so a host where neither side
                // implements the listener fails at attach rather than on the first click.
                throw new ClassCastException(activity.toString() + " must implement "
                        + OnLeaveConfirmationActionTakenListener.class.getSimpleName());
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
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.leave_meeting)
                .setMessage(R.string.attendee_leave_session_message)
                .setPositiveButton(R.string.end_confirmation_action, (DialogInterface dialog, int which) -> {
                    // Dismissed first, so the dialog is gone whatever the listener then does.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onLeaveConfirmed();
                    }
                })
                .setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> dialog.cancel())
                .create();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained fragment, clearing the dismiss message stops the dialog's teardown during
        // a configuration change from reaching the fragment's onDismiss. Otherwise that callback
        // would remove the fragment that is meant to survive.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public interface OnLeaveConfirmationActionTakenListener {
        void onLeaveConfirmed();
    }
}
