/*
 * Asks for a participant's name and an optional email in a dialog that cannot be cancelled, and
 * passes valid values to the hosting activity. A watcher on the name field turns the Save button
 * on and off. Both the Save button and the keyboard action trim the two fields and call
 * onSaveClicked, which validates them, reports to the listener, and dismisses only on success. On
 * failure it marks the offending field and the dialog stays open. The instance is retained across
 * configuration changes.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.dalvalix.android.R;
import com.dalvalix.android.ui.util.FormUtils;

public class ParticipantInfoDialogFragment extends DialogFragment {

    /**
     * Taken from the hosting activity in onAttach; onSaveClicked calls it without a null check.
     */
    private OnSaveParticipantDetailsListener onSaveParticipantDetailsListener;
    private EditText participantName;
    private EditText participantEmail;
    private TextInputLayout emailTextInputLayout;

    /**
     * Sets retain instance to true so the dialog fragment survives orientation changes.
     * Do not create this fragment via constructor.
     *
     * @return the new fragment
     */
    public static ParticipantInfoDialogFragment newInstance() {
        ParticipantInfoDialogFragment fragment = new ParticipantInfoDialogFragment();
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onSaveParticipantDetailsListener = (OnSaveParticipantDetailsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement " + OnSaveParticipantDetailsListener.class.getSimpleName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.fragment_participant_info_dialog, null);

        // Find Name View
        participantName = rootView.findViewById(R.id.prompt_participant_info_name);
        // Re-evaluates the Save button after every edit, so it is enabled only while the trimmed
        // name is non-empty; typing only spaces leaves it disabled.
        participantName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        });

        // Find Email View
        participantEmail = rootView.findViewById(R.id.prompt_participant_info_email);
        emailTextInputLayout = rootView.findViewById(R.id.participant_email_text_input_layout);

        participantEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                emailTextInputLayout.setError("");
            }
        });

        participantEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Treats the keyboard's Done action, or any key-down event delivered with the
                // action, as a save attempt. The save result is returned, so the action is
                // consumed only on success and the dialog stays open on failure.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String name = participantName.getText().toString().trim();
                    String email = participantEmail.getText().toString().trim();

                    return onSaveClicked(name, email);
                }
                return false;
            }
        });

        // Build Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.prompt_participant_info_title));
        // Passing null still creates the positive button; its real click handler is attached in
        // onShow, because the button can only be looked up once the dialog is shown.
        builder.setPositiveButton(R.string.save, null);
        builder.setView(rootView);

        AlertDialog dialog = builder.create();

        // Set on click for positive button so the dialog only closes after a successful save
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog alertDialog = (AlertDialog) dialogInterface;

                Button imageButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = participantName.getText().toString().trim();
                        String email = participantEmail.getText().toString().trim();

                        // The result is not needed here; on failure the error is already shown on
                        // the offending field.
                        onSaveClicked(name, email);
                    }
                });
            }
        });

        // Focus on the name field plus SOFT_INPUT_STATE_VISIBLE opens the keyboard there when the
        // dialog appears. setCancelable(false) blocks back presses and outside taps, so a valid
        // save is the only way to close it.
        participantName.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setCancelable(false);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart shows the dialog, so its button exists by now; this sets the initial
        // state, with Save disabled while the name is empty.
        updateButtonState();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // keep the retained dialog from being dismissed when its view is destroyed
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Disable by default the positive button. Enable it automatically if the participant name has a value.
     */
    private void updateButtonState() {
        AlertDialog dialog = (AlertDialog) getDialog();
        // Does nothing if no dialog exists yet.
        if (dialog != null) {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setEnabled(!TextUtils.isEmpty(participantName.getText().toString().trim()));
        }
    }

    /**
     * The name must be non-empty; the email may be empty, or else must pass
     * FormUtils.isEmailValid. Both callers trim the values first. For example, ("Ana", "") saves
     * and closes, while ("", anything) marks only the name field, because the email error is set
     * only when the name is valid.
     */
    private boolean onSaveClicked(String name, String email) {
        boolean isParticipantNameValid = !TextUtils.isEmpty(name);
        boolean isParticipantEmailValid = FormUtils.isEmailValid(email) || TextUtils.isEmpty(email);

        if (isParticipantNameValid && isParticipantEmailValid) {
            onSaveParticipantDetailsListener.onParticipantDetailsSaved(name, email);
            dismiss();
            return true;
        } else if (!isParticipantNameValid) {
            participantName.setError(getString(R.string.invalid_name_error_text));
        } else {
            participantEmail.setError(getString(R.string.invalid_email_error_text));
        }

        return false;
    }

    /**
     * The interface that is used to communicate events over to the implementor of this interface.
     */
    public interface OnSaveParticipantDetailsListener {
        void onParticipantDetailsSaved(String name, String email);
    }
}
