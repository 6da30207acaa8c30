package com.dalvalix.android.telemetry;

import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.MeetingType;
import com.dalvalix.core.repository.meeting.model.PhoneNumber;
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.TelemetryEvent;
import com.dalvalix.core.telemetry.model.EventName;
import com.dalvalix.core.ui.util.TimeUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The event to record all data regarding the profile scenario.
 */
public class ProfileEventBuilder {
    private ITelemetryManager telemetryManager;
    private Map<String, Object> properties = new HashMap<>();

    /**
     * Pending edit event, held from onEditMeetingClicked until onEditMeetingConfirmed. reset()
     * discards it, so any other event sent in between drops the edit.
     */
    private TelemetryEvent editMyMeetingsEvent;

    /**
     * A set, so repeating the same kind of edit is reported once.
     */
    private HashSet<String> editChanges = new HashSet<>();

    /**
     * reset() does not clear this. It is compared against the new name on confirmation.
     */
    private String editedMeetingOriginalName;

    /**
     * Kinds of changes made to a meeting.
     */
    public enum ChangeType {
        Name,
        Occurrence,
        Time,
        AudioOptions,
        PhoneNumbers
    }

    /**
     * Properties of the event
     */
    public enum Property {
        MeetingType,
        Change,
        MeetingDuration, //in minutes
        Audio,
        NumTollCountries,
        NumTollFreeCountries,
        AddToCalendar,
        ActionSource
    }

    /**
     * @param telemetryService the interface to a valid instance of {@link ITelemetryManager}
     */
    public ProfileEventBuilder(ITelemetryManager telemetryService) {
        this.telemetryManager = telemetryService;
    }

    /**
     * View meeting details to see detailed information of the meeting.
     * @param type Type for which the details are being viewed.
     */
    public void onViewMeetingDetails(MeetingType type) {
        if (type != null) {
            setProperty(Property.MeetingType, type.toString());
        }
        sendEvent(new TelemetryEvent(EventName.VIEW_MY_MEETING_DETAILS, properties));
    }

    /**
     * Edit my meeting
     * @param meetingDetails Current meeting details of the meeting about to be edited.
     */
    public void onEditMeetingClicked(MeetingDetails meetingDetails) {

        // Kept apart from properties, so its values go only into this event. meetingDetails must
        // be non-null.
        editMyMeetingsEvent = new TelemetryEvent(EventName.EDIT_MY_MEETING_DETAILS);

        editedMeetingOriginalName = meetingDetails.getSubject();
        MeetingType type = meetingDetails.getType();
        AudioInfo audios = meetingDetails.getAudioInfo();
        if (audios != null) {
            AudioInfo.AudioType audioType = audios.getType();
            if (audioType != null) {
                editMyMeetingsEvent.addProperty(Property.Audio.toString(), audioType.toString());
            }
            List<PhoneNumber> numbers = audios.getPhoneNumbersWithDetails();
            // Counts each listed number, not distinct countries. A null or empty list leaves out
            // both counts.
            if (numbers != null && !numbers.isEmpty()) {
                int numTollCountries = 0;
                int numTollFreeCountries = 0;
                for (PhoneNumber number : numbers) {
                    if (number.isTollFree()) {
                        numTollFreeCountries++;
                    } else {
                        numTollCountries++;
                    }
                }
                editMyMeetingsEvent.addProperty(Property.NumTollCountries.toString(), numTollCountries);
                editMyMeetingsEvent.addProperty(Property.NumTollFreeCountries.toString(), numTollFreeCountries);
            }
        }

        if (type != null) {
            editMyMeetingsEvent.addProperty(Property.MeetingType.toString(), type.toString());
        }

        // Duration is reported only for scheduled meetings. If parsing fails, it is left out and
        // the rest of the event is kept.
        if (type == MeetingType.SCHEDULED) {
            try {
                final long meetingStartTimeInMillis = TimeUtils.convertFromISO8601(meetingDetails.getScheduledStartTime()).getTime();
                final long meetingEndTimeInMillis = TimeUtils.convertFromISO8601(meetingDetails.getScheduledEndTime()).getTime();

                // Truncated to whole minutes, so 10:00 to 11:29:59 gives 89.
                long meetingDuration = TimeUnit.MILLISECONDS.toMinutes(meetingEndTimeInMillis - meetingStartTimeInMillis);
                editMyMeetingsEvent.addProperty(Property.MeetingDuration.toString(), meetingDuration);
            } catch (ParseException e) {
            }
        }
    }

    /**
     * Call to indicate the user has confirmed editing the meeting.
     * @param newMeetingName New meeting name that has to be tracked.
     */
    public void onEditMeetingConfirmed(String newMeetingName) {
        // A null original name never counts as a rename, and an unchanged name adds nothing.
        if (editedMeetingOriginalName != null && !editedMeetingOriginalName.equals(newMeetingName)) {
            onNameEdited();
        }
        // Without a preceding click, or after a reset, nothing is sent. Recorded changes then
        // remain until the next send.
        if (editMyMeetingsEvent != null) {
            editMyMeetingsEvent.addProperty(Property.Change.toString(), editChanges);
            sendEvent(editMyMeetingsEvent);
        }
    }

    /**
     * Schedule meeting
     * @param scheduleMeetingInfo Schedule meeting request data.
     * @param isSeriesMeeting bool indicating the schedule meeting type
     * @param addToCalendar bool indicating whether the meeting is added to the calendar
     */
    public void onMeetingScheduled(CreateMeetingRequest scheduleMeetingInfo, boolean isSeriesMeeting, boolean addToCalendar) {
        // Series meetings are reported as RECURRING and never get a duration.
        MeetingType type = isSeriesMeeting ? MeetingType.RECURRING : MeetingType.SCHEDULED;
        CreateMeetingRequest.Audio audioDetails = scheduleMeetingInfo.getAudioDetails();
        if (audioDetails != null) {
            AudioInfo.AudioType audioType = AudioInfo.AudioType.from(audioDetails.getAudioType());
            if (audioType != null) {
                setProperty(Property.Audio, audioType.toString());
            }
            // Toll counts are reported only for audio types that include phone. A null country
            // list counts as 0.
            if (audioType == AudioInfo.AudioType.VOIP_AND_PSTN || audioType == AudioInfo.AudioType.PSTN_ONLY) {
                int numTollCountries = audioDetails.getTollCountries() != null ? audioDetails.getTollCountries().size() : 0;
                int numSortOfTollCountries = audioDetails.getTollFreeCountries() != null ? audioDetails.getTollFreeCountries().size() : 0;
                setProperty(Property.NumTollCountries, numTollCountries);
                setProperty(Property.NumTollFreeCountries, numSortOfTollCountries);
            }
        }
        setProperty(Property.MeetingType, type.toString());
        if (type == MeetingType.SCHEDULED) {
            try {
                final long meetingStartTimeInMillis = TimeUtils.convertFromISO8601(scheduleMeetingInfo.getScheduledStartTime()).getTime();
                final long meetingEndTimeInMillis = TimeUtils.convertFromISO8601(scheduleMeetingInfo.getScheduledEndTime()).getTime();

                long meetingDuration = TimeUnit.MILLISECONDS.toMinutes(meetingEndTimeInMillis - meetingStartTimeInMillis);
                setProperty(Property.MeetingDuration, meetingDuration);
            } catch (ParseException e) {
                // don't log it if time parse fails.
            }
        }
        setProperty(Property.AddToCalendar, addToCalendar);
        sendEvent(new TelemetryEvent(EventName.MEETING_SCHEDULED, properties));
    }

    /**
     * Delete meeting.
     * @param meetingType Type of meeting being deleted.
     */
    public void onMeetingDeleted(MeetingType meetingType) {
        if (meetingType != null) {
            setProperty(Property.MeetingType, meetingType.toString());
        }
        sendEvent(new TelemetryEvent(EventName.DELETE_MY_MEETING, properties));
    }

    /**
     * Every other method that fills properties sends and clears it, so this event normally carries
     * none.
     */
    public void onSignOut() {
        sendEvent(new TelemetryEvent(EventName.SIGN_OUT, properties));
    }

    public void onCreateGoToMeetMeSelected() {
        sendEvent(new TelemetryEvent(EventName.CREATE_GO_TO_MEET_ME, properties));
    }

    /**
     * Sets the value for the given property
     *
     * @param key   the name of the property
     * @param value the value of the property
     */
    private void setProperty(Property key, Object value) {
        properties.put(key.toString(), value);
    }

    /**
     * Sends the telemetry event and resets the state
     *
     * @param telemetryEvent the event to be sent
     */
    private void sendEvent(TelemetryEvent telemetryEvent) {
        telemetryManager.track(telemetryEvent);
        reset();
    }


    /**
     * Tracked directly without reset, so a pending edit event survives. source must be non-null.
     */
    public void onInvitationSent(SendInvitationSource source) {
        TelemetryEvent telemetryEvent = new TelemetryEvent(EventName.SEND_INVITATION);
        telemetryEvent.addProperty(Property.ActionSource.toString(), source.toString());
        telemetryManager.track(telemetryEvent);
    }

    /**
     * Clear the state of the meeting details
     */
    private void reset() {
        properties.clear();
        editChanges.clear();
        editMyMeetingsEvent = null;
    }

    public void onNameEdited() {
        editChanges.add(ChangeType.Name.toString());
    }

    public void onOccurrenceEdited() {
        editChanges.add(ChangeType.Occurrence.toString());
    }

    public void onTimeEdited() {
        editChanges.add(ChangeType.Time.toString());
    }

    public void onAudioOptionsEdited() {
        editChanges.add(ChangeType.AudioOptions.toString());
    }

    public void onPhoneNumbersEdited() {
        editChanges.add(ChangeType.PhoneNumbers.toString());
    }
}
