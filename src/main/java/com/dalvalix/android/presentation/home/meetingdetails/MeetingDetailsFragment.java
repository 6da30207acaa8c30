/*
 * Shows one meeting's details in a full-screen dialog and loads them through an injected presenter
 * by meeting id. The presenter calls back with showMeetingDetails to render the meeting, or with
 * showGetMeetingDetailsError to show the no-network message. onCreate injects the presenter,
 * onViewCreated attaches this view to it, and every onStart reloads, so the views bound in
 * onCreateView exist before any load begins. Toolbar actions open an edit screen or request an
 * invite to share, and the start button opens a start dialog. After an edit succeeds, the meeting
 * is reloaded and the outer listener is told.
 */
package com.dalvalix.android.presentation.home.meetingdetails;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.data.JoinInputParams;
import com.dalvalix.android.ui.fragment.EditMeetingFragment;
import com.dalvalix.android.ui.fragment.dialog.GetMeetingInvitePasswordDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment;
import com.dalvalix.android.ui.util.AudioTypeUtils;
import com.dalvalix.android.ui.util.JoinType;
import com.dalvalix.android.ui.util.LocaleUtils;
import com.dalvalix.android.ui.util.MeetingTypeUtils;
import com.dalvalix.android.ui.util.ShareUtils;
import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.MeetingType;
import com.dalvalix.core.repository.meeting.model.PhoneNumber;
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils;
import com.dalvalix.core.ui.util.TimeUtils;
import com.dalvalix.presentation.base.DialogConfig;
import com.dalvalix.presentation.base.ProgressDialogFragment;
import com.dalvalix.presentation.extension.ContextExtensionKt;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Acts as the presenter's view and also as the EditMeetingListener for the child edit screen it
 * opens, so edits made there come back through onMeetingEditedSuccessfully.
 */
public class MeetingDetailsFragment extends DialogFragment implements Toolbar.OnMenuItemClickListener,
                                                                      View.OnClickListener, EditMeetingListener,
                                                                      MeetingDetailsContract.View {

    public static final String TAG = "ViewMeetingFragment";
    /**
     * Number of dial-in countries listed before the rest collapse into a plural "more" suffix.
     */
    private static final int MAX_COUNTRIES_TO_SHOW = 4;

    @Inject
    MeetingDetailsContract.Presenter presenter;

    private MeetingDetails meetingDetails;
    private TextView meetingAudioCountries;
    /**
     * Full comma-joined country list built by getCountries and shown when the short list is
     * tapped; it stays empty until audio with phone numbers is rendered.
     */
    private String allCountries = "";
    private ScrollView meetingDetailsContainer;
    private TextView noNetworkMessage;
    private View rootView;
    /**
     * Outer listener told after a successful edit; cleared in onDestroy, and while it is null the
     * toolbar's navigation button does nothing.
     */
    private EditMeetingListener listener;
    /**
     * Set only through newInstance and used to load, to start the meeting and to display the
     * dashed id.
     */
    private String meetingId;
    /**
     * Created on the first showProgress call and reused after that.
     */
    private ProgressDialogFragment progressDialog;

    public MeetingDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided initial parameters.
     *
     * @return A new instance of MeetingDetailsFragment.
     */
    public static MeetingDetailsFragment newInstance(String meetingId,
                                                     EditMeetingListener listener) {
        MeetingDetailsFragment fragment = new MeetingDetailsFragment();
        // meetingId and listener live in plain fields rather than in fragment arguments, so
        // retaining the instance is what carries them across configuration changes.
        fragment.setRetainInstance(true);
        fragment.setMeetingId(meetingId);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onGetMeetingInviteSuccess(String inviteText, String title) {
        ShareUtils.openShareOptions(getActivity(), title, inviteText);
    }

    @Override
    public void onPasswordRequiredForMeetingInvite(String inviteText, String title) {
        // With no fragment manager (the fragment is detached), no password prompt is shown.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            GetMeetingInvitePasswordDialogFragment.showGetMeetingInvitePasswordDialog(fm, inviteText, title);
        }
    }

    @Override
    public void onGetMeetingInviteFailure() {
        // rootView is the layout inflated in onCreateView, which anchors the snackbar.
        Snackbar.make(rootView, R.string.failed_to_share, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showMeetingNotFound() {
        // Pressing the dialog's only button dismisses this details screen, because the meeting it
        // shows could not be found.
        ContextExtensionKt.showDialog(requireContext(), new DialogConfig(
                null,
                R.string.message_meeting_deleted,
                R.string.prompt_participant_info_button_text,
                (DialogInterface di, int which) ->
                        this.dismiss(),
                null,
                null,
                false,
                R.style.ChamelonDialog_Confirmation,
                null,
                null
        ));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is injected here, before onViewCreated and onStart use it; getActivity
        // must be non-null at this point.
        super.onCreate(savedInstanceState);
        ((DalvaLixApp) getActivity().getApplication())
                .getHomeScreenComponent().inject(this);
        // A normal dialog style with a full-screen theme makes the dialog fill the screen.
        setStyle(STYLE_NORMAL, R.style.Style_Dialog_FullScreen_ScheduleMeeting);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_meeting, container, false);

        final Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_view_meeting);
        toolbar.setOnMenuItemClickListener(this);
        // Navigation closes the screen only while a listener is set.
        toolbar.setNavigationOnClickListener((View v) -> {
            if (listener != null) {
                this.dismiss();
            }
        });
        meetingDetailsContainer = rootView.findViewById(R.id.meeting_details_container);
        meetingAudioCountries = rootView.findViewById(R.id.meeting_audio_countries);
        noNetworkMessage = rootView.findViewById(R.id.no_network_connection_message);
        // The audio-countries view gets its click listener later, in updateViews, and only for
        // audio types that use phone numbers.
        rootView.findViewById(R.id.start_meeting).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view must be attached before onStart calls loadMeeting, or the presenter has nothing
        // to report results to.
        presenter.setView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start refreshes the details after returning from another screen.
        loadMeeting();
    }

    @Override
    public void onDestroy() {
        // Drops the caller's listener so this retained instance stops referring to it once
        // destroyed.
        listener = null;
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Passing this as the listener makes a successful edit reload the meeting here.
            case R.id.action_edit_meeting:
                EditMeetingFragment.newInstance(meetingDetails, this)
                        .showNow(getChildFragmentManager(), "EditMeetingFragment");
                break;

            case R.id.action_invite:
                handleInviteAction();
                break;
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.meeting_audio_countries:
                // Tapping the shortened list replaces it with every country.
                meetingAudioCountries.setText(allCountries);
                break;
            case R.id.start_meeting:
                startMeeting();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Keep the retained dialog from being dismissed when its view is destroyed
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        // The presenter is released with each view; onViewCreated attaches the view again if it is
        // recreated.
        presenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void showProgress() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            if (progressDialog == null) {
                progressDialog = ProgressDialogFragment.
                        Companion.
                        newInstance(getString(R.string.progress_loading));
            }
            progressDialog.show(fm, "ProgressDialogFragment");
        }
    }

    @Override
    public void hideProgress() {
        FragmentManager fm = getFragmentManager();
        // Does nothing if progress was never shown.
        if (fm != null && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMeetingDetails(MeetingDetails meetingDetails) {
        // Kept for the edit and invite actions, which read it later.
        this.meetingDetails = meetingDetails;
        updateViews();
    }

    @Override
    public void onMeetingEditedSuccessfully() {
        // Reloads first so this screen shows the edited data, then passes the event outward.
        loadMeeting();
        if (listener != null) {
            listener.onMeetingEditedSuccessfully();
        }
    }

    @Override
    public void showGetMeetingDetailsError() {
        meetingDetailsContainer.setVisibility(View.GONE);
        noNetworkMessage.setVisibility(View.VISIBLE);
    }

    private void loadMeeting() {
        // Both panels are hidden while loading, so neither stale content nor an old error shows
        // until the presenter responds.
        meetingDetailsContainer.setVisibility(View.GONE);
        noNetworkMessage.setVisibility(View.GONE);
        presenter.loadMeetingDetails(meetingId);
    }

    private void handleInviteAction() {
        // meetingDetails is null until the first successful load, so an invite tapped earlier only
        // shows a generic failure message.
        if (meetingDetails != null) {
            presenter.getMeetingInvite(meetingDetails.getId(), meetingDetails.getSubject(),
                    getString(R.string.meeting_invite_password_placeholder));
        } else {
            Snackbar.make(rootView, getString(R.string.invite_failed_generic_message),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    private void startMeeting() {
        // Built from the meetingId field, not the loaded details, so starting works even before
        // the details arrive.
        StartMeetingDialogFragment sm = StartMeetingDialogFragment
                .newInstance(JoinInputParams.newInstance()
                        .setMeetingId(meetingId)
                        .setIsStarting(true)
                        .setJoinType(JoinType.ViewMyMeeting));
        sm.show(getFragmentManager(), "StartMeetingDialogFragment");
    }

    /**
     * Requires meetingDetails and rootView to be set; this is called only from showMeetingDetails.
     */
    private void updateViews() {
        noNetworkMessage.setVisibility(View.GONE);
        meetingDetailsContainer.setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.meeting_title)).setText(meetingDetails.getSubject());
        ((TextView) rootView.findViewById(R.id.meeting_type))
                .setText(MeetingTypeUtils.getMeetingType(getActivity(), meetingDetails.getType()));
        ((TextView) rootView.findViewById(R.id.meeting_id))
                .setText(String.format(getString(R.string.meeting_id_with_prefix), MeetingIdUtils.addDashesToMeetingId(meetingId)));

        LinearLayout timeContainer = rootView.findViewById(R.id.meeting_time_container);
        // Recurring meetings have no single scheduled slot, so the whole time block is hidden.
        if (meetingDetails.getType().equals(MeetingType.RECURRING)) {
            timeContainer.setVisibility(View.GONE);
        } else {
            timeContainer.setVisibility(View.VISIBLE);
            boolean show24HourClock = DateFormat.is24HourFormat(getActivity());
            TextView meetingDateTextView = rootView.findViewById(R.id.meeting_date);
            TextView meetingTimeTextView = rootView.findViewById(R.id.meeting_time);
            String scheduledStartTime = meetingDetails.getScheduledStartTime();
            String scheduledEndTime = meetingDetails.getScheduledEndTime();
            // Both ends are required because the date and time texts compare the start and end
            // days.
            if (scheduledStartTime != null && scheduledEndTime != null) {
                meetingDateTextView.setVisibility(View.VISIBLE);
                meetingTimeTextView.setVisibility(View.VISIBLE);
                meetingDateTextView.setText(getEditMeetingDate(scheduledStartTime, scheduledEndTime));
                meetingTimeTextView.setText(getEditMeetingTime(scheduledStartTime, scheduledEndTime, show24HourClock));
            } else {
                meetingDateTextView.setVisibility(View.GONE);
                meetingTimeTextView.setVisibility(View.GONE);
            }
        }

        ((TextView) rootView.findViewById(R.id.meeting_audio_type))
                .setText(AudioTypeUtils.getAudioType(getActivity(), meetingDetails.getAudioInfo().getType()));
        final TextView meetingCustomAudioInfo = rootView.findViewById(R.id.meeting_custom_info);

        // The audio type picks what shows: the country list for phone audio, the private message
        // for CUSTOM, and neither for VOIP_ONLY or NONE.
        switch (meetingDetails.getAudioInfo().getType()) {
            case VOIP_AND_PSTN:
            case PSTN_ONLY:
                meetingCustomAudioInfo.setVisibility(View.GONE);
                meetingAudioCountries.setVisibility(View.VISIBLE);
                String selectedCountries = getCountries(meetingDetails.getAudioInfo().getPhoneNumbersWithDetails());
                meetingAudioCountries.setText(selectedCountries);
                // The expand-on-tap listener is attached only here, so other audio types never
                // respond to taps on this view.
                meetingAudioCountries.setOnClickListener(this);
                break;
            case VOIP_ONLY:
            case NONE:
                meetingAudioCountries.setVisibility(View.GONE);
                meetingCustomAudioInfo.setVisibility(View.GONE);
                break;
            case CUSTOM:
                meetingAudioCountries.setVisibility(View.GONE);
                meetingCustomAudioInfo.setVisibility(View.VISIBLE);
                meetingCustomAudioInfo.setText(meetingDetails.getAudioInfo().getPrivateMessage());
                break;
        }
    }

    private void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    private void setListener(EditMeetingListener listener) {
        this.listener = listener;
    }

    /**
     * If start and end fall on the same calendar day, returns only the start date; otherwise
     * returns the start date with its time, and getEditMeetingTime then supplies the end date and
     * time, so the two texts read as start and end.
     */
    private static String getEditMeetingDate(String scheduledStartTime, String scheduledEndTime) {
        DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser();
        SimpleDateFormat pattern;
        DateTime date = formatter.parseDateTime(scheduledStartTime);
        // The day comparison uses each timestamp's date in the offset it was parsed with, not the
        // device's local day.
        if (formatter.parseDateTime(scheduledStartTime).toLocalDate()
                .equals(formatter.parseDateTime(scheduledEndTime).toLocalDate())) {
            pattern = new SimpleDateFormat("EE, MMM d, yyyy", Locale.getDefault());
        } else {
            pattern = new SimpleDateFormat("EE, MMM d, yyyy h:mm a", Locale.getDefault());
        }
        return pattern.format(date.toDate());
    }

    /**
     * For a same-day meeting, returns "start - end" times in the device's 12- or 24-hour style.
     * For a multi-day meeting, returns the end date and time in a fixed 12-hour pattern, where
     * show24HourClock has no effect.
     */
    private static String getEditMeetingTime(String scheduledStartTime, String scheduledEndTime, boolean show24HourClock) {
        DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser();
        String time;

        if (formatter.parseDateTime(scheduledStartTime).toLocalDate()
                .equals(formatter.parseDateTime(scheduledEndTime).toLocalDate())) {
            time = TimeUtils.formatTimeNoDate(scheduledStartTime, show24HourClock) + " - " +
                    TimeUtils.formatTimeNoDate(scheduledEndTime, show24HourClock);
        } else {
            DateTime date = formatter.parseDateTime(scheduledEndTime);
            SimpleDateFormat pattern = new SimpleDateFormat("EE, MMM d, yyyy h:mm a", Locale.getDefault());
            time = pattern.format(date.toDate());
        }

        return time;
    }

    /**
     * Builds two strings in one pass: the full list, stored in allCountries, and the short list it
     * returns. For example, six numbers give the first four names followed directly by the plural
     * suffix for 2. An empty list leaves both strings empty.
     */
    private String getCountries(List<PhoneNumber> number) {
        StringBuilder countries = new StringBuilder();
        StringBuilder selectedCountries = new StringBuilder();
        int count = 0;

        Iterator<PhoneNumber> numberIterator = number.iterator();

        while (numberIterator.hasNext()){
            PhoneNumber nextNumber = numberIterator.next();
            // Toll-free numbers get the toll-free tag after the country name, in both lists.
            countries.append(LocaleUtils.getDisplayCountry(nextNumber.getCountry()));

            if(nextNumber.isTollFree()){
                countries.append(' ')
                        .append(getString(R.string.toll_free_tag));
            }

            // count holds how many numbers were already handled, so entries 0 to 3 go into the
            // short list.
            if(count < MAX_COUNTRIES_TO_SHOW){
                selectedCountries.append(LocaleUtils.getDisplayCountry(nextNumber.getCountry()));
                if(nextNumber.isTollFree()){
                    selectedCountries.append(' ')
                        .append(getString(R.string.toll_free_tag));
                }
            }

            count++;

            if (numberIterator.hasNext()) {
                // count has already been incremented, so the short list gets a delimiter only
                // after its first three names, never after the fourth, where the suffix attaches
                // instead.
                if(count < MAX_COUNTRIES_TO_SHOW){
                    selectedCountries.append(getString(R.string.comma_delimiter));
                }
                countries.append(getString(R.string.comma_delimiter));
            }

        }

        // Only when there are more than four numbers; the overflow is passed both as the plural
        // quantity and as the format argument.
        if (count - MAX_COUNTRIES_TO_SHOW > 0) {
            selectedCountries.append(getResources().getQuantityString(R.plurals.selected_countries_more, count - MAX_COUNTRIES_TO_SHOW, count - MAX_COUNTRIES_TO_SHOW));
        }

        allCountries = countries.toString();

        return selectedCountries.toString();
    }
}
