/*
 * Shows a meeting's dial-in access code, audio PIN and list of phone numbers in a dialog. In
 * onCreate, the host activity's session component fills the injected fields, which onCreateDialog
 * then reads. The list adapter reports row taps back to this fragment. Each selection dismisses
 * the dialog and forwards the number to the activity's AudioActionTakenListener. The instance is
 * retained across configuration changes.
 */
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalix.android.R;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.ui.adapter.PhoneNumbersAdapter;
import com.dalvalix.android.ui.api.ISessionUi;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.PhoneNumber;

import java.util.List;

import javax.inject.Inject;

public class PhoneNumbersDialogFragment extends DialogFragment implements PhoneNumbersAdapter.ItemSelectionListener {

    /**
     * These fields are filled through PhoneNumbersDialogFragment_MembersInjector, which assigns
     * them directly, so they must stay visible to that class in this package.
     */
    @Inject public IAudioDelegate audioDelegate;
    @Inject public IAudioModel audioModel;
    @Inject public MeetingDetails meetingDetails;
    @Inject public PermissionHelper permissionHelper;
    @Inject public INetworkUtils networkUtils;
    @Inject SessionEventBuilder sessionEventBuilder;

    /**
     * The host activity, set in onAttach; both selection callbacks forward to it.
     */
    private AudioActionTakenListener listener;

    private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Only a neutral Cancel button is added, so other button codes fall through to the
            // no-op default.
            switch (which) {
                case DialogInterface.BUTTON_NEUTRAL:
                    dialog.cancel();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets retain instance to true so the dialog fragment survives orientation changes.
     * Do not create this fragment via constructor.
     *
     * @return the new fragment
     */
    public static PhoneNumbersDialogFragment newInstance() {
        PhoneNumbersDialogFragment fragment = new PhoneNumbersDialogFragment();
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host without the interface fails here at attach time, with a ClassCastException
            // carrying the message below.
            listener = (AudioActionTakenListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity does not implement " +
                    "PhoneNumbersDialogFragment.AudioActionTakenListener" + " and " +
                    "IPermissionAppState");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before onCreateDialog, which reads meetingDetails and networkUtils.
        inject();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.fragment_phone_numbers_dialog, null);

        TextView accessCodeText = rootView.findViewById(R.id.access_code_text);
        TextView audioPinText = rootView.findViewById(R.id.audio_pin_text);
        RecyclerView phoneNumbersList = rootView.findViewById(R.id.phone_numbers_list);

        // Each of the two resource strings below is used as a format pattern with one value from
        // this audio info.
        AudioInfo audioInfo = meetingDetails.getAudioInfo();

        accessCodeText.setText(
                String.format(getString(R.string.audio_access_code), audioInfo.getAccessCode()));
        audioPinText.setText(
                String.format(getString(R.string.audio_pin), audioInfo.getAudioPin()));

        List<PhoneNumber> phoneNumbers = audioInfo.getPhoneNumbersWithDetails();
        // The adapter gets this fragment as its selection listener, so row taps come back to the
        // two callbacks below; it gets the application context rather than the activity.
        phoneNumbersList.setAdapter(new PhoneNumbersAdapter(
                getActivity().getApplicationContext(), phoneNumbers, this, networkUtils));
        phoneNumbersList.setLayoutManager(
                new LinearLayoutManager(getActivity().getApplicationContext()));

        // Build Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView);
        builder.setNeutralButton(getString(R.string.cancel), dialogButtonClickListener);

        return builder.create();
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
     * The host activity must implement ISessionUi; otherwise this cast throws when onCreate runs.
     */
    private void inject() {
        ((ISessionUi) getActivity()).getSessionComponent()
                .inject(this);
    }

    @Override
    public void onPhoneNumberSelected(PhoneNumber phoneNumber) {
        // Dismisses first, then hands the chosen number to the activity; the edit callback follows
        // the same order.
        this.dismiss();
        listener.onPhoneNumberSelected(phoneNumber);
    }

    @Override
    public void onEditPhoneNumberSelected(View anchor, PhoneNumber phoneNumber) {
        this.dismiss();
        listener.onEditPhoneNumberSelected(phoneNumber);
    }

    /**
     * The interface that is used to communicate events over to the implementor
     * of this interface.
     */
    public interface AudioActionTakenListener {
        void onPhoneNumberSelected(PhoneNumber number);
        void onEditPhoneNumberSelected(PhoneNumber number);
    }
}
