/*
 * Shows a list of other active attendees who support the organizer capability, lets the user pick
 * some to promote, and then leaves the session once every picked participant has reported an
 * update or a fixed wait runs out. Binding to the session service in onStart leads to
 * onServiceBound, which injects the bus and participant sources, registers for
 * ParticipantUpdatedEvent and fills the list. The positive button hands the picked ids to the
 * listener and starts the timeout. Bus updates both refresh the list and drain the pending ids.
 * Unbinding and bus unregistration happen in onStop, and the timeout is removed on leaving or in
 * onDestroy.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData;
import com.dalvalix.android.R;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.event.session.ParticipantUpdatedEvent;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.service.SessionService;
import com.dalvalix.android.service.api.ISessionBinder;
import com.dalvalix.android.ui.adapter.PromoteAttendeesAdapter;
import com.dalvalix.android.ui.api.ISessionUi;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

public class PromoteAndLeaveDialogFragment extends DialogFragment {

    /**
     * <p>
     *     Activity must implement {@link PromoteAndLeaveDialogFragment.OnPromoteAndLeaveListener} to
     *     receive onLeaveSession and onPromoteUser callbacks
     * </p>
     */
    public interface OnPromoteAndLeaveListener {
        void onLeaveSession();
        void onPromoteUsersSelected(ArrayList<Integer> participantIdsUserPromoted);
    }

    /**
     * 3 * 1000 = 3000 ms between handing off the promotion and leaving anyway, whether or not
     * every picked participant has reported back.
     */
    private static final int WAIT_FOR_ORGANIZER_PROMOTION_MSECS = 3 * 1000;

    private OnPromoteAndLeaveListener listener;

    private ListView attendeeListView;
    private PromoteAttendeesAdapter attendeeListAdapter;

    protected ISessionBinder sessionService;
    private boolean isBound;
    private boolean isBindRequested;
    /**
     * Ids handed to the listener and not yet seen in a ParticipantUpdatedEvent. While this list is
     * non-empty a promotion is in progress, and list updates must not re-enable the positive
     * button.
     */
    private ArrayList<Integer> participantIdsToPromote = new ArrayList<>();

    @Inject
    Bus bus;

    @Inject
    IParticipantDelegate participantDelegate;

    @Inject
    IParticipantModel participantModel;

    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates the
     * fragment. The same runnable instance is posted and removed, which lets removeCallbacks match
     * it.
     */
    private Handler timeoutHandler = new Handler();

    private Runnable timeoutRunnable = this::leaveSessionAndDismiss;

    public static PromoteAndLeaveDialogFragment newInstance() {
        PromoteAndLeaveDialogFragment fragment = new PromoteAndLeaveDialogFragment();
        // Retained so the pending ids, the timeout and the binding flags survive activity
        // recreation.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // We don't want anyone to attach unless it's a session activity
        if (!(activity instanceof ISessionUi)) {
            throw new ClassCastException(activity.toString()
                    + " must implement " + ISessionUi.class.getSimpleName());
        }

        // A parent fragment that implements the listener wins. Otherwise the activity must
        // implement it, or attaching fails with ClassCastException.
        Fragment parent = getParentFragment();
        if (parent instanceof OnPromoteAndLeaveListener) {
            listener = (OnPromoteAndLeaveListener) parent;
        } else {
            try {
                listener = (OnPromoteAndLeaveListener) activity;
            } catch (ClassCastException ex) {
                throw new ClassCastException(activity.toString()
                        + " must implement " + OnPromoteAndLeaveListener.class.getSimpleName());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_list_dialog, null, false);
        attendeeListView = view.findViewById(R.id.dialog_list);
        attendeeListAdapter = new PromoteAttendeesAdapter(getActivity());
        attendeeListView.setAdapter(attendeeListAdapter);
        attendeeListView.setItemsCanFocus(false);
        attendeeListView.setOnItemClickListener(promoteClickListener);

        // The positive button gets no handler here; its real listener is attached in onShow.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.choose_org_title)
                .setPositiveButton(getString(R.string.promote_and_leave), null)
                .setNeutralButton(getString(R.string.cancel),
                        (dialog, which) -> dialog.cancel()).create();

        // Setting the button's own View.OnClickListener after show replaces the AlertDialog
        // handler that would dismiss on click, so the dialog stays open while the promotion is
        // pending. The button starts disabled until a row is checked.
        alertDialog.setOnShowListener(dialog -> {
            Button positiveButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setEnabled(false);
            positiveButton.setOnClickListener(dialogButtonPositiveClickListener);
        });

        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return alertDialog;
    }

    /**
     * <p>
     *     Updates the UI once the session service is bound
     * </p>
     */
    private void updateViews() {
        setPromotableAttendees();
    }

    private void updateAttendees(ParticipantDetails changedParticipant) {
        // Inactive participants leave the list. Active ones are added only if they are not already
        // organizer and their capabilities include organizer; missing capabilities count as
        // unsupported.
        if (!changedParticipant.isActive()) {
            attendeeListAdapter.remove(changedParticipant);
        } else if (!changedParticipant.isOrganizer() && supportsOrganizer(changedParticipant)) {
            attendeeListAdapter.add(changedParticipant);
        }
        // Skipped while ids are pending, so a list change cannot re-enable the positive button
        // that the promote click disabled.
        if (participantIdsToPromote.isEmpty()) {
            // Run onCheckedItemsChanged *after* the updates to the list have taken place.
            new Handler(Looper.getMainLooper()).post(this::onCheckedItemsChanged);
        }
    }

    private boolean supportsOrganizer(ParticipantDetails participant) {
        boolean result = false;
        ICapabilitiesData capabilities = participantDelegate.getCapabilitiesForParticipant(participant.getId());
        if (capabilities != null) {
            result = capabilities.doesSupport(ICapabilitiesData.Capability.ORGANIZER);
        }
        return result;
    }

    private void setPromotableAttendees() {
        ArrayList<ParticipantDetails> attendeeList = new ArrayList<>();
        // Rebuilds the whole list from the model each time the service binds, keeping only
        // participants that support the organizer capability.
        for (ParticipantDetails participant : participantModel.getOtherActiveAttendees()) {
            if (supportsOrganizer(participant)) {
                attendeeList.add(participant);
            }
        }
        attendeeListAdapter.updateList(attendeeList);

        // Run onCheckedItemsChanged *after* the updates to the list have taken place.
        new Handler(Looper.getMainLooper()).post(this::onCheckedItemsChanged);
    }

    private View.OnClickListener dialogButtonPositiveClickListener = v -> {
        if (listener != null) {
            // Ids come from the adapter's item ids for the checked rows. Nothing happens if no row
            // is checked.
            long[] participantIdsSelected = attendeeListView.getCheckedItemIds();
            if (participantIdsSelected.length > 0) {
                for (long temp : participantIdsSelected) {
                    participantIdsToPromote.add((int) temp);
                }
                getAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                getAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(false);
                // The listener gets the same list object that the fragment keeps draining as
                // updates arrive and clears on leave.
                listener.onPromoteUsersSelected(participantIdsToPromote);
                // Example: the ids go out at time t, and at t + 3000 ms leaveSessionAndDismiss
                // runs unless the last pending update already ran it and removed this callback.
                timeoutHandler.postDelayed(timeoutRunnable, WAIT_FOR_ORGANIZER_PROMOTION_MSECS);
            }
        }
    };

    /**
     * Shared end path for both the timeout and the last pending update. It clears the ids first,
     * then leaves, dismisses, and removes the timeout so it cannot fire a second leave.
     */
    private void leaveSessionAndDismiss() {
        participantIdsToPromote.clear();
        listener.onLeaveSession();
        getDialog().dismiss();
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    private AdapterView.OnItemClickListener promoteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onCheckedItemsChanged();
        }
    };

    private void onCheckedItemsChanged() {
        if (getAlertDialog() != null) {
            // The positive button is enabled exactly when at least one row is checked. The null
            // check covers posted calls that run once the dialog is gone.
            boolean enableButton = attendeeListView.getCheckedItemCount() > 0;
            getAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(enableButton);
        }
    }

    @Subscribe
    public void onParticipantUpdated(ParticipantUpdatedEvent event) {
        ParticipantDetails participant = event.getParticipantDetails();
        updateAttendees(participant);

        // Example: with pending [5, 9], an update for 9 leaves [5], and a later update for 5
        // empties the list and leaves the session.
        if (participantIdsToPromote.contains(participant.getId())) {
            // Boxing selects List.remove(Object), so the id is removed by value rather than taken
            // as an index.
            participantIdsToPromote.remove(Integer.valueOf(participant.getId()));
            if (participantIdsToPromote.isEmpty()) {
                // This is the last one, dismiss prompt
                leaveSessionAndDismiss();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_participant_info, menu);
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained fragment the dialog's dismiss message is cleared before the view goes, so
        // tearing down the view during recreation does not dismiss the dialog.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timeout runs on while stopped, so that the user still leaves; it ends with the fragment.
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start requests a new binding; isBindRequested lets onStop unbind only what was
        // requested.
        SessionService.bind(getActivity(), serviceConnection, "com.dalvalix.android.action.BIND_SESSION");
        isBindRequested = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // bus is registered only once onServiceBound has run for this binding, so a stop before
        // binding completes must skip this.
        if (bus != null && isBound) {
            bus.unregister(this);
        }

        Activity activity = getActivity();
        if (activity != null) {
            // The flags are reset so that the next onStart and onServiceConnected go through
            // onServiceBound again.
            if (isBindRequested) {
                activity.unbindService(serviceConnection);
                isBound = false;
                isBindRequested = false;
            }
        }
    }

    protected void onServiceBound() {
        // Injection must come first, because bus.register and updateViews both use the injected
        // fields.
        sessionService.getSessionComponent().inject(this);

        bus.register(this);

        updateViews();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SessionService.SessionBinder binder = (SessionService.SessionBinder) service;
            sessionService = binder.getService();

            // isBound stops a repeated connection from registering on the bus twice. With no
            // activity the fragment is detached, so setup is skipped.
            if ((getActivity() != null) && !isBound) {
                isBound = true;
                onServiceBound();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sessionService = null;
        }
    };

    private AlertDialog getAlertDialog() {
        return (AlertDialog) getDialog();
    }
}
