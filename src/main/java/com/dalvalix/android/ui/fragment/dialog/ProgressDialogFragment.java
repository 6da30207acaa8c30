/*
 * Shows a progress dialog that cannot be cancelled. Its message is fixed at creation from the
 * fragment arguments, with a stock loading string as the fallback.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.dalvalix.android.R;

/**
 * A progress dialog for screens that use platform fragments (the session screens); the home
 * screens use com.dalvalix.presentation.base.ProgressDialogFragment. Only an explicit dismiss
 * closes it.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = "ProgressDialogFragment";

    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    private String progressMessage;

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the fragment non-cancelable as well, so the back button does not dismiss it; the
        // dialog settings below repeat this for the dialog itself.
        setCancelable(false);
        Bundle arguments = getArguments();
        // The fallback applies only when there are no arguments or no message key.
        // newInstance(null) stores the key with a null value, so the message ends up null, not the
        // loading string.
        progressMessage = arguments != null && arguments.containsKey(EXTRA_MESSAGE)
                ? arguments.getString(EXTRA_MESSAGE)
                : getString(R.string.progress_loading);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(progressMessage);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // This class never sets retain-instance, so this branch runs only if a caller does; it
        // then keeps the dialog's teardown from removing the retained fragment.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
