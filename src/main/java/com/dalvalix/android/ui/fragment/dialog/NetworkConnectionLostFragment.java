/*
 * Non-cancelable alert shown when the network connection is lost. It has a title, a custom body
 * layout and a single Leave button that calls the hosting activity's ReconnectDialogListener.
 * onAttach takes the listener from the activity and onCreate takes the activity's layout inflater.
 * onCreateDialog uses both, so attach and create must have run before the dialog is built.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.dalvalix.android.R;

public class NetworkConnectionLostFragment extends DialogFragment{

    private LayoutInflater inflater;
    private ReconnectDialogListener listener;

    public static NetworkConnectionLostFragment newInstance() {
        return new NetworkConnectionLostFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (ReconnectDialogListener) activity;
        }catch (ClassCastException e) {
            // The cast fails as soon as the fragment attaches to an activity that lacks the
            // interface.
            throw new ClassCastException("The activity should implement the ReconnnectDialogListener interface!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getActivity().getLayoutInflater();
        // Back presses are ignored. The Leave button is the dialog's only button.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.reconnect_dialog_title)).
                setPositiveButton(R.string.leave_meeting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delegates leaving the meeting to the activity. Clicking also closes the
                        // dialog through the builder's default button handling.
                        listener.onLeaveSelectedUponNetworkLost();
                    }
                });

        // Inflated with a null parent, because the dialog provides the container for the custom
        // view.
        builder.setView(inflater.inflate(R.layout.fragment_reconnect_dialog, null));


        return builder.create();
    }

    public interface ReconnectDialogListener{
        void onLeaveSelectedUponNetworkLost();
    }
}
