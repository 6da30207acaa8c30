/*
 * Abstract dialog fragment that asks for a meeting password, with a second field to confirm it
 * when a meeting is being started. onCreate turns the dialog-type argument into flags.
 * onCreateDialog then uses those flags to pick the title, the positive-button label, whether the
 * confirmation field is visible, and an initial error. onAttach requires the host activity to
 * implement MeetingPasswordDialogActionListener; cancelling notifies it through
 * onPasswordCanceled. The positive button's click handler is replaced when the dialog is shown, so
 * a failed confirmation keeps the dialog open, and the button is enabled only while the first
 * field has text.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.dalvalix.android.R;

public abstract class BasePasswordDialogFragment extends DialogFragment {

    /**
     * JOINING_MEETING sets no flag, so it behaves the same as having no type argument at all.
     */
    public enum PasswordDialogType {
        JOINING_MEETING, STARTING_MEETING, RETRY_PASSWORD, MEETING_INVITE
    }

    /**
     * Argument key for the serialized PasswordDialogType read in onCreate.
     */
    private static final String EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE";

    protected MeetingPasswordDialogActionListener meetingPasswordDialogActionListener;
    protected TextInputLayout passwordInputLayout;
    protected TextInputLayout passwordVerificationInputLayout;
    protected EditText passwordEditText;
    protected EditText passwordVerificationEditText;
    /**
     * These flags are set only in onCreate, and at most one of them is true for a given dialog.
     */
    protected boolean isStartingMeeting;
    protected boolean retryPassword;
    private boolean sendMeetingInvite;
    /**
     * Kept as a field so that the text watcher can reach the positive button after the dialog is
     * shown.
     */
    protected AlertDialog dialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with a message naming the host class and the interface it
            // lacks.
            meetingPasswordDialogActionListener = (MeetingPasswordDialogActionListener) activity;
        } catch (ClassCastException ignored) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() +
                            " must implement " + MeetingPasswordDialogActionListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing argument bundle or a null type leaves all flags false, which gives the
            // plain join dialog.
            PasswordDialogType dialogType = (PasswordDialogType) arguments.getSerializable(EXTRA_DIALOG_TYPE);
            if (dialogType != null) {
                switch (dialogType) {
                    case RETRY_PASSWORD:
                        retryPassword = true;
                        break;
                    case STARTING_MEETING:
                        isStartingMeeting = true;
                        break;
                    case MEETING_INVITE:
                        sendMeetingInvite = true;
                        break;
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.fragement_password_dialog, null);
        passwordInputLayout = dialogView.findViewById(R.id.meeting_password_text_join_layout);
        passwordVerificationInputLayout = dialogView.findViewById(R.id.re_enter_meeting_password_text_join_layout);
        // The confirmation field is shown only when the user is starting a meeting.
        passwordVerificationInputLayout.setVisibility(isStartingMeeting ? View.VISIBLE : View.GONE);
        passwordVerificationEditText = dialogView.findViewById(R.id.meeting_password_second_check_edit_text);
        passwordEditText = dialogView.findViewById(R.id.meeting_password_edit_text);
        passwordEditText.setHint(getString(R.string.prompt_meeting_password_hint));
        passwordVerificationEditText.setHint(getString(R.string.re_enter_meeting_password_hint));
        CheckBox showPasswordCheckBox = dialogView.findViewById(R.id.show_password_check_box);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Both button listeners are null here on purpose; the real click handling is installed in
        // onShow.
        builder.setTitle(getString(isStartingMeeting ? R.string.title_organizer_enter_meeting_password : R.string.title_meeting_password_dialog))
                .setView(dialogView)
                .setPositiveButton(sendMeetingInvite ? R.string.send_invitation_confirmation : R.string.join, null)
                .setNegativeButton(R.string.cancel, null);

        dialog = builder.create();

        if (retryPassword) {
            // A retry opens with the incorrect-password error already showing on the first field.
            passwordInputLayout.setError(getString(R.string.message_incorrect_meeting_password));
        }

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error, and the positive button follows whether the field is
                // empty; for example, deleting the last character disables it.
                passwordInputLayout.setError("");
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(s.toString().length() > 0);
            }
        });

        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box shows the plain text; the same method is applied to both fields so
                // they stay consistent.
                TransformationMethod transformationMethod = isChecked
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance();
                passwordEditText.setTransformationMethod(transformationMethod);
                passwordVerificationEditText.setTransformationMethod(transformationMethod);
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
                // Sets the initial state, because the text watcher fires only on edits; for
                // example, a retry with an empty field opens with the button disabled.
                positiveButton.setEnabled(passwordEditText.getText().length() > 0);
                // Setting the button's own listener replaces AlertDialog's built-in handler, which
                // would otherwise dismiss the dialog on every click, even when the passwords do
                // not match.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isStartingMeeting) {
                            // An exact string comparison, so "abc" and "abc " count as different.
                            if (passwordEditText.getText().toString().equals(passwordVerificationEditText.getText().toString())) {
                                dismiss();
                            } else {
                                passwordVerificationInputLayout
                                        .setError(getString(R.string.meeting_passwords_not_identical));
                            }
                        } else {
                            dismiss();
                        }
                    }
                });
                // The negative button also gets its own handler, which cancels the dialog and then
                // tells the host activity.
                Button negativeButton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogInterface.cancel();
                        meetingPasswordDialogActionListener.onPasswordCanceled();
                    }
                });
            }
        });

        passwordEditText.requestFocus();
        // Requests the soft keyboard as soon as the dialog window appears, so the focused password
        // field can be typed into at once.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Back presses and outside touches do not close the dialog, so the only way out is through
        // one of the two buttons.
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        // Clear the dismiss message so a retained dialog is not dismissed when its view is destroyed
        if ((dialog != null) && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    public interface MeetingPasswordDialogActionListener {
        void onPasswordEntered(String password, String nonHashedPassword);

        void onPasswordCanceled();
    }
}
