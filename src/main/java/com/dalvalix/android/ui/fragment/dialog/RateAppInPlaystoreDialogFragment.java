package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvalix.android.R;

/**
 * Fragment used to prompt user to rate the app in the Android Play Store.  In addition
 * to the dismissal behavior built into the Android dialog, we also dismiss the dialog when
 * any of its buttons is clicked.
 */
public class RateAppInPlaystoreDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Takes no arguments; the only outside state is the listener taken from the attached activity.
     */
    public static RateAppInPlaystoreDialogFragment newInstance() {
        return new RateAppInPlaystoreDialogFragment();
    }

    /**
     * The hosting activity must implement PlayStoreRatingDialogActionListener or attaching fails
     * with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PlayStoreRatingDialogActionListener) activity;
        }
        catch (ClassCastException ex) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " does not implement " +
                    PlayStoreRatingDialogActionListener.class.getSimpleName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated with no parent because the dialog supplies the container.
        View rootView = inflater.inflate(R.layout.fragment_playstore_rating, null);
        alertDialogBuilder.setView(rootView).create();

        // The three actions are plain text views rather than dialog buttons, so every action
        // routes through onClick below.
        TextView rateInPlayStoreActionTextView = (TextView) rootView.findViewById(R.id.rate_app_in_playstore);
        rateInPlayStoreActionTextView.setOnClickListener(this);

        TextView remindMeLaterActionTextView = (TextView) rootView.findViewById(R.id.remind_me_later_text);
        remindMeLaterActionTextView.setOnClickListener(this);

        TextView optOutOfPlayStoreRatingActionTextView = (TextView) rootView.findViewById(R.id.opt_out_of_playstore_rating);
        optOutOfPlayStoreRatingActionTextView.setOnClickListener(this);

        return alertDialogBuilder.create();
    }

    @Override
    public void onClick(View view) {
        // A click on any other view sends no callback but still dismisses the dialog.
        switch (view.getId()) {
            // The listener is notified of the chosen action before the dialog is dismissed.
            case R.id.rate_app_in_playstore:
                listener.onRateAppSelected();
                break;
            case R.id.remind_me_later_text:
                listener.onRemindMeLaterSelected();
                break;
            case R.id.opt_out_of_playstore_rating:
                listener.onOptOutOfPlayStoreRatingSelected();
                break;
        }

        // dismiss() does not count as a cancel, so onRateInPlayStoreDialogCancel is not also
        // called after a chosen action.
        dismiss();
    }

    /**
     * Reached only when the dialog is cancelled, for example by back, and never after one of the
     * three actions.
     */
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        // Notify the listener that the dialog was cancelled without any action
        listener.onRateInPlayStoreDialogCancel();
        super.onCancel(dialogInterface);
    }

    /**
     * Listener interface for notifying when user has taken action required to rate this
     * application in the Android Play Store.
     */
    public interface PlayStoreRatingDialogActionListener {
        /**
         * Callback for when a user decides to take action to rate this application in the
         * Android Play Store.
         */
        void onRateAppSelected();

        /**
         * Callback for when a user decides to be reminded about rating this application
         * in the Play Store at a later time.
         */
        void onRemindMeLaterSelected();

        /**
         * Callback for when a user decides to opt out of rating this application in the Play Store.
         */
        void onOptOutOfPlayStoreRatingSelected();

        /**
         * Method called when user cancels (i.e. dismisses) this dialog without taking any action
         */
        void onRateInPlayStoreDialogCancel();

    }

    private PlayStoreRatingDialogActionListener listener;
}
