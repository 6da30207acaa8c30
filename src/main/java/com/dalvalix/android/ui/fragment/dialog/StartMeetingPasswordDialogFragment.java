/*
 * Binds to StartMeetingService while the fragment is started and unbinds when it stops, keeping
 * the binder in a field that the dialog's buttons read at click time. onCreateDialog takes the
 * dialog and the input fields built by the base class and installs its own show listener. OK
 * checks the confirmation field when a meeting is being started, then passes the password to the
 * service. Cancel tells both the service and the base listener.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dalvalix.android.R;
import com.dalvalix.android.service.StartMeetingService;
import com.dalvalix.android.service.api.IStartMeetingBinder;

/**
 * The password dialog of one's own meeting: it sets the password when the meeting is started
 * (entered twice), or asks for it when the meeting is already running. The answer goes to
 * StartMeetingService.
 */
public class StartMeetingPasswordDialogFragment extends BasePasswordDialogFragment {

    private static final String EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE";

    private IStartMeetingBinder startMeetingService;
    /**
     * Set only once the connection delivers a binder; onStop reads it to decide whether to unbind.
     */
    private boolean isBound;

    public static StartMeetingPasswordDialogFragment newInstance(PasswordDialogType dialogType) {
        StartMeetingPasswordDialogFragment dialogFragment = new StartMeetingPasswordDialogFragment();
        // Set on the fragment before it is shown, so the back button cannot cancel it.
        dialogFragment.setCancelable(false);
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DIALOG_TYPE, dialogType);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips binding while a binder from an earlier start is still held.
        if (startMeetingService == null)
            StartMeetingService.bind(getActivity(), serviceConnection);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // Replaces the base show listener: the answer has to reach the service as well.
        dialog.setOnShowListener(dialogInterface -> {
            AlertDialog alertDialog = (AlertDialog) dialogInterface;
            Button okButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
            // OK is disabled when the dialog appears with an empty password field.
            okButton.setEnabled(passwordEditText.getText().length() > 0);
            okButton.setOnClickListener(v -> {
                String password = passwordEditText.getText().toString();
                // The two entries must match only when a meeting is being started; on a mismatch
                // the error is shown and the dialog stays open.
                if (isStartingMeeting && !password.equals(passwordVerificationEditText.getText().toString())) {
                    passwordVerificationInputLayout.setError(getString(R.string.meeting_passwords_not_identical));
                    return;
                }
                // If no binder has arrived yet, the password is not delivered, but the dialog is
                // still dismissed.
                if (startMeetingService != null) {
                    startMeetingService.onPasswordEntered(password);
                }
                dismiss();
            });

            alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                // The dialog is cancelled first, then the service is notified, then the base
                // listener.
                dialogInterface.cancel();
                if (startMeetingService != null) {
                    startMeetingService.onPasswordCanceled();
                }
                meetingPasswordDialogActionListener.onPasswordCanceled();
            });
        });

        passwordEditText.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            Activity activity = getActivity();
            if (isBound && activity != null) {
                isBound = false;
                activity.unbindService(serviceConnection);
                // Clearing the binder lets the next onStart bind again.
                startMeetingService = null;
            }
        } catch (Exception e) {
            // Unbinding a connection that was never bound throws; nothing to undo then.
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            StartMeetingService.StartMeetingBinder startMeetingBinder = (StartMeetingService.StartMeetingBinder) binder;
            startMeetingService = startMeetingBinder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // isBound stays true here, so onStop still unbinds the connection after a disconnect.
            startMeetingService = null;
        }
    };
}
