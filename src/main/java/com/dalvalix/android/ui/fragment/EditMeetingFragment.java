/*
 * Shows a full-screen dialog for editing an existing meeting's title, scheduled or recurring type,
 * date and times, audio type and dial-in countries. newInstance hands in the MeetingDetails and a
 * listener, and onCreateDialog inflates the layout and calls updateViews to fill every widget from
 * that meeting and the account settings read from profileModel. The user's choices are held in the
 * calendar fields, isScheduled, audioType and phoneNumberMap, which the countries dialog replaces
 * through onCountriesSelected. Save validates those fields, builds an UpdateMeetingRequest,
 * serializes it with Gson and passes it to ProfileService. The outcome returns as bus events that
 * hide the progress dialog and then either close the editor or show a snackbar.
 */
package com.dalvalix.android.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.event.profile.UpdateMeetingFailedEvent;
import com.dalvalix.android.event.profile.UpdateMeetingSuccessfulEvent;
import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.networking.request.UpdateMeetingRequest;
import com.dalvalix.android.networking.response.AccountSettings;
import com.dalvalix.android.presentation.home.meetingdetails.EditMeetingListener;
import com.dalvalix.android.service.ProfileService;
import com.dalvalix.android.telemetry.ProfileEventBuilder;
import com.dalvalix.android.ui.adapter.AudioTypeAdapter;
import com.dalvalix.android.ui.fragment.dialog.SelectCountriesDialogFragment;
import com.dalvalix.android.ui.util.LocaleUtils;
import com.dalvalix.android.ui.util.MeetingRequestUtils;
import com.dalvalix.android.ui.util.MeetingTypeUtils;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.MeetingType;
import com.dalvalix.core.repository.meeting.model.PhoneNumber;
import com.dalvalix.core.ui.util.KeyboardUtils;
import com.dalvalix.core.ui.util.TimeUtils;
import com.dalvalix.presentation.base.ProgressDialogFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class EditMeetingFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        Toolbar.OnMenuItemClickListener, SelectCountriesDialogFragment.OnCountriesSelectedListener  {

    public static final String TAG = "EditMeetingFragment";
    private static final String TAG_SELECT_COUNTRIES ="TAG_SELECT_COUNTRIES_FRAGMENT";
    /**
     * Number of checked country names spelled out in the countries row; the rest are summed into a
     * plural "more" suffix by setSelectedCountries.
     */
    private static final int MAX_NAMES_SHOWN = 4;

    @Inject Bus bus;
    @Inject IProfileModel profileModel;
    @Inject ProfileEventBuilder profileEventBuilder;

    private EditText meetingTitle;
    private TextView meetingDate;
    private TextView meetingStartTime;
    private TextView meetingEndTime;
    private DatePickerDialog datePicker;
    private TimePickerDialog startTimePicker;
    private TimePickerDialog endTimePicker;
    /**
     * Only the year, month and day of selectedDate matter; the time listeners rebuild start and
     * end on this date.
     */
    private Calendar selectedDate;
    /**
     * Start and end are full date-times on selectedDate, and onSaveClicked compares them against
     * now and against each other.
     */
    private Calendar selectedStart;
    private Calendar selectedEnd;
    private boolean is24Hour;
    /**
     * True while the recurring spinner shows its first entry; it decides the meeting type sent and
     * whether the time checks run on save.
     */
    private boolean isScheduled;
    private TextView countriesSelected;
    private EditText customAudioInfo;
    private View audioOptionDivider;
    /**
     * Country codes filled by preparePhoneNumbers just before the request is built.
     */
    private List<String> tollNumbers = new ArrayList<>();
    private List<String> tollFreeNumbers = new ArrayList<>();
    /**
     * Maps each toll or toll-free country entry to whether it is checked. It is sorted by
     * PhoneNumber's own ordering, which sets the order of names in the countries row.
     */
    private TreeMap<PhoneNumber, Boolean> phoneNumberMap = new TreeMap<>();
    private AccountSettings accountSettings;
    private ProgressDialogFragment progressDialog;
    private MeetingDetails meetingDetails;
    /**
     * Copied from meetingDetails in onCreateDialog and sent as the target of the update.
     */
    private String meetingId;
    private TextView noNetworkMessage;
    private LinearLayout progressBar;
    private ScrollView contentFrame;
    private RelativeLayout createOrEditContainer;
    /**
     * Current audio spinner choice. It starts as the meeting's stored type and is changed by
     * onItemSelected.
     */
    private AudioInfo.AudioType audioType;
    private EditMeetingListener listener;
    private MenuItem saveButton;
    private View meetingDateTimeContainer;
    private View rootView;

    /**
     * The details and listener go into fields rather than an arguments bundle, and retaining the
     * instance keeps them, plus the calendars and phone map, across configuration changes.
     */
    public static EditMeetingFragment newInstance(MeetingDetails meetingDetails, EditMeetingListener listener) {
        EditMeetingFragment fragment = new EditMeetingFragment();
        fragment.setRetainInstance(true);

        fragment.setMeetingDetails(meetingDetails);
        fragment.setListener(listener);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((DalvaLixApp) getActivity().getApplication())
                .getProfileComponent()
                .inject(this);
        setStyle(STYLE_NORMAL, R.style.Style_Dialog_FullScreen_ScheduleMeeting);
        // Update results arrive on the bus, also while the app is in the background, so the
        // fragment stays registered until it is destroyed.
        bus.register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // meetingDetails must already be set through newInstance or setMeetingDetails, otherwise
        // this line has nothing to read.
        meetingId = meetingDetails.getId();

        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_create_or_edit_meeting, null);

        createOrEditContainer = rootView.findViewById(R.id.create_or_edit_container);
        progressBar = rootView.findViewById(R.id.progress_bar_container);
        // The spinner is shown and the content hidden only until updateViews, called below in the
        // same pass, swaps them back.
        progressBar.setVisibility(View.VISIBLE);
        contentFrame = rootView.findViewById(R.id.content_frame);
        contentFrame.setVisibility(View.GONE);
        noNetworkMessage = rootView.findViewById(R.id.no_network_connection_message);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.action_edit_meeting));
        toolbar.inflateMenu(R.menu.menu_create_or_edit_meeting);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                KeyboardUtils.hideKeyboard(getActivity());
                dismiss();
            }
        });

        saveButton = toolbar.getMenu().findItem(R.id.action_save);
        // Save stays disabled until updateViews has filled the form; updateViews enables it as its
        // last step.
        saveButton.setEnabled(false);

        // A non-null bundle means the dialog is being recreated. Because the fragment is retained,
        // the calendar fields still hold the user's earlier picks, so updateViews reuses them
        // instead of reparsing the meeting.
        updateViews(meetingDetails, savedInstanceState != null);

        AlertDialog.Builder scheduleDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.Style_Dialog_FullScreen_ScheduleMeeting);
        scheduleDialogBuilder.setView(rootView);

        Dialog dialog = scheduleDialogBuilder.create();
        // The title field requests focus in updateViews, and hiding the soft input keeps the
        // keyboard from opening on its own when the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return dialog;
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.meeting_date:
                // Each date or time row logs a telemetry event, then resyncs its picker to the
                // current selection before showing it. The pickers were built with the values at
                // setup time and would otherwise show those.
                profileEventBuilder.onTimeEdited();
                datePicker.updateDate(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
                datePicker.setTitle("");
                datePicker.show();
                break;
            case R.id.meeting_start_time:
                profileEventBuilder.onTimeEdited();
                startTimePicker.updateTime(selectedStart.get(Calendar.HOUR_OF_DAY), selectedStart.get(Calendar.MINUTE));
                startTimePicker.setTitle("");
                startTimePicker.show();
                break;
            case R.id.meeting_end_time:
                profileEventBuilder.onTimeEdited();
                endTimePicker.updateTime(selectedEnd.get(Calendar.HOUR_OF_DAY), selectedEnd.get(Calendar.MINUTE));
                endTimePicker.setTitle("");
                endTimePicker.show();
                break;
            case R.id.meeting_countries_selected:
                profileEventBuilder.onPhoneNumbersEdited();
                // Looking the dialog up by tag keeps a second countries dialog from stacking on a
                // repeated tap while one is open.
                SelectCountriesDialogFragment selectCountriesDialogFragment =
                        (SelectCountriesDialogFragment)getFragmentManager()
                        .findFragmentByTag(TAG_SELECT_COUNTRIES);
                if(selectCountriesDialogFragment == null) {
                    // The dialog gets the live phoneNumberMap and reports back through
                    // onCountriesSelected.
                    SelectCountriesDialogFragment.newInstance(phoneNumberMap, this)
                            .show(getFragmentManager(), TAG_SELECT_COUNTRIES);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is dropped with the view, so a success event after a configuration change
        // reaches a listener only if setListener was called again.
        listener = null;

        Dialog dialog = getDialog();

        // For a retained fragment, clearing the dismiss message stops the destroyed dialog from
        // sending its dismiss callback, which would otherwise dismiss the fragment during a
        // configuration change.
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);

        super.onDestroyView();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if(item.getItemId() == R.id.action_save) {
            onSaveClicked();
        }

        // Returns false even when save is handled.
        return false;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch(parent.getId()) {
            case R.id.meeting_recurring_spinner:
                profileEventBuilder.onOccurrenceEdited();
                String selected = parent.getItemAtPosition(position).toString();
                // Only the first entry of the recurring array counts as scheduled; any other entry
                // makes the meeting recurring, which constructMeetingRequest then sends as
                // RECURRING.
                if (selected.equals(getResources().getStringArray(R.array.recurring_array)[0])) {
                    isScheduled = true;
                    meetingDateTimeContainer.setVisibility(View.VISIBLE);
                } else {
                    isScheduled = false;
                    meetingDateTimeContainer.setVisibility(View.GONE);
                }

                break;
            case R.id.meeting_audio_option:
                profileEventBuilder.onAudioOptionsEdited();
                // The audio spinner's adapter holds AudioType values, so the item can be cast
                // directly. This choice decides which of the countries row, custom text box and
                // divider are shown.
                audioType = (AudioInfo.AudioType)parent.getItemAtPosition(position);
                if(audioType != null) {
                    switch(audioType) {
                        case PSTN_ONLY:
                            countriesSelected.setVisibility(View.VISIBLE);
                            // Adds the country entries not yet in the map, from the meeting's saved
                            // numbers or the account defaults; earlier picks stay.
                            setPhoneNumbers();
                            customAudioInfo.setVisibility(View.GONE);
                            audioOptionDivider.setVisibility(View.VISIBLE);
                            break;
                        case VOIP_ONLY:
                            countriesSelected.setVisibility(View.GONE);
                            customAudioInfo.setVisibility(View.GONE);
                            audioOptionDivider.setVisibility(View.GONE);
                            break;
                        case VOIP_AND_PSTN:
                            countriesSelected.setVisibility(View.VISIBLE);
                            setPhoneNumbers();
                            customAudioInfo.setVisibility(View.GONE);
                            audioOptionDivider.setVisibility(View.VISIBLE);
                            break;
                        case CUSTOM:
                            countriesSelected.setVisibility(View.GONE);
                            customAudioInfo.setVisibility(View.VISIBLE);
                            audioOptionDivider.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds the whole form from the given meeting. It runs once per dialog creation, sets the
     * fields that onItemSelected, the pickers and save rely on, and finishes by revealing the
     * content and enabling save.
     */
    private void updateViews(MeetingDetails meetingDetails, boolean restoreState) {
        this.meetingDetails = meetingDetails;
        this.accountSettings = profileModel.getAccountSettings();

        meetingTitle = rootView.findViewById(R.id.meeting_title);
        meetingTitle.setText(meetingDetails.getSubject());
        meetingTitle.requestFocus();
        AppCompatSpinner recurring = rootView.findViewById(R.id.meeting_recurring_spinner);
        ArrayAdapter<CharSequence> recurringAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.recurring_array, R.layout.schedule_meeting_spinner_item);
        recurringAdapter.setDropDownViewResource(R.layout.schedule_meeting_spinner_dropdown);
        recurring.setAdapter(recurringAdapter);
        // The spinner is matched by display string, so MeetingTypeUtils must return exactly one of
        // the recurring_array entries for the stored type.
        recurring.setSelection(recurringAdapter.getPosition(MeetingTypeUtils.getMeetingType(getActivity(), meetingDetails.getType())));
        recurring.setOnItemSelectedListener(this);

        // When this meeting is the account's meet-me meeting, its type is locked. Consuming every
        // touch keeps the spinner from opening and shows an explanation instead.
        if (profileModel.hasGoToMeetMe() && meetingId.equals(profileModel.getMeetMeId())) {
            recurring.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Snackbar.make(createOrEditContainer, getString(R.string.edit_g2mm_recurring_message), Snackbar.LENGTH_LONG).show();
                    return true;
                }
            });

            recurring.setClickable(false);
        }

        meetingDateTimeContainer = rootView.findViewById(R.id.meeting_time_container);
        // Only RECURRING hides the date and time rows; every other type keeps them visible.
        int visibility = meetingDetails.getType() == MeetingType.RECURRING ? View.GONE : View.VISIBLE;
        meetingDateTimeContainer.setVisibility(visibility);

        meetingDate = rootView.findViewById(R.id.meeting_date);
        meetingDate.setOnClickListener(this);
        meetingStartTime = rootView.findViewById(R.id.meeting_start_time);
        meetingStartTime.setOnClickListener(this);
        meetingEndTime = rootView.findViewById(R.id.meeting_end_time);
        meetingEndTime.setOnClickListener(this);
        is24Hour = DateFormat.is24HourFormat(getActivity());
        isScheduled = meetingDetails.getType() == MeetingType.SCHEDULED;

        // Scheduled meetings show their stored times and a restored dialog the times it had; other
        // types get defaults of one and two hours from now so that switching to scheduled has
        // sensible values.
        if (isScheduled || restoreState) {
            if(!restoreState) {
                // setupDateTime parses the stored ISO times, so it runs only for a scheduled
                // meeting that is not being restored.
                setupDateTime();
            }
            meetingDate.setText(TimeUtils.formatFullDate(selectedDate));
            meetingStartTime.setText(TimeUtils.formatTime(selectedStart, is24Hour));
            meetingEndTime.setText(TimeUtils.formatTime(selectedEnd, is24Hour));
        } else {
            setupDefaultDateTime();
        }

        setupDateTimePickers();
        // The audio spinner's selection callback uses countriesSelected, customAudioInfo and
        // audioOptionDivider, which are assigned further down. A Spinner reports its selection
        // during a later layout pass, by which point they are set.
        setAudioOptionSpinner();

        // Fills phoneNumberMap before setSelectedCountries below renders its names.
        setPhoneNumbers();
        audioType = meetingDetails.getAudioInfo().getType();

        customAudioInfo = rootView.findViewById(R.id.meeting_custom_audio_info);
        if (audioType == AudioInfo.AudioType.CUSTOM) {
            customAudioInfo.setText(meetingDetails.getAudioInfo().getPrivateMessage());
        }

        countriesSelected = rootView.findViewById(R.id.meeting_countries_selected);
        countriesSelected.setOnClickListener(this);
        setSelectedCountries();

        audioOptionDivider = rootView.findViewById(R.id.meeting_audio_option_divider);

        final LinearLayout addCalendarLayout = rootView.findViewById(R.id.calendar_toggle_container);
        // The add-to-calendar toggle and its divider belong to the shared create layout and are
        // always hidden when editing.
        addCalendarLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.calendar_divider).setVisibility(View.GONE);

        progressBar.setVisibility(View.GONE);
        noNetworkMessage.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);

        if(!saveButton.isEnabled()) {
            saveButton.setEnabled(true);
        }
    }

    private void setupDefaultDateTime() {
        selectedDate = TimeUtils.getCalendarAtHoursAhead(1);
        selectedStart = TimeUtils.getCalendarAtHoursAhead(1);
        selectedEnd = TimeUtils.getCalendarAtHoursAhead(2);

        meetingDate.setText(TimeUtils.formatFullDate(selectedDate));
        meetingStartTime.setText(TimeUtils.formatTime(selectedStart, is24Hour));
        meetingEndTime.setText(TimeUtils.formatTime(selectedEnd, is24Hour));
    }

    private void setupDateTime() {
        // Each calendar starts at the current moment, and only the fields set below are replaced.
        Calendar newDate = Calendar.getInstance(Locale.getDefault());
        Calendar newStartTime = Calendar.getInstance(Locale.getDefault());
        Calendar newEndTime = Calendar.getInstance(Locale.getDefault());
        // Without an offset-parsed setting, Joda's parseDateTime converts to the default time
        // zone, so the hours and minutes copied below are local clock values.
        DateTimeFormatter iso8601DateTimeFormatter = ISODateTimeFormat.dateTimeParser();

        DateTime dateTime = iso8601DateTimeFormatter.parseDateTime(meetingDetails.getScheduledStartTime());
        // Joda months run from 1 and Calendar months from 0, hence the minus one; Joda month 5
        // becomes Calendar month 4.
        newDate.set(dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        newStartTime.set(dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        newStartTime.set(Calendar.MINUTE, dateTime.minuteOfHour().get());
        newStartTime.set(Calendar.HOUR_OF_DAY, dateTime.hourOfDay().get());

        dateTime = iso8601DateTimeFormatter.parseDateTime(meetingDetails.getScheduledEndTime());
        // The end calendar takes its own date from the end time, unlike the time listeners, which
        // always put the end on selectedDate.
        newEndTime.set(dateTime.getYear(), dateTime.getMonthOfYear()-1, dateTime.getDayOfMonth());
        newEndTime.set(Calendar.MINUTE, dateTime.minuteOfHour().get());
        newEndTime.set(Calendar.HOUR_OF_DAY, dateTime.hourOfDay().get());

        selectedDate = newDate;
        selectedStart = newStartTime;
        selectedEnd = newEndTime;

    }

    private void setupDateTimePickers() {
        // The listener fields are declared below but initialized during construction, so they are
        // already set when this runs. All three dialogs take their first values from the calendars
        // chosen in updateViews.
        datePicker = new DatePickerDialog(getActivity(), datePickerListener, selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));

        startTimePicker = new TimePickerDialog(getActivity(), startTimePickerListener, selectedStart.get(Calendar.HOUR_OF_DAY),
                selectedStart.get(Calendar.MINUTE),
                is24Hour);
        endTimePicker = new TimePickerDialog(getActivity(), endTimePickerListener, selectedEnd.get(Calendar.HOUR_OF_DAY),
                selectedEnd.get(Calendar.MINUTE),
                is24Hour);
    }

    private void setAudioOptionSpinner() {
        AppCompatSpinner audioOptionSpinner = rootView.findViewById(R.id.meeting_audio_option);
        // The adapter starts empty, and entries are added in a fixed order that depends on the
        // account's allowed modes. For example, modes VOIP and TOLLFREE give VOIP_ONLY, PSTN_ONLY
        // and VOIP_AND_PSTN; PRIVATE alone gives only CUSTOM.
        AudioTypeAdapter adapter = new AudioTypeAdapter(getActivity(), new ArrayList<AudioInfo.AudioType>());
        List<String> allowedModes = Arrays.asList(accountSettings.getAudioDetails().getAllowedModes());
        if(allowedModes.contains("VOIP")) {
            adapter.add(AudioInfo.AudioType.VOIP_ONLY);
        }

        if(allowedModes.contains("TOLL") || allowedModes.contains("TOLLFREE")) {
            adapter.add(AudioInfo.AudioType.PSTN_ONLY);
            if(allowedModes.contains("VOIP")) {
                adapter.add(AudioInfo.AudioType.VOIP_AND_PSTN);
            }
        }

        if(allowedModes.contains("PRIVATE")) {
            adapter.add(AudioInfo.AudioType.CUSTOM);
        }

        adapter.setDropDownViewResource(R.layout.schedule_meeting_spinner_dropdown);
        audioOptionSpinner.setAdapter(adapter);
        audioOptionSpinner.setOnItemSelectedListener(this);
        // Preselects the meeting's stored audio type; its position comes from the adapter's lookup
        // among the types added above.
        audioOptionSpinner.setSelection(adapter.getPosition(meetingDetails.getAudioInfo().getType()));
    }

    /**
     * Builds one entry per allowed toll and toll-free country not already in the map. When the
     * meeting has no phone numbers, an entry is checked if it is an account default; otherwise a
     * toll entry is checked when the meeting has a non-toll-free number for that country (false in
     * its list) and a toll-free entry when it has a toll-free one (true).
     */
    private void setPhoneNumbers() {
        // The toll lists are reset here; preparePhoneNumbers refills them from the map when a
        // request is built.
        tollNumbers = new ArrayList<>();
        tollFreeNumbers = new ArrayList<>();
        AccountSettings.Audio accountAudioSettings = accountSettings.getAudioDetails();
        Map<String, List<Boolean>> countryIntegerMap = MeetingRequestUtils.getCountryCodesList(meetingDetails.getAudioInfo().getPhoneNumbersWithDetails());

        List<String> allowedModes = Arrays.asList(accountAudioSettings.getAllowedModes());
        String[] allowedTollCountries = accountAudioSettings.getAllowedTollCountries();
        List<String> defaultTollCountries = Arrays.asList(accountAudioSettings.getDefaultTollCountries());
        String[] allowedTollFreeCountries = accountAudioSettings.getAllowedTollFreeCountries();
        List<String> defaultTollFreeCountries = Arrays.asList(accountAudioSettings.getDefaultTollFreeCountries());

        if(allowedModes.contains("TOLL")) {
            for (String tollCountry : allowedTollCountries) {
                PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.setCountryCode(tollCountry);
                phoneNumber.setCountryDisplayName(LocaleUtils.getDisplayCountry(tollCountry));
                phoneNumber.setTollFree(false);
                // Skipping keys the map already holds keeps their checked state. This lets
                // setPhoneNumbers run again on each PSTN selection without undoing the user's
                // picks.
                if(phoneNumberMap.containsKey(phoneNumber)) {
                    continue;
                }
                if(countryIntegerMap.isEmpty()) {
                    phoneNumberMap.put(phoneNumber, defaultTollCountries.contains(tollCountry));
                } else {
                    // For example, if the meeting's numbers yield "US" with [false, true] and "GB"
                    // with [true], then the US toll entry is checked and the GB toll entry is not.
                    phoneNumberMap.put(phoneNumber, countryIntegerMap.containsKey(tollCountry) && countryIntegerMap.get(tollCountry).contains(false));
                }
            }
        }

        if(allowedModes.contains("TOLLFREE")) {
            for (String tollCountry : allowedTollFreeCountries) {
                PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.setCountryCode(tollCountry);
                phoneNumber.setCountryDisplayName(LocaleUtils.getDisplayCountry(tollCountry) + " " + getString(R.string.toll_free_tag));
                phoneNumber.setTollFree(true);
                if(phoneNumberMap.containsKey(phoneNumber)) {
                    continue;
                }
                if(countryIntegerMap.isEmpty()) {
                    phoneNumberMap.put(phoneNumber, defaultTollFreeCountries.contains(tollCountry));
                } else {
                    // With the same example, both the US and GB toll-free entries are checked,
                    // because each list contains true.
                    phoneNumberMap.put(phoneNumber,countryIntegerMap.containsKey(tollCountry) && countryIntegerMap.get(tollCountry).contains(true));
                }
            }
        }
    }

    /**
     * Joins the display names of checked entries in map order. For example, six checked entries
     * show the first four names separated by the comma delimiter, followed by the plural suffix
     * for 2.
     */
    private void setSelectedCountries() {
        String countryNames = "";
        int itemCount = 0;

        for(PhoneNumber phoneNumber : phoneNumberMap.keySet()) {
            if (phoneNumberMap.get(phoneNumber)) {
                itemCount++;
                if( itemCount <= MAX_NAMES_SHOWN) {
                    if (countryNames.isEmpty()) {
                        countryNames = phoneNumber.getCountryDisplayName();
                    } else {
                        countryNames = countryNames + getString(R.string.comma_delimiter) + phoneNumber.getCountryDisplayName();
                    }
                }
            }
        }

        if(itemCount > MAX_NAMES_SHOWN) {
            itemCount -= MAX_NAMES_SHOWN;
            // itemCount now holds only the hidden entries; it is passed both to choose the plural
            // form and as the format argument.
            countryNames = countryNames + getResources().getQuantityString(R.plurals.selected_countries_more, itemCount, itemCount);
        }

        countriesSelected.setText(countryNames);

    }

    public void updatePhoneNumbers(TreeMap<PhoneNumber, Boolean> phoneNumberMap) {
        // Replaces the map with the dialog's result, so later setPhoneNumbers calls add to this
        // new map and the next save reads it.
        this.phoneNumberMap = phoneNumberMap;
        setSelectedCountries();
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is passed
            // through unchanged.
            selectedDate = TimeUtils.getCalendar(year, monthOfYear, dayOfMonth);
            // Start and end keep their hour and minute but move onto the new date; for example, a
            // 14:30 start stays 14:30 on the newly picked day.
            selectedStart = TimeUtils.setCalendarTime(selectedStart.get(Calendar.HOUR_OF_DAY), selectedStart.get(Calendar.MINUTE), selectedDate);
            selectedEnd = TimeUtils.setCalendarTime(selectedEnd.get(Calendar.HOUR_OF_DAY), selectedEnd.get(Calendar.MINUTE), selectedDate);
            meetingDate.setText(TimeUtils.formatFullDate(selectedDate));
        }
    };

    private TimePickerDialog.OnTimeSetListener startTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Start and end are always placed on selectedDate, so an end that crosses midnight is
            // not moved to the next day. For example, a 23:00 start with a 00:30 end has the end
            // before the start and fails the check on save.
            selectedStart = TimeUtils.setCalendarTime(hourOfDay, minute, selectedDate);
            meetingStartTime.setText(TimeUtils.formatTime(selectedStart, is24Hour));
        }
    };

    private TimePickerDialog.OnTimeSetListener endTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            selectedEnd = TimeUtils.setCalendarTime(hourOfDay, minute, selectedDate);
            meetingEndTime.setText(TimeUtils.formatTime(selectedEnd, is24Hour));
        }
    };

    /**
     * The checks run in order and only the first failure is shown. The two time checks apply only
     * to scheduled meetings, and the empty-text check applies only to custom audio.
     */
    private void onSaveClicked() {
        Calendar now = Calendar.getInstance();
        if(isScheduled && selectedStart.before(now)) {
            Toast.makeText(getActivity(), R.string.error_in_past, Toast.LENGTH_SHORT).show();
        } else if(isScheduled && (selectedEnd.before(selectedStart) || selectedEnd.equals(selectedStart))) {
            Toast.makeText(getActivity(), R.string.error_before_start, Toast.LENGTH_SHORT).show();
        } else if(audioType == AudioInfo.AudioType.CUSTOM && TextUtils.isEmpty(customAudioInfo.getText().toString())){
            Toast.makeText(getActivity(), R.string.custom_audio_no_message_error, Toast.LENGTH_LONG).show();
        } else {
            // Progress is shown before the service starts. The matching hideProgress call comes
            // from whichever bus event, success, failure or no network, arrives first.
            showProgress();
            UpdateMeetingRequest meetingRequest = constructMeetingRequest();
            Gson gson = new GsonBuilder().create();
            // The update runs in ProfileService with the meeting id and the request as JSON, and
            // its result returns as a bus event handled below.
            ProfileService.start(getActivity(), ProfileService.ProfileAction.UpdateMeeting, meetingId, gson.toJson(meetingRequest));
        }
    }

    private UpdateMeetingRequest constructMeetingRequest() {
        UpdateMeetingRequest create = new UpdateMeetingRequest();
        UpdateMeetingRequest.Audio audio = new UpdateMeetingRequest.Audio();

        String subject = meetingTitle.getText().toString().trim();
        // Recurring is sent for every non-scheduled state, and start and end times are attached
        // only to scheduled meetings.
        create.setMeetingType(isScheduled ? MeetingType.SCHEDULED : MeetingType.RECURRING);
        // A title that is blank after trimming is replaced by the default new-meeting string.
        create.setSubject(subject.isEmpty() ? getString(R.string.new_meeting) : subject);

        if (isScheduled) {
            create.setScheduledStartTime(TimeUtils.convertToISO8601(selectedStart));
            create.setScheduledEndTime(TimeUtils.convertToISO8601(selectedEnd));
        }

        create.setPasswordRequired(false);
        // The audio type is sent as the enum's toString text. Custom text and country lists are
        // each attached only to the types that use them.
        audio.setAudioType(audioType.toString());
        if(audioType.equals(AudioInfo.AudioType.CUSTOM)) {
            audio.setPrivateMessage(customAudioInfo.getText().toString());
        }
        if(audioType.equals(AudioInfo.AudioType.PSTN_ONLY) || audioType.equals(AudioInfo.AudioType.VOIP_AND_PSTN)) {
            // Refreshes tollNumbers and tollFreeNumbers from the current map just before they are
            // copied into arrays.
            preparePhoneNumbers();
            audio.setTollCountries(tollNumbers.toArray(new String[tollNumbers.size()]));
            audio.setTollFreeCountries(tollFreeNumbers.toArray(new String[tollFreeNumbers.size()]));
        }
        create.setAudioDetails(audio);

        return create;
    }

    private void preparePhoneNumbers() {
        tollNumbers.clear();
        tollFreeNumbers.clear();

        for(PhoneNumber phoneNumber : phoneNumberMap.keySet()) {
            // Only checked entries are sent, and each goes to the toll-free or toll list according
            // to its own flag.
            if (phoneNumberMap.get(phoneNumber)) {
                if (phoneNumber.isTollFree()) {
                    tollFreeNumbers.add(phoneNumber.getCountryCode());
                } else {
                    tollNumbers.add(phoneNumber.getCountryCode());
                }
            }
        }
    }

    @Override
    public void onCountriesSelected(TreeMap<PhoneNumber, Boolean> phoneNumbers) {
        updatePhoneNumbers(phoneNumbers);
    }

    public void setListener(EditMeetingListener listener) {
        this.listener = listener;
    }

    private void showProgress() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // One ProgressDialogFragment instance is created lazily and reused for every save.
            if (progressDialog == null) {
                progressDialog = ProgressDialogFragment.Companion.newInstance(getString(R.string.progress_loading));
            }
            progressDialog.show(fragmentManager, "ProgressDialogFragment");
        }
    }

    private void hideProgress() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            if (progressDialog != null) {
                // Events can arrive while the activity is stopped, so the dismissal allows state
                // loss rather than failing after onSaveInstanceState.
                progressDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Closes the editor only after the server confirms the update; the listener, if still set and
     * started, is told first. A stopped one reloads the meeting on its next start.
     */
    @Subscribe
    public void onUpdateMeetingSuccessful(UpdateMeetingSuccessfulEvent event) {
        hideProgress();
        profileEventBuilder.onEditMeetingConfirmed(event.getTitle());
        KeyboardUtils.hideKeyboard(getActivity());
        if(listener != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            listener.onMeetingEditedSuccessfully();
        }
        dismissAllowingStateLoss();
    }

    @Subscribe
    public void onUpdateMeetingFailed(UpdateMeetingFailedEvent event) {
        hideProgress();
        // The editor stays open with the user's input, so save can be tapped again.
        Snackbar.make(createOrEditContainer, getString(R.string.meeting_update_failed), Snackbar.LENGTH_LONG).show();
    }

    @Subscribe
    public void onNetworkUnavailableEvent(NetworkUnavailableEvent event) {
        hideProgress();
        // As with a failed update, the form is left as it was for another try.
        Snackbar.make(contentFrame, getString(R.string.no_network_try_again), Snackbar.LENGTH_LONG).show();
    }

    public void setMeetingDetails(MeetingDetails meetingDetails) {
        this.meetingDetails = meetingDetails;
    }
}
