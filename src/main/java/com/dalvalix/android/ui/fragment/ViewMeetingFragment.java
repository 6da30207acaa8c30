/*
 * Shows one meeting's details in a full-screen dialog: title, type, dashed id, date and time,
 * audio type, and either the dial-in countries or a custom joining text. The host activity must
 * implement ViewMeetingListener, which handles edit and invite. Start opens a
 * StartMeetingDialogFragment. The first render uses the MeetingDetails given to newInstance. While
 * started, the fragment listens on the Otto bus: after an update-success event it asks
 * ProfileService to reload the meeting, then redraws from the JSON in the resulting details event.
 * Network loss and start failures are reported with a snackbar or a no-network message.
 */
package com.dalvalix.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.data.JoinInputParams;
import com.dalvalix.android.event.join.StartMeetingFailedEvent;
import com.dalvalix.android.event.profile.GetViewMeetingDetailsEvent;
import com.dalvalix.android.event.profile.UpdateMeetingSuccessfulEvent;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.android.service.ProfileService;
import com.dalvalix.android.telemetry.ProfileEventBuilder;
import com.dalvalix.android.telemetry.SendInvitationSource;
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment;
import com.dalvalix.android.ui.util.AudioTypeUtils;
import com.dalvalix.android.ui.util.JoinType;
import com.dalvalix.android.ui.util.LocaleUtils;
import com.dalvalix.android.ui.util.MeetingTypeUtils;
import com.dalvalix.android.ui.util.TimeUtils;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.MeetingType;
import com.dalvalix.core.repository.meeting.model.PhoneNumber;
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class ViewMeetingFragment extends DialogFragment implements Toolbar.OnMenuItemClickListener,
        View.OnClickListener {

    /**
     * The meeting being shown. newInstance sets it before the fragment is created, and each
     * updateViews call replaces it, so it must be non-null by the time onCreateView runs.
     */
    private MeetingDetails meetingDetails;

    private View rootView;

    private ScrollView meetingDetailsContainer;
    private TextView meetingAudioCountries;
    private TextView noNetworkMessage;
    private ProgressBar progressBar;

    /**
     * The host activity cast in onAttach and cleared in onDetach, so it is null whenever the
     * fragment is detached.
     */
    private ViewMeetingListener viewMeetingListener;
    /**
     * Both injected fields are filled by the profile component in onCreate; the bus must be set
     * before onStart registers this fragment with it.
     */
    @Inject
    Bus bus;
    @Inject
    ProfileEventBuilder profileEventBuilder;

    private static final String TAG_START_FRAGMENT = "TAG_START_FRAGMENT";
    /**
     * Number of countries listed by name before the rest are summarised with a plural "more"
     * count.
     */
    private static final int MAX_COUNTRIES_TO_SHOW = 4;
    /**
     * Copied from meetingDetails in onCreateView and used for the displayed id, edit, start and
     * reload; updateViews does not refresh it when a reload replaces meetingDetails.
     */
    private String meetingId;

    /**
     * Full delimited country list from the last getCountries call, shown in place of the shortened
     * list when that list is tapped.
     */
    private String allCountries = "";

    /**
     * Becomes true once updateViews has filled the views; the network-unavailable handler uses it
     * to choose between a snackbar and replacing the content with the no-network message.
     */
    private boolean isMeetingDataLoaded;

    // region Public Methods
    public static ViewMeetingFragment newInstance(MeetingDetails meetingDetails) {
        final ViewMeetingFragment fragment = new ViewMeetingFragment();
        // The details live in a field, not in arguments, so the instance is retained to keep them
        // across configuration changes.
        fragment.setRetainInstance(true);
        fragment.setMeetingDetails(meetingDetails);
        return fragment;
    }
    // endregion

    // region Fragment Lifecycle
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement ViewMeetingListener because edit and invite actions are
            // forwarded to it.
            viewMeetingListener = (ViewMeetingListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's name so a host missing the interface fails with a clear
            // message.
            throw new ClassCastException(activity.toString() + " must implement " + ViewMeetingListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        viewMeetingListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DalvaLixApp) getActivity().getApplication()).getProfileComponent().inject(this);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Style_Dialog_FullScreen_ScheduleMeeting);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on newInstance having set meetingDetails; a fragment built another way would fail
        // here.
        meetingId = meetingDetails.getId();

        rootView = inflater.inflate(R.layout.fragment_view_meeting, container, false);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_view_meeting);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only while attached, since the listener is null after onDetach.
                if (viewMeetingListener != null) {
                    ViewMeetingFragment.this.dismiss();
                }
            }
        });
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        meetingDetailsContainer = (ScrollView) rootView.findViewById(R.id.meeting_details_container);

        meetingAudioCountries = (TextView) rootView.findViewById(R.id.meeting_audio_countries);
        noNetworkMessage = (TextView) rootView.findViewById(R.id.no_network_connection_message);

        final LinearLayout startMeetingButton = (LinearLayout) rootView.findViewById(R.id.start_meeting);
        // Clicks on the start button go to onClick, which opens the start dialog.
        startMeetingButton.setOnClickListener(this);

        // First render uses the details passed to newInstance, so the content is visible before
        // any reload.
        updateViews(meetingDetails);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The @Subscribe handlers below receive events only between this registration and the
        // matching unregister in onStop.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_meeting:
                viewMeetingListener.onEditMeetingSelected(meetingId);
                break;
            case R.id.action_invite:
                // Invite needs the full details object; without it a generic failure snackbar is
                // shown instead.
                if(meetingDetails !=null){
                    viewMeetingListener.onShowInviteSelected(meetingDetails, SendInvitationSource.MeetingDetailsPage);
                } else {
                    Snackbar.make(rootView, getString(R.string.invite_failed_generic_message), Snackbar.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
        // Returning false reports the click as not consumed for every item.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.meeting_audio_countries:
                // Expands the shortened list to every country; the listener is attached only for
                // the phone audio types in updateViews.
                meetingAudioCountries.setText(allCountries);
                break;
            case R.id.start_meeting:
                // Opens the start dialog with this meeting's id, marked as starting from the
                // view-my-meeting path.
                StartMeetingDialogFragment.newInstance(JoinInputParams.newInstance().setMeetingId(meetingId)
                        .setIsStarting(true).setJoinType(JoinType.ViewMyMeeting))
                        .show(getFragmentManager(), TAG_START_FRAGMENT);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps a retained dialog from being dismissed when its view is destroyed.
     */
    @Override
    public void onDestroyView() {
        final Dialog dialog = getDialog();

        if ((dialog != null) && getRetainInstance()) {
            // This runs before super.onDestroyView, so the retained fragment is not dismissed when
            // its dialog is torn down during recreation.
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }
    // endregion

    // region Private Helper Methods
    private void updateViews(MeetingDetails meetingDetails) {
        this.meetingDetails = meetingDetails;
        // Clears any loading or no-network state, so that a reload result always brings back the
        // details container.
        noNetworkMessage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        meetingDetailsContainer.setVisibility(View.VISIBLE);

        // Set the meeting title
        ((TextView) rootView.findViewById(R.id.meeting_title)).setText(meetingDetails.getSubject());

        // Set the meeting type
        ((TextView) rootView.findViewById(R.id.meeting_type)).setText(MeetingTypeUtils.getMeetingType(getActivity(), meetingDetails.getType()));

        // Set the meeting id
        ((TextView) rootView.findViewById(R.id.meeting_id))
                .setText(String.format(getString(R.string.fill_meeting_id), MeetingIdUtils.addDashesToMeetingId(meetingId)));

        // Set the date and time of the meeting
        final LinearLayout meetingTimeContainer = (LinearLayout) rootView.findViewById(R.id.meeting_time_container);
        // Recurring meetings hide the date and time rows; every other type fills them from the
        // scheduled start and end strings.
        if (meetingDetails.getType().equals(MeetingType.RECURRING)) {
            meetingTimeContainer.setVisibility(View.GONE);
        } else {
            meetingTimeContainer.setVisibility(View.VISIBLE);

            final boolean showTimeInTwentyFourHours = DateFormat.is24HourFormat(getActivity());
            final TextView meetingDateString = (TextView) rootView.findViewById(R.id.meeting_date);
            final TextView meetingTimeStrings = (TextView) rootView.findViewById(R.id.meeting_time);

            final String startString = meetingDetails.getScheduledStartTime();
            final String endString = meetingDetails.getScheduledEndTime();

            // On the same day, the date line shows only the start date and the time line shows
            // "start - end". Across days, the date line shows the start date and time, and the
            // time line shows the end date and time.
            meetingDateString.setText(getEditMeetingDate(startString, endString));
            meetingTimeStrings.setText(getEditMeetingTime(startString, endString, showTimeInTwentyFourHours));
        }

        // Set the meeting audio type
        ((TextView) rootView.findViewById(R.id.meeting_audio_type)).setText(AudioTypeUtils.getAudioType(getActivity(), meetingDetails.getAudioInfo().getType()));
        final TextView meetingCustomInfo = (TextView) rootView.findViewById(R.id.meeting_custom_info);

        // For CUSTOM audio type replace the list of countries with the custom instruction for joining.
        final AudioInfo.AudioType audioType = meetingDetails.getAudioInfo().getType();
        // CUSTOM replaces the country list with the private join message, VOIP_ONLY hides both,
        // and the phone types list countries; other values leave visibility unchanged.
        switch (audioType) {
            case VOIP_ONLY:
                meetingAudioCountries.setVisibility(View.GONE);
                meetingCustomInfo.setVisibility(View.GONE);
                break;
            case VOIP_AND_PSTN:
            case PSTN_ONLY:
                meetingCustomInfo.setVisibility(View.GONE);
                meetingAudioCountries.setVisibility(View.VISIBLE);
                // Also rebuilds allCountries as a side effect, so a later tap shows the list for
                // these details.
                meetingAudioCountries.setText(getCountries(meetingDetails.getAudioInfo().getPhoneNumbersWithDetails()));
                // Tapping the shortened list expands it through onClick.
                meetingAudioCountries.setOnClickListener(this);
                break;
            case CUSTOM:
                meetingAudioCountries.setVisibility(View.GONE);
                meetingCustomInfo.setVisibility(View.VISIBLE);
                meetingCustomInfo.setText(meetingDetails.getAudioInfo().getPrivateMessage());
                break;
            default:
                break;
        }

        // Marks the content as shown, so that later network losses produce only a snackbar.
        isMeetingDataLoaded = true;
    }

    // region Getters / Setters
    private void setMeetingDetails(MeetingDetails meetingDetails) {
        this.meetingDetails = meetingDetails;
    }
    // endregion

    private static String getEditMeetingDate(String startTimeString, String endTimeString) {
        final String editMeetingDateString;
        // The ISO parser accepts full or partial date-time strings with an optional offset; an
        // unparsable string throws.
        final DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser();
        final DateTime startTime = formatter.parseDateTime(startTimeString);

        // If the start and end dates are the same just show the day once.
        final boolean startEndDatesMatch = formatter.parseDateTime(startTimeString).toLocalDate()
                .equals(formatter.parseDateTime(endTimeString).toLocalDate());
        final SimpleDateFormat sdf;

        if (startEndDatesMatch) {
            sdf = new SimpleDateFormat("EE, MMM d, yyyy", Locale.getDefault());
        } else {
            // Otherwise, show "EE, MMM d, yyyy h:mm a" for the entire string
            sdf = new SimpleDateFormat("EE, MMM d, yyyy h:mm a", Locale.getDefault());
        }
        // Only the start is formatted here; the end is rendered by getEditMeetingTime.
        editMeetingDateString = sdf.format(startTime.toDate());

        return editMeetingDateString;
    }

    private static String getEditMeetingTime(String startTimeString, String endTimeString, boolean showTimeInTwentyFourHours) {
        final String editMeetingTimeString;
        final DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser();

        final boolean startEndDatesMatch = formatter.parseDateTime(startTimeString).toLocalDate()
                .equals(formatter.parseDateTime(endTimeString).toLocalDate());

        if (startEndDatesMatch) {
            // Same day: both times are formatted by TimeUtils, honouring the device's 24-hour
            // setting, and joined with " - ".
            final String startTimeFormatted = TimeUtils.formatTimeNoDate(startTimeString, showTimeInTwentyFourHours);
            final String endTimeFormatted = TimeUtils.formatTimeNoDate(endTimeString, showTimeInTwentyFourHours);
            editMeetingTimeString = startTimeFormatted + " - " + endTimeFormatted;
        } else {
            final DateTime endTime = formatter.parseDateTime(endTimeString);

            // If the start and end dates do not match, we've already used the required space for the date,
            // so include it in the end time, but not the start time
            final SimpleDateFormat sdf = new SimpleDateFormat("EE, MMM d, yyyy h:mm a", Locale.getDefault());
            editMeetingTimeString = sdf.format(endTime.toDate());
        }

        return editMeetingTimeString;
    }

    /**
     * Builds the shortened list and, as a side effect, the full list in allCountries. Each entry
     * is a display country name, plus the toll-free label when that applies. Example with six
     * numbers: the shortened list holds the first four with delimiters between them, followed by
     * the plural "more" string for 2. An empty list returns a single space and leaves allCountries
     * empty.
     */
    private String getCountries(List<PhoneNumber> phoneNumbersWithDetails) {
        String countries = "";
        String partialCountries = "";
        // Reset so a reload does not append to the previous meeting's full list.
        allCountries = "";

        int count = 0;
        final Iterator<PhoneNumber> iterator = phoneNumbersWithDetails.iterator();
        while (iterator.hasNext()) {
            final PhoneNumber phoneNumber = iterator.next();

            //Update string for all possible countries
            allCountries += LocaleUtils.getDisplayCountry(phoneNumber.getCountry());
            if (phoneNumber.isTollFree()) {
                allCountries += " " + getString(R.string.audio_toll_free);
            }

            //Update string for only the first MAX_COUNTRIES_TO_SHOW countries
            if (count < MAX_COUNTRIES_TO_SHOW) {
                partialCountries += LocaleUtils.getDisplayCountry(phoneNumber.getCountry());
                if (phoneNumber.isTollFree()) {
                    partialCountries += " " + getString(R.string.audio_toll_free);
                }
            }
            count++;

            //If this isn't the last element then append a delimiter
            if (iterator.hasNext()) {
                // count has already been incremented, so the shortened list gets delimiters after
                // its first three entries only, and none after the fourth.
                if(count < MAX_COUNTRIES_TO_SHOW) {
                    partialCountries += getString(R.string.comma_delimiter);
                }
                allCountries += getString(R.string.comma_delimiter);
            }
        }

        // Negative or zero when there are at most four numbers; in that case no "more" suffix is
        // added.
        final int extraCountries = count - MAX_COUNTRIES_TO_SHOW;

        if (extraCountries > 0) {
            // The plural resource receives extraCountries both as the quantity and as the format
            // argument.
            countries = partialCountries + " " + getResources().getQuantityString(R.plurals.selected_countries_more, extraCountries, extraCountries);
        } else {
            countries = partialCountries + " ";
        }

        return countries;
    }
    // endregion

    // region Bus Subscribers
    @Subscribe
    public void onNetworkUnavailableEvent(NetworkUnavailableEvent networkUnavailableEvent) {
        // Once content is shown, it is kept and a retry snackbar appears; before that, the loading
        // and content views give way to the no-network message.
        if (isMeetingDataLoaded) {
            Snackbar.make(rootView, getString(R.string.no_network_try_again), Snackbar.LENGTH_LONG).show();

        } else {
            progressBar.setVisibility(View.GONE);
            meetingDetailsContainer.setVisibility(View.GONE);
            noNetworkMessage.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onGetViewMeetingDetailsEvent(GetViewMeetingDetailsEvent getViewMeetingDetailsEvent) {
        final Gson gson = new GsonBuilder().create();
        // The event carries raw JSON, which is parsed into a new MeetingDetails before redrawing.
        final MeetingDetails meetingDetails = gson.fromJson(getViewMeetingDetailsEvent.getDetailsJson(), MeetingDetails.class);
        updateViews(meetingDetails);
    }

    @Subscribe
    public void onStartMeetingFailedEvent(StartMeetingFailedEvent event) {
        final String toastMessage;

        // A CONFLICT status gets the message about another meeting already in session; every other
        // status gets the generic failure text.
        if(event.getErrorStatus() == HttpStatus.CONFLICT) {
            toastMessage = getString(R.string.start_meeting_failure_another_meeting_in_session);
        } else {
            toastMessage = getString(R.string.start_meeting_generic_failure);
        }

        Snackbar.make(rootView, toastMessage, Snackbar.LENGTH_LONG).show();

        // Uses toString on the status, so a null status in the event would throw here.
        Log.e(ViewMeetingFragment.class.getSimpleName(), "Failed to start meeting httpstatus :" + event.getErrorStatus().toString());
    }

    @Subscribe
    public void onUpdateMeetingSuccessful(UpdateMeetingSuccessfulEvent event) {
        // Shows the spinner until the reloaded details arrive through
        // onGetViewMeetingDetailsEvent, where updateViews hides it again.
        progressBar.setVisibility(View.VISIBLE);
        // Requests fresh details for meetingId; the result comes back on the bus as a
        // GetViewMeetingDetailsEvent.
        ProfileService.start(getActivity(), ProfileService.ProfileAction.GetViewMeetingDetails, meetingId);
    }

    // endregion

    public interface ViewMeetingListener {
        void onEditMeetingSelected(String meetingId);

        void onShowInviteSelected(MeetingDetails meetingDetails, SendInvitationSource telemetrySource);
    }
}
