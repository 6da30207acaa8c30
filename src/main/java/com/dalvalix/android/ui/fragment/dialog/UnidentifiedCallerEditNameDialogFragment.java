/*
 * Builds a dialog that names one dial-in connection. newInstance stores the connection id in the
 * fragment arguments, so it is still there when the framework re-creates the fragment. The host
 * activity must implement OnActionListener: onAttach casts it and fails at once if it does not,
 * and onDetach drops it. On save the name is trimmed and checked. An empty name keeps the dialog
 * open with an error, and a valid one goes to the listener with the connection id before the
 * dialog closes.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dalvalix.android.R;

/**
 * Lets an organizer give a name to a caller who dialed in by phone without identifying.
 */
public class UnidentifiedCallerEditNameDialogFragment extends DialogFragment {

    /**
     * Key of the connection id in the arguments Bundle; newInstance writes it and onCreateDialog
     * reads it.
     */
    private static final String ARG_PARTICIPANT_ID = "ARG_PARTICIPANT_ID";

    private OnActionListener listener;

    public static UnidentifiedCallerEditNameDialogFragment newInstance(int pstnConnectionId) {
        UnidentifiedCallerEditNameDialogFragment fragment = new UnidentifiedCallerEditNameDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARTICIPANT_ID, pstnConnectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnActionListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message that names the activity and the interface, so a host that
            // does not implement it fails when the fragment attaches rather than at the first
            // save.
            throw new ClassCastException(activity.toString() + " must implement " + OnActionListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no activity once detached; the save click skips the
        // callback while this is null.
        listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Relies on creation through newInstance, which is the only code here that sets the
        // arguments.
        final int pstnConnectionId = getArguments().getInt(ARG_PARTICIPANT_ID);
        // Inflated without a parent because setView gives the dialog the view; the lint warning
        // for a null root is suppressed for that reason.
        @SuppressLint("InflateParams")
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_unidentified_caller_edit_name, null);
        final EditText nameText = view.findViewById(R.id.unidentified_caller_name);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.unidentified_caller_edit_name_title)
                .setView(view)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        // The save button checks the name before closing, so it is wired once the dialog shows.
        dialog.setOnShowListener(d -> {
            // Setting the button's own click listener replaces the builder's handling, which would
            // dismiss on every click. This is what lets an invalid name keep the dialog open.
            Button save = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            save.setOnClickListener(v -> {
                String name = nameText.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input such as "   " becomes "" and
                // is rejected like an empty field.
                if (TextUtils.isEmpty(name)) {
                    nameText.setError(getString(R.string.invalid_name_error_text));
                    return;
                }
                if (listener != null) {
                    listener.onUnidentifiedCallerNameUpdated(pstnConnectionId, name);
                }
                // Dismissed only on the valid path, after the listener has the name.
                dialog.dismiss();
            });
        });
        return dialog;
    }

    public interface OnActionListener {
        void onUnidentifiedCallerNameUpdated(int pstnConnectionId, String name);
    }
}
