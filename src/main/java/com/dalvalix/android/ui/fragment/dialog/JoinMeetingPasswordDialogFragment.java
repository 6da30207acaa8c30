/*
 * Password prompt for a protected meeting that passes the entered password, or a cancel, on to a
 * bound join service. onStart binds through JoinService when no binder is held, the connection
 * callback stores the IJoinBinder, and onStop unbinds and drops it. The service is therefore
 * reachable only between start and stop. onCreateDialog replaces the alert's button handlers once
 * the dialog is shown, so the buttons report to the service before the dialog closes.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dalvalix.android.service.JoinService;
import com.dalvalix.android.service.api.IJoinBinder;

/**
 * Displays the password dialog when a meeting is password protected
 */
public class JoinMeetingPasswordDialogFragment extends BasePasswordDialogFragment {

    /**
     * Argument key under which newInstance stores the PasswordDialogType.
     */
    private static final String EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE";

    private IJoinBinder joinService;
    /**
     * Set only when the connection completes, so onStop unbinds only a connection that was
     * actually established.
     */
    private boolean isBound;

    public static JoinMeetingPasswordDialogFragment newInstance(PasswordDialogType dialogType) {
        JoinMeetingPasswordDialogFragment dialogFragment = new JoinMeetingPasswordDialogFragment();
        // The dialog cannot be dismissed with the back button. OK or Cancel has to be pressed.
        dialogFragment.setCancelable(false);
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DIALOG_TYPE, dialogType);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds only when no binder is held. onStop clears the binder, so each start after a stop
        // binds again.
        if(joinService == null)
            JoinService.bind(getActivity(), serviceConnection);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The inherited dialog and passwordEditText are used after this call, so it has to come
        // first.
        super.onCreateDialog(savedInstanceState);
        // AlertDialog buttons exist only once the dialog is shown. Setting a View.OnClickListener
        // on them replaces the builder's handling, which would otherwise dismiss the dialog by
        // itself.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button okButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
                // OK starts disabled when the password field is empty, as it is in a freshly built
                // dialog.
                okButton.setEnabled(passwordEditText.getText().length() > 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinService.onPasswordEntered(passwordEditText.getText().toString());
                        dismiss();
                    }
                });

                alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the prompt first, then tells both the join service and the action
                        // listener that the password was declined.
                        dialog.cancel();
                        joinService.onPasswordCanceled();
                        meetingPasswordDialogActionListener.onPasswordCanceled();
                    }
                });
            }
        });

        // Focusing the field and requesting a visible soft input opens the keyboard as soon as the
        // dialog appears.
        passwordEditText.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            Activity activity = this.getActivity();
            if (isBound && activity != null) {
                // Cleared before unbinding, so a second onStop does not try to unbind again.
                isBound = false;
                activity.unbindService(serviceConnection);
                joinService = null;
            }
        } catch (Exception e) {
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            JoinService.JoinBinder joinBinder = (JoinService.JoinBinder) binder;
            joinService = joinBinder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            joinService = null;
        }
    };
}
