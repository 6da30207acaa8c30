/*
 * Asks the user to confirm a screen capture named after a presenter, then reports the choice to a
 * listener. The listener is the parent fragment when it implements the interface, and otherwise
 * the activity. The presenter name travels in the fragment arguments. The fragment is retained and
 * not cancelable, and outside touches are ignored, so only the two buttons close it.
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

public class ScreenCaptureConfirmationDialogFragment extends DialogFragment {

    private static final String EXTRA_PRESENTER_NAME = "EXTRA_PRESENTER_NAME";

    private OnScreenCaptureConfirmationActionTakenListener listener;

    public static ScreenCaptureConfirmationDialogFragment newInstance(String presenterName) {
        ScreenCaptureConfirmationDialogFragment fragment = new ScreenCaptureConfirmationDialogFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_PRESENTER_NAME, presenterName);

        fragment.setArguments(args);
        fragment.setRetainInstance(true);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Fragment parent = getParentFragment();
        if (parent instanceof OnScreenCaptureConfirmationActionTakenListener) {
            listener = (OnScreenCaptureConfirmationActionTakenListener) parent;
        } else {
            try {
                listener = (OnScreenCaptureConfirmationActionTakenListener) activity;
            } catch (ClassCastException ex) {
                throw new ClassCastException(activity.toString()
                        + " must implement " +
                        OnScreenCaptureConfirmationActionTakenListener.class.getSimpleName());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a retained instance holds no reference to the old activity between
        // detach and the next attach.
        listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Stays empty only when there are no arguments. With arguments present, a missing or null
        // name falls back to the default presenter name string.
        String name = "";
        Bundle args = getArguments();
        if (args != null) {
            name = args.getString(EXTRA_PRESENTER_NAME, getString(R.string.default_presenter_name));
        }

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.screencapture_confirmation_title)
                .setMessage(getString(R.string.screencapture_confirmation_message, name))
                .setPositiveButton(R.string.screencapture_confirmation_action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener attached, the confirmation is not reported and this
                        // handler does not dismiss.
                        if (listener != null) {
                            listener.onScreenCaptureConfirmed();
                            dialog.dismiss();
                        }
                    }
                })
                .setNeutralButton(R.string.action_not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        listener.onScreenCaptureCanceled();
                    }
                }).create();

        // prevent accidentally dismissing dialog
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Clearing the dismiss message for a retained instance keeps the dialog from being
        // dismissed when its view is torn down during activity recreation.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * The canceled callback comes from the neutral button and the confirmed callback from the
     * positive one.
     */
    public interface OnScreenCaptureConfirmationActionTakenListener {
        void onScreenCaptureCanceled();
        void onScreenCaptureConfirmed();
    }
}
