/*
 * Builds a full-screen dialog for scheduling a new meeting. When the dialog is built it asks
 * ProfileService for account settings and shows a progress dialog; the settings event then fills
 * the audio option spinner and a map of dial-in countries. The date and time pickers update the
 * shared Calendar fields, and the spinners set audioType and isRecurring. Saving checks the times
 * and the custom audio text, sends a JSON CreateMeetingRequest through ProfileService, then asks
 * for the new meeting's invite. The invite event opens a calendar intent or share options and
 * closes the dialog. Bus events reach the @Subscribe methods while the fragment is registered,
 * from onStart to onStop.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.event.GetMeetingInviteSuccessEvent;
import com.dalvalix.android.event.profile.CreateMeetingFailedEvent;
import com.dalvalix.android.event.profile.CreateMeetingSuccessEvent;
import com.dalvalix.android.event.profile.GetAccountSettingsFailedEvent;
import com.dalvalix.android.event.profile.GetAccountSettingsSuccessEvent;
import com.dalvalix.android.networking.response.AccountSettings;
import com.dalvalix.android.service.ProfileService;
import com.dalvalix.android.telemetry.ProfileEventBuilder;
import com.dalvalix.android.ui.adapter.AudioTypeAdapter;
import com.dalvalix.android.ui.util.LocaleUtils;
import com.dalvalix.android.ui.util.ShareUtils;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.MeetingType;
import com.dalvalix.core.repository.meeting.model.PhoneNumber;
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest;
import com.dalvalix.core.ui.util.KeyboardUtils;
import com.dalvalix.core.ui.util.TimeUtils;
import com.dalvalix.presentation.base.ProgressDialogFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Named;

public class ScheduleMeetingDialogFragment extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, SelectCountriesDialogFragment.OnCountriesSelectedListener {

    public static final String TAG = ScheduleMeetingDialogFragment.class.getSimpleName();

    /**
     * Selected countries beyond this count are summarised with a plural string instead of being
     * listed. For example, 6 selected countries show 4 names followed by the "more" text for 2.
     */
    private static final int MAX_NAMES_SHOWN = 4;

    /**
     * Holds the last state of the add-to-calendar switch. It sets the switch when the dialog is
     * built and is written back on every save attempt, whether or not validation passes.
     */
    @Inject
    @Named("ADD_TO_CALENDAR")
    BooleanPreference addToCalendarUserPreference;
    @Inject
    Bus bus;
    @Inject
    ProfileEventBuilder profileEventBuilder;
    @Inject
    ProfileStateManager profileStateManager;

    protected View dialogView;
    /**
     * Stays null until the account settings event arrives. setUpAudioOptionSpinner and
     * setUpPhoneNumbers both read it, so neither may run before that event.
     */
    private AccountSettings accountSettings;
    private EditText meetingTitle;
    private EditText customAudioInfo;
    private TextView meetingDate;
    private TextView meetingStartTime;
    private TextView meetingEndTime;
    private TextView editPhoneNumbers;
    private TimePickerDialog startTimePicker;
    private TimePickerDialog endTimePicker;
    private DatePickerDialog datePicker;
    /**
     * selectedStart and selectedEnd are always rebuilt from selectedDate plus an hour and minute,
     * so all three carry the same day once any picker has been used.
     */
    private Calendar selectedStart;
    private Calendar selectedEnd;
    private Calendar selectedDate;
    private SwitchCompat calendarSwitch;
    /**
     * Set only when savedInstanceState is null; a retained instance keeps its earlier value.
     */
    private boolean is24Hour;
    private boolean isRecurring;
    private View scheduledMeetingView;
    private View divider;
    /**
     * Holds the AudioType.toString() of the current audio spinner choice. It stays empty until
     * that spinner reports a selection, so the equals checks in save match no type before then.
     */
    private String audioType = "";
    /**
     * Filled by preparePhoneNumbers just before a request is built. It stays null until
     * setUpPhoneNumbers creates it.
     */
    private List<String> tollNumbers;
    private List<String> tollFreeNumbers;
    /**
     * Maps each dial-in country entry to whether it is selected. Key lookup and iteration order
     * follow PhoneNumber's ordering. onCountriesSelected replaces the whole map with the picker's
     * result.
     */
    private TreeMap<PhoneNumber, Boolean> phoneNumberMap = new TreeMap<>();

    /**
     * Retaining the instance keeps the calendars, map and settings across configuration changes.
     * This is why onCreateDialog sets its defaults only when savedInstanceState is null.
     */
    public static ScheduleMeetingDialogFragment newInstance() {
        ScheduleMeetingDialogFragment frag = new ScheduleMeetingDialogFragment();
        frag.setRetainInstance(true);
        return frag;
    }

    /**
     * A new date keeps the chosen clock times. For example, a start of 14:30 and an end of 15:30
     * move to 14:30 and 15:30 on the picked day. monthOfYear is the 0-based month that DatePicker
     * reports.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    selectedDate = TimeUtils.getCalendar(year, monthOfYear, dayOfMonth);
                    selectedStart = TimeUtils.setCalendarTime(selectedStart.get(Calendar.HOUR_OF_DAY),
                            selectedStart.get(Calendar.MINUTE), selectedDate);
                    selectedEnd = TimeUtils.setCalendarTime(selectedEnd.get(Calendar.HOUR_OF_DAY),
                            selectedEnd.get(Calendar.MINUTE), selectedDate);
                    meetingDate.setText(TimeUtils.formatFullDate(selectedDate));
                }
            };

    /**
     * Combines the picked hour and minute with selectedDate, so a date chosen later still carries
     * these times.
     */
    private TimePickerDialog.OnTimeSetListener startTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            selectedStart = TimeUtils.setCalendarTime(hourOfDay, minute, selectedDate);
            meetingStartTime.setText(TimeUtils.formatTime(selectedStart, is24Hour));
        }
    };

    private TimePickerDialog.OnTimeSetListener endTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            selectedEnd = TimeUtils.setCalendarTime(hourOfDay, minute, selectedDate);
            meetingEndTime.setText(TimeUtils.formatTime(selectedEnd, is24Hour));
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        ((DalvaLixApp) getActivity().getApplication()).getProfileComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_create_or_edit_meeting, null);

        Toolbar toolbar = dialogView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.new_meeting));
        // Navigation closes the dialog without saving anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(dialogView);
                dismiss();
            }
        });
        // Every menu item click is treated as save, because the item id is never checked.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                KeyboardUtils.hideKeyboard(dialogView);
                onSaveClicked();
                return true;
            }
        });
        toolbar.inflateMenu(R.menu.menu_create_or_edit_meeting);

        // The reply arrives on the bus as a settings success or failure event, handled by
        // onAccountSettingsSuccessful or onAccountSettingsFailed.
        ProfileService.start(requireContext(), ProfileService.ProfileAction.GetAccountSettings);

        meetingTitle = dialogView.findViewById(R.id.meeting_title);
        customAudioInfo = dialogView.findViewById(R.id.meeting_custom_audio_info);
        meetingDate = dialogView.findViewById(R.id.meeting_date);
        meetingStartTime = dialogView.findViewById(R.id.meeting_start_time);
        View startTimeView = dialogView.findViewById(R.id.new_meeting_start_time_view);
        meetingEndTime = dialogView.findViewById(R.id.meeting_end_time);
        View endTimeView = dialogView.findViewById(R.id.new_meeting_end_time_view);
        editPhoneNumbers = dialogView.findViewById(R.id.meeting_countries_selected);
        scheduledMeetingView = dialogView.findViewById(R.id.meeting_time_container);
        divider = dialogView.findViewById(R.id.meeting_audio_option_divider);
        calendarSwitch = dialogView.findViewById(R.id.new_meeting_calendar_switch);
        calendarSwitch.setChecked(addToCalendarUserPreference.get());

        meetingTitle.requestFocus();
        meetingDate.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        editPhoneNumbers.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        // Default the time to be an hour from now to two hours from now
        if (savedInstanceState == null) {
            Calendar startTime = TimeUtils.getCalendarAtHoursAhead(1);
            Calendar endTime = TimeUtils.getCalendarAtHoursAhead(2);
            // Here selectedDate and selectedStart point to the same Calendar instance.
            selectedDate = startTime;
            selectedStart = startTime;
            selectedEnd = endTime;
            is24Hour = DateFormat.is24HourFormat(getActivity());
        }

        AppCompatSpinner recurringSpinner = dialogView.findViewById(R.id.meeting_recurring_spinner);
        ArrayAdapter<CharSequence> recurringAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.recurring_array, R.layout.schedule_meeting_spinner_item);
        recurringAdapter.setDropDownViewResource(R.layout.schedule_meeting_spinner_dropdown);
        recurringSpinner.setAdapter(recurringAdapter);
        recurringSpinner.setOnItemSelectedListener(this);

        // The pickers are built from the initial values; onClick refreshes them with the current
        // selection before each show.
        datePicker = new DatePickerDialog(getActivity(), datePickerListener,
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));
        startTimePicker = new TimePickerDialog(getActivity(), startTimePickerListener,
                selectedStart.get(Calendar.HOUR_OF_DAY), selectedStart.get(Calendar.MINUTE), is24Hour);
        endTimePicker = new TimePickerDialog(getActivity(), endTimePickerListener,
                selectedEnd.get(Calendar.HOUR_OF_DAY), selectedEnd.get(Calendar.MINUTE), is24Hour);

        meetingDate.setText((TimeUtils.formatFullDate(selectedDate)));
        meetingStartTime.setText(TimeUtils.formatTime(selectedStart, is24Hour));
        meetingEndTime.setText(TimeUtils.formatTime(selectedEnd, is24Hour));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Style_Dialog_FullScreen_ScheduleMeeting);
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        // Opens the soft keyboard together with the dialog, to go with the focus requested on the
        // title field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // This progress dialog stays up until the settings handlers call dismissProgress.
        showProgress();

        return dialog;
    }

    /**
     * Adds spinner entries from the allowed modes. VOIP gives VOIP_ONLY; TOLL or TOLLFREE gives
     * PSTN_ONLY, plus VOIP_AND_PSTN when VOIP is also allowed; PRIVATE gives CUSTOM. For example,
     * allowed {VOIP, TOLL} yields VOIP_ONLY, PSTN_ONLY and VOIP_AND_PSTN.
     */
    private void setUpAudioOptionSpinner() {

        AppCompatSpinner audioOptionSpinner = dialogView.findViewById(R.id.meeting_audio_option);
        AudioTypeAdapter audioTypeAdapter = new AudioTypeAdapter(getActivity(), new ArrayList<AudioInfo.AudioType>());

        List<String> allowedAudioTypes =
                Arrays.asList(accountSettings.getAudioDetails().getAllowedModes());

        if (allowedAudioTypes.contains("VOIP")) {
            audioTypeAdapter.add(AudioInfo.AudioType.VOIP_ONLY);
        }
        if (allowedAudioTypes.contains("TOLL")
                || allowedAudioTypes.contains("TOLLFREE")) {
            audioTypeAdapter.add(AudioInfo.AudioType.PSTN_ONLY);
            if (allowedAudioTypes.contains("VOIP")) {
                audioTypeAdapter.add(AudioInfo.AudioType.VOIP_AND_PSTN);
            }
        }
        if (allowedAudioTypes.contains("PRIVATE")) {
            audioTypeAdapter.add(AudioInfo.AudioType.CUSTOM);
        }

        audioTypeAdapter.setDropDownViewResource(R.layout.schedule_meeting_spinner_dropdown);
        audioOptionSpinner.setAdapter(audioTypeAdapter);
        audioOptionSpinner.setOnItemSelectedListener(this);

        List<String> defaultAudioTypes =
                Arrays.asList(accountSettings.getAudioDetails().getDefaultModes());
        AudioInfo.AudioType defaultAudio;
        // Picks the default from the default modes. Any toll mode with VOIP gives VOIP_AND_PSTN,
        // and a toll mode without VOIP gives PSTN_ONLY. A first entry of PRIVATE gives CUSTOM;
        // anything else gives VOIP_ONLY. When no toll mode is present, at least one default mode
        // is expected, because get(0) is read.
        if (defaultAudioTypes.contains("TOLL")
                || defaultAudioTypes.contains("TOLLFREE")) {
            if (defaultAudioTypes.contains("VOIP")) {
                defaultAudio = AudioInfo.AudioType.VOIP_AND_PSTN;
            } else {
                defaultAudio = AudioInfo.AudioType.PSTN_ONLY;
            }
        } else if (defaultAudioTypes.get(0).equals("PRIVATE")) {
            defaultAudio = AudioInfo.AudioType.CUSTOM;
        } else {
            defaultAudio = AudioInfo.AudioType.VOIP_ONLY;
        }

        // If the default type was not added to the adapter, setSelection is never called and the
        // spinner keeps its initial position.
        for (int i = 0; i < audioTypeAdapter.getCount(); i++) {
            if (audioTypeAdapter.getItem(i) == defaultAudio) {
                audioOptionSpinner.setSelection(i);
            }
        }
    }

    /**
     * Builds one entry per allowed country not already in the map, marked selected when it is in
     * the matching default list. The map is added to here, not cleared first.
     */
    private void setUpPhoneNumbers() {

        // preparePhoneNumbers clears these lists, so this method must run before any save that
        // builds a PSTN request.
        tollNumbers = new ArrayList<>();
        tollFreeNumbers = new ArrayList<>();

        AccountSettings.Audio audio = accountSettings.getAudioDetails();

        List<String> allowedAudioTypes = Arrays.asList(audio.getAllowedModes());
        String[] allowedTollCountryArray = audio.getAllowedTollCountries();
        List<String> defaultTollCountries = Arrays.asList(audio.getDefaultTollCountries());
        String[] allowedTollFreeArray = audio.getAllowedTollFreeCountries();
        List<String> defaultTollFreeCountries = Arrays.asList(audio.getDefaultTollFreeCountries());

        // Toll entries are added only when TOLL is an allowed mode, even if toll countries are
        // listed.
        if (allowedAudioTypes.contains("TOLL")) {
            for (String tollCountry : allowedTollCountryArray) {
                PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.setCountryCode(tollCountry);
                phoneNumber.setCountryDisplayName(LocaleUtils.getDisplayCountry(tollCountry));
                phoneNumber.setTollFree(false);

                boolean isSelected = defaultTollCountries.contains(tollCountry);
                // If settings arrive again, entries already in the map keep their current
                // selection flag rather than being reset to the defaults.
                if (!phoneNumberMap.containsKey(phoneNumber)) {
                    phoneNumberMap.put(phoneNumber, isSelected);
                }
            }
        }

        if (allowedAudioTypes.contains("TOLLFREE")) {
            for (String tollFreeCountry : allowedTollFreeArray) {
                PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.setCountryCode(tollFreeCountry);
                // The toll-free tag is appended to the display name so the entry can be told apart
                // from the same country's toll entry in the list.
                String countryName = LocaleUtils.getDisplayCountry(tollFreeCountry) + " "
                        + getString(R.string.toll_free_tag);
                phoneNumber.setCountryDisplayName(countryName);
                phoneNumber.setTollFree(true);

                boolean isSelected = defaultTollFreeCountries.contains(tollFreeCountry);
                if (!phoneNumberMap.containsKey(phoneNumber)) {
                    phoneNumberMap.put(phoneNumber, isSelected);
                }
            }
        }
    }

    /**
     * Walks the map in key order and counts every selected entry. Only the first four names are
     * joined with the comma delimiter; any further entries add a plural "more" suffix. With
     * nothing selected, the field is set to an empty string.
     */
    private void setSelectedCountriesText() {

        int index = 0;
        String displayString = "";

        for (PhoneNumber phoneNumber : phoneNumberMap.keySet()) {

            // Unboxes the stored Boolean; every value put into the map in this code is a boolean.
            if (phoneNumberMap.get(phoneNumber)) {
                index++;
                if (index <= MAX_NAMES_SHOWN) {
                    if (displayString.isEmpty()) {
                        displayString = phoneNumber.getCountryDisplayName();
                    } else {
                        displayString += getString(R.string.comma_delimiter) + phoneNumber.getCountryDisplayName();
                    }
                }
            }
        }

        if (index > MAX_NAMES_SHOWN) {
            int additionalNames = index - MAX_NAMES_SHOWN;
            displayString = displayString + getActivity().getResources().getQuantityString(R.plurals
                    .selected_countries_more, additionalNames, additionalNames);
        }

        editPhoneNumbers.setText(displayString);
    }

    /**
     * Splits the selected entries into toll and toll-free country-code lists by each entry's
     * toll-free flag. It needs setUpPhoneNumbers to have created the lists first.
     */
    private void preparePhoneNumbers() {

        tollNumbers.clear();
        tollFreeNumbers.clear();

        for (PhoneNumber phoneNumber : phoneNumberMap.keySet()) {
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_or_edit_meeting, menu);
    }

    @Override
    public void onDestroyView() {

        // For a retained instance, clearing the dismiss message stops view destruction, such as on
        // rotation, from sending the dialog's dismiss message; the keyboard is also hidden.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
            KeyboardUtils.hideKeyboard(getActivity());
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {

        // Registration makes the @Subscribe handlers receive ProfileService results. The null
        // check skips the bus if it was not injected.
        if (bus != null)
            bus.register(this);

        super.onStart();
    }

    @Override
    public void onStop() {

        if (bus != null)
            bus.unregister(this);

        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Each picker is refreshed to the current selection before it is shown, because the
        // pickers were built with the initial values. Each title is blanked before showing.
        switch (v.getId()) {
            case R.id.meeting_date:
                datePicker.updateDate(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                        selectedDate.get(Calendar.DAY_OF_MONTH));
                datePicker.setTitle("");
                datePicker.show();
                break;
            case R.id.new_meeting_start_time_view:
                startTimePicker.updateTime(selectedStart.get(Calendar.HOUR_OF_DAY), selectedStart.get(Calendar.MINUTE));
                startTimePicker.setTitle("");
                startTimePicker.show();
                break;
            case R.id.new_meeting_end_time_view:
                endTimePicker.updateTime(selectedEnd.get(Calendar.HOUR_OF_DAY), selectedEnd.get(Calendar.MINUTE));
                endTimePicker.setTitle("");
                endTimePicker.show();
                break;
            case R.id.meeting_countries_selected:
                // The tag lookup keeps a second country picker from opening while one already
                // exists. The new picker gets the current map and this fragment as its listener.
                SelectCountriesDialogFragment selectCountriesDialogFragment =
                        (SelectCountriesDialogFragment) getFragmentManager()
                                .findFragmentByTag(SelectCountriesDialogFragment.TAG);
                if (selectCountriesDialogFragment == null) {
                    selectCountriesDialogFragment =
                            SelectCountriesDialogFragment.newInstance(phoneNumberMap, this);
                    selectCountriesDialogFragment.show(getFragmentManager(),
                            SelectCountriesDialogFragment.TAG);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Stores the chosen audio type string and sets which fields are visible. The country field
        // shows only for the two PSTN types, the custom text only for CUSTOM, and the divider for
        // every type except VOIP_ONLY.
        int parentId = parent.getId();
        if (parentId == R.id.meeting_audio_option) {
            AudioInfo.AudioType audioType = (AudioInfo.AudioType) parent.getItemAtPosition(position);
            if (audioType != null) {
                switch (audioType) {
                    case VOIP_ONLY:
                        this.audioType = AudioInfo.AudioType.VOIP_ONLY.toString();
                        editPhoneNumbers.setVisibility(View.GONE);
                        customAudioInfo.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        break;
                    case PSTN_ONLY:
                        this.audioType = AudioInfo.AudioType.PSTN_ONLY.toString();
                        editPhoneNumbers.setVisibility(View.VISIBLE);
                        customAudioInfo.setVisibility(View.GONE);
                        divider.setVisibility(View.VISIBLE);
                        break;
                    case VOIP_AND_PSTN:
                        this.audioType = AudioInfo.AudioType.VOIP_AND_PSTN.toString();
                        editPhoneNumbers.setVisibility(View.VISIBLE);
                        customAudioInfo.setVisibility(View.GONE);
                        divider.setVisibility(View.VISIBLE);
                        break;
                    case CUSTOM:
                        this.audioType = AudioInfo.AudioType.CUSTOM.toString();
                        editPhoneNumbers.setVisibility(View.GONE);
                        customAudioInfo.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        } else if (parentId == R.id.meeting_recurring_spinner) {
            // The first entry of recurring_array means a one-off meeting; any other item marks it
            // recurring and hides the time container. The choice is detected by comparing strings
            // with that resource.
            if (parent.getItemAtPosition(position).toString().equals(getResources()
                    .getStringArray(R.array.recurring_array)[0])) {
                isRecurring = false;
                scheduledMeetingView.setVisibility(View.VISIBLE);
            } else {
                isRecurring = true;
                scheduledMeetingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Checks run in order: a start in the past, then an end not after the start (both skipped for
     * recurring meetings), then CUSTOM audio with empty text. For example, a start and end both at
     * 09:00 show error_before_start. Only when all checks pass is the request sent and telemetry
     * recorded.
     */
    private void onSaveClicked() {

        Calendar now = Calendar.getInstance();
        if (selectedStart.before(now) && !isRecurring) {
            Toast.makeText(getActivity(), R.string.error_in_past, Toast.LENGTH_SHORT).show();
        } else if ((selectedEnd.before(selectedStart) || selectedEnd.equals(selectedStart)) && !isRecurring) {
            Toast.makeText(getActivity(), R.string.error_before_start, Toast.LENGTH_SHORT).show();
        } else if (audioType.equals(AudioInfo.AudioType.CUSTOM.toString()) &&
                TextUtils.isEmpty(customAudioInfo.getText().toString())) {
            Toast.makeText(getActivity(), R.string.custom_audio_no_message_error, Toast.LENGTH_LONG).show();
        } else {
            // Shown until a failure message or the invite handler dismisses it.
            showProgress();
            CreateMeetingRequest request = constructMeetingRequest();
            ProfileService.start(requireContext(), ProfileService.ProfileAction.CreateMeeting, new Gson().toJson(request));
            profileEventBuilder.onMeetingScheduled(request, isRecurring, calendarSwitch.isChecked());
        }

        addToCalendarUserPreference.set(calendarSwitch.isChecked());
    }

    /**
     * Uses the trimmed title, or the new_meeting string when the title is blank. Start and end
     * times are added as ISO 8601 only for non-recurring meetings. Password is always set as not
     * required. Private text is added for CUSTOM, and country lists only for the PSTN types.
     */
    private CreateMeetingRequest constructMeetingRequest() {

        CreateMeetingRequest meetingRequest = new CreateMeetingRequest();
        CreateMeetingRequest.Audio audioDetails = new CreateMeetingRequest.Audio();

        String title = meetingTitle.getText().toString().trim();
        MeetingType meetingType = isRecurring ? MeetingType.RECURRING : MeetingType.SCHEDULED;
        meetingRequest.setMeetingType(meetingType.toString());
        meetingRequest.setSubject(title.isEmpty() ? getString(R.string.new_meeting) : title);

        if (!isRecurring) {
            meetingRequest.setScheduledStartTime(TimeUtils.convertToISO8601(selectedStart));
            meetingRequest.setScheduledEndTime(TimeUtils.convertToISO8601(selectedEnd));
        }

        meetingRequest.setPasswordRequired(false);
        audioDetails.setAudioType(audioType);
        if (audioType.equals(AudioInfo.AudioType.CUSTOM.toString())) {
            audioDetails.setPrivateMessage(customAudioInfo.getText().toString());
        }

        if (audioType.equals(AudioInfo.AudioType.PSTN_ONLY.toString()) || audioType.equals(AudioInfo.AudioType.VOIP_AND_PSTN.toString())) {
            // Rebuilds the code lists from the map at save time, so the latest picker result is
            // sent.
            preparePhoneNumbers();
            audioDetails.setTollCountries(tollNumbers);
            audioDetails.setTollFreeCountries(tollFreeNumbers);
        }

        meetingRequest.setAudioDetails(audioDetails);

        return meetingRequest;
    }

    @Subscribe
    public void onCreateMeetingSuccessful(CreateMeetingSuccessEvent event) {

        MeetingDetails meetingDetails = event.getMeetingDetails();

        // Records the new meeting id, then requests its invite with a bundle of subject and times.
        // The result returns as GetMeetingInviteSuccessEvent.
        profileStateManager.addMeeting(event.getMeetingDetails().getId());

        ProfileService.start(
                requireContext(),
                ProfileService.ProfileAction.GetMeetingInvite,
                meetingDetails.getId(),
                ShareUtils.makeCalendarInfoBundle(
                        meetingDetails.getSubject(),
                        meetingDetails.getScheduledStartTime(),
                        meetingDetails.getScheduledEndTime()
                )
        );
    }

    @Subscribe
    public void onCreateMeetingFailed(CreateMeetingFailedEvent event) {
        // showMessage also dismisses the progress dialog, so the user can edit and save again.
        showMessage(R.string.create_meeting_failed);
    }

    @Subscribe
    public void onGetMeetingInviteSuccessful(GetMeetingInviteSuccessEvent event) {
        String invite = event.getMeetingInvite();
        // With the switch on, the calendar intent starts only if some activity resolves it;
        // otherwise nothing opens, but the dialog still closes. With the switch off, the share
        // options open instead.
        if (calendarSwitch.isChecked()) {
            Intent intent = ShareUtils.getCalendarIntent(
                    event.getMeetingTitle(),
                    event.getMeetingStartTime(),
                    event.getMeetingEndTime(),
                    invite
            );
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            ShareUtils.openShareOptions(requireActivity(), event.getMeetingTitle(), invite);
        }
        dismissProgress();
        dismiss();
    }

    @Subscribe
    public void onAccountSettingsSuccessful(GetAccountSettingsSuccessEvent event) {

        // Order matters here. The spinner and map read accountSettings, and the countries text
        // reads the map that setUpPhoneNumbers has just filled.
        accountSettings = event.getAccountSettings();

        setUpAudioOptionSpinner();
        setUpPhoneNumbers();
        setSelectedCountriesText();

        dismissProgress();
    }

    @Subscribe
    public void onAccountSettingsFailed(GetAccountSettingsFailedEvent e) {
        // The dialog stays open, but the audio spinner and country map are never filled.
        showMessage(R.string.reconnect_dialog_title);
    }

    private void showMessage(int id) {
        // The Snackbar is anchored to the coordinator layout inside the dialog view, and the
        // progress dialog is closed as well.
        Snackbar.make(dialogView.findViewById(R.id.coordinator_layout), id, Snackbar.LENGTH_LONG).show();
        dismissProgress();
    }

    private void showProgress() {
        // Uses a fixed tag so dismissProgress can find this fragment later. Nothing is shown when
        // the fragment has no FragmentManager.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            ProgressDialogFragment loading =
                    ProgressDialogFragment.newInstance(getString(R.string.progress_loading));
            loading.show(fm, "ProgressDialogFragment");
        }
    }

    private void dismissProgress() {
        // Looks up the progress fragment by the tag used in showProgress and dismisses it. Nothing
        // happens when it is absent.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            ProgressDialogFragment f =
                    (ProgressDialogFragment) fm.findFragmentByTag("ProgressDialogFragment");
            if (f != null) {
                f.dismiss();
            }
        }
    }

    @Override
    public void onCountriesSelected(TreeMap<PhoneNumber, Boolean> phoneNumberMap) {
        // Adopts the picker's map as a whole; later saves and the summary text read this map.
        this.phoneNumberMap = phoneNumberMap;
        setSelectedCountriesText();
    }
}
