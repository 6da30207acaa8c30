/*
 * Asks for a meeting password and puts it into an invite text in place of a placeholder string,
 * then passes the finished text and the meeting title to the listener.
 * showGetMeetingInvitePasswordDialog is the public way in: it closes any dialog already shown
 * under TAG and shows a fresh one. The dialog cannot be closed by back or an outside touch, so it
 * ends through its two buttons, whose handlers are installed in onShow once the buttons exist.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalvalix.android.R;

public class GetMeetingInvitePasswordDialogFragment extends BasePasswordDialogFragment {

    /**
     * Fragment tag used to find and replace an instance that is already shown.
     */
    public static final String TAG = "GetMeetingInvitePasswordDialogFragment";

    private static final String EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE";

    private String inviteText;
    private String meetingTitle;

    private static GetMeetingInvitePasswordDialogFragment newInstance(String emailInviteText, String meetingTitle) {
        GetMeetingInvitePasswordDialogFragment meetingInviteDialog = new GetMeetingInvitePasswordDialogFragment();

        // The instance is retained so the "inviteText" and "meetingTitle" fields, which are not
        // in the arguments, stay set
        meetingInviteDialog.setCancelable(false);
        meetingInviteDialog.setRetainInstance(true);

        meetingInviteDialog.inviteText = emailInviteText;
        meetingInviteDialog.meetingTitle = meetingTitle;

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DIALOG_TYPE, PasswordDialogType.MEETING_INVITE);
        meetingInviteDialog.setArguments(args);

        return meetingInviteDialog;
    }

    public static void showGetMeetingInvitePasswordDialog(FragmentManager fragmentManager,
                                                          String emailInviteText, String meetingTitle) {
        // Dismiss any existing instance before showing a new one
        Fragment existingDialog = fragmentManager.findFragmentByTag(TAG);
        if (existingDialog != null) {
            ((DialogFragment) existingDialog).dismiss();
        }

        GetMeetingInvitePasswordDialogFragment.newInstance(emailInviteText, meetingTitle)
                .show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The returned dialog is not used; the inherited dialog and passwordEditText fields are
        // worked on after this call.
        super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dlg) {
                final AlertDialog d = (AlertDialog) dlg;
                Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                // The positive button starts enabled only if the password field already has text.
                b.setEnabled(passwordEditText.getText().length() > 0);
                // Setting the button's own click listener replaces the AlertDialog default
                // handling, so this handler closes the dialog itself.
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // String.replace swaps every occurrence of the placeholder text for the
                        // typed password.
                        inviteText = inviteText.replace(getString(R.string.meeting_invite_password_placeholder),
                                passwordEditText.getText().toString());

                        meetingPasswordDialogActionListener.onPasswordEntered(inviteText, meetingTitle);
                        dismiss();
                    }
                });

                Button negativeButton = d.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // cancel closes the dialog before the listener is told of the
                        // cancellation.
                        dlg.cancel();
                        meetingPasswordDialogActionListener.onPasswordCanceled();
                    }
                });
            }
        });

        passwordEditText.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Non-cancelable on the dialog as well as on the fragment, so back presses and outside
        // touches do not close it.
        dialog.setCancelable(false);

        return dialog;
    }
}
