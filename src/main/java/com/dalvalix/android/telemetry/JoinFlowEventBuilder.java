package com.dalvalix.android.telemetry;

import com.dalvalix.android.service.api.IJoinStatus;
import com.dalvalix.core.repository.meeting.model.MeetingType;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.TelemetryEvent;
import com.dalvalix.core.telemetry.model.EventName;
import com.dalvalix.core.telemetry.model.GlobalProperty;
import com.dalvalix.core.ui.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The event to record all data regarding the JoinFlow scenario.
 * The JoinFlow starts when a user attempts to join a meeting and ends when
 * <ul>
 * <li> the user successfully joins a meeting, </li>
 * <li> OR when the join fails. </li>
 * </ul>
 */
public class JoinFlowEventBuilder {
    /**
     * Sent as the ActionSource value by the hallway action events below.
     */
    private static final String HALLWAY = "Hallway";
    private ITelemetryManager telemetryManager;
    private Map<String, Object> properties = new HashMap<>();
    /**
     * 0 means the hallway timer is not running. onJoinSuccessful checks this to decide whether to
     * stop the timer.
     */
    private long hallwayInitiationTime = 0;
    private float hallwayDurationInSeconds = 0.0f;
    /**
     * reset() does not clear this. onJoinAttempted sets it back to Attendee.
     */
    private String userRole;

    /**
     * Time to session ranges, for normalizing time to session values
     */
    private enum TimeToSessionRange {
        /**
         * Order matters. getRangeString takes the first constant whose upper limit is at least the
         * time, so the limits must ascend.
         */
        LessThanOne("<1", 1.0),
        OneToOneAndQuarter("1-1.25", 1.25),
        OneAndQuarterToOneAndHalf("1.25-1.50", 1.50),
        OneAndHalfToOneAndThreeQuarters("1.50-1.75", 1.75),
        OneAndThreeQuartersToTwo("1.75-2.00", 2.00),
        TwoToTwoAndQuarters("2.00-2.25", 2.25),
        TwoAndQuarterToTwoAndHalf("2.25-2.50", 2.50),
        TwoAndHalfToTwoAndThreeQuarters("2.50-2.75", 2.75),
        TwoAndThreeQuartersToThree("2.75-3.00", 3.00),
        ThreeToThreeAndQuarter("3.00-3.25", 3.25),
        ThreeAndQuarterToThreeAndHalf("3.25-3.50", 3.50),
        ThreeAndHalfToThreeAndThreeQuarters("3.50-3.75", 3.75),
        ThreeAndThreeQuartersToFour("3.75-4.00", 4.00),
        FourToTen("4-10", 10.0),
        TenToFifteen("10-15", 15.0),
        FifteenToTwenty("15-20", 20.0),
        TwentyAndAbove(">20", Double.MAX_VALUE);

        private String rangeString;
        private double upperLimit;

        /**
         * Initialize a {@link TimeToSessionRange}
         *
         * @param rangeString the string representation of the range
         * @param rangeLimit  the upper limit of the range; the lower limit is given by the previous constant
         */
        TimeToSessionRange(String rangeString, double rangeLimit) {
            this.rangeString = rangeString;
            this.upperLimit = rangeLimit;
        }

        @Override
        public String toString() {
            return rangeString;
        }

        /**
         * Gets the range of the given time in seconds
         *
         * @param time the double value of time in seconds taken to join a meeting
         * @return the range to which the given time belongs
         */
        public static String getRangeString(double time) {
            // Only NaN or positive infinity reach this default, because TwentyAndAbove covers
            // every finite value.
            String rangeStr = TwentyAndAbove.rangeString; // better default rather than null
            for (TimeToSessionRange range : values()) {
                // Upper limits are inclusive. For example, 1.25 gives "1-1.25" and 1.3 gives
                // "1.25-1.50".
                if (time <= range.upperLimit) {
                    rangeStr = range.rangeString;
                    break;
                }
            }
            return rangeStr;
        }
    }

    /**
     * Time in hall way ranges, for normalizing time in hall way values
     */
    private enum TimeInHallwayRange {
        /**
         * Zero's limit is 0.0, so exactly 0 and any negative time map to "0". A time of 0.5 gives
         * "0-1".
         */
        Zero("0", 0.0),
        LessThanOne("0-1", 1.0),
        OneToThree("1-3", 3.0),
        ThreeToSix("3-6", 6.0),
        SixToNine("6-9", 9.0),
        NineToTwelve("9-12", 12.0),
        TwelveToFifteen("12-15", 15.0),
        FifteenToTwenty("15-20", 20.0),
        TwentyToFifty("20-50", 50.0),
        FiftyToHundred("50-100", 100.0),
        HundredAndAbove(">100", Double.MAX_VALUE);

        private String rangeString;
        private double upperLimit;

        /**
         * Initialize a {@link TimeInHallwayRange}
         *
         * @param rangeString the string representation of the range
         * @param rangeLimit  the upper limit of the range; the lower limit is given by the previous constant
         */
        TimeInHallwayRange(String rangeString, double rangeLimit) {
            this.rangeString = rangeString;
            this.upperLimit = rangeLimit;
        }

        @Override
        public String toString() {
            return rangeString;
        }

        /**
         * Gets the range of the given time in seconds
         *
         * @param time the time double value in seconds spent in the hallway
         * @return the range to which the given time belongs
         */
        public static String getRangeString(double time) {
            // Only NaN or positive infinity reach this default, because HundredAndAbove covers
            // every finite value.
            String rangeStr = HundredAndAbove.rangeString; // better default rather than null
            for (TimeInHallwayRange range : values()) {
                if (time <= range.upperLimit) {
                    rangeStr = range.rangeString;
                    break;
                }
            }
            return rangeStr;
        }
    }

    /**
     * Properties of the event
     */
    private enum Property {
        /**
         * setProperty uses the constant names as keys in the event map, so renaming a constant
         * changes the reported key.
         */
        JoinMethod,
        JoinSuccessful,
        MeetingType,
        FailureReason,
        UserRole,
        GotoMeetMeJoin,
        MeetingInitiator,
        TimeInHallway,
        TimeInHallwayRange,
        PasswordUsed,
        TimeToSession,  //in seconds
        TimeToSessionRange,
        ActionSource,
        TimeToSwitch,
        SuggestedNumberUsed,
        Change;
    }

    /**
     * @param telemetryService the interface to a valid instance of {@link ITelemetryManager}
     */
    public JoinFlowEventBuilder(ITelemetryManager telemetryService) {
        this.telemetryManager = telemetryService;
        // The defaults are applied here and reapplied by reset() after it empties the map.
        setDefaults();
    }

    /**
     * Sets default values for some of the properties
     */
    private void setDefaults() {
        // Lets an event with no hallway still report a zero time and the "0" range.
        setProperty(Property.TimeInHallway, 0);
        setProperty(Property.TimeInHallwayRange, TimeInHallwayRange.Zero.toString());
        setProperty(Property.PasswordUsed, false);
    }

    /**
     * Attempts to join a meeting using any valid join method
     *
     * @param joinMethod the method by which the join was initiated
     * @see JoinMethod
     */
    public void onJoinAttempted(JoinMethod joinMethod) {
        // Each attempt resets the role, so setIsOrganizer must be called after this to take
        // effect.
        userRole = "Attendee";
        telemetryManager.incrementGlobalProperty(GlobalProperty.TotalJoinAttempts);
        // A null method is reported as "Unknown".
        if (joinMethod == null) {
            joinMethod = JoinMethod.UNKNOWN;
        }
        setProperty(Property.JoinMethod, joinMethod.toString());
    }


    /**
     * Sets the time taken from join initiation till the session
     *
     * @param timeToSession the time taken to reach the session
     */
    public void setTimeToSession(long timeToSession) {
        // Float.valueOf parses the range back from this string, so the string must be a plain
        // number or NumberFormatException is thrown.
        String timeToSessionStr = TimeUtils.getTimeInSeconds(timeToSession);
        setProperty(Property.TimeToSession, timeToSessionStr);
        setProperty(Property.TimeToSessionRange, TimeToSessionRange.getRangeString(Float.valueOf
                (timeToSessionStr)));
    }

    /**
     * Sets the flag to indicate that the app is trying to join a meeting requiring a password
     */
    public void setMeetingUsedPassword() {
        setProperty(Property.PasswordUsed, true);
    }

    /**
     * Call to indicate that the join succeeded.
     */
    public void onJoinSuccessful() {
        // A started hallway timer is stopped here, so the hallway time runs up to the successful
        // join. Any value from an earlier onHallwayFinished call is recomputed to now.
        if (hallwayInitiationTime != 0) {
            onHallwayFinished();
        }
        setProperty(Property.JoinSuccessful, true);
        setProperty(Property.UserRole, userRole);

        telemetryManager.incrementGlobalProperty(GlobalProperty.TotalJoinSuccesses);

        // Defaults to false only when setIsFirstOrganizer has not set it for this flow.
        if (!properties.containsKey(Property.MeetingInitiator.toString())) {
            setProperty(Property.MeetingInitiator, false);
        }
        TelemetryEvent telemetryEvent = new TelemetryEvent(EventName.JOIN_START_MEETING, properties);
        telemetryManager.trackUsageMetric(EventName.JOIN_START_MEETING);
        // Tracks the event, then clears the properties and the hallway timer for the next join.
        sendEvent(telemetryEvent);
    }

    /**
     * Sets the failure reason as to why the join request failed
     *
     * @param failureReason the enum indicating the exact reason for the failure
     */
    public void onJoinFailed(IJoinStatus.FailureReason failureReason) {
        setProperty(Property.JoinSuccessful, false);
        setProperty(Property.UserRole, userRole);
        // A null reason is reported as "Unknown".
        setProperty(Property.FailureReason, (failureReason != null ? failureReason.toString() : "Unknown"));
        TelemetryEvent joinFailedEvent = new TelemetryEvent(EventName.JOIN_START_MEETING, properties);
        // State is cleared before the alert event. The alert is tracked separately and carries no
        // join properties.
        sendEvent(joinFailedEvent);
        if (failureReason == IJoinStatus.FailureReason.BREAKOUTS_MISSING || failureReason == IJoinStatus.FailureReason.MISSING_CAPABILITIES) {
            onMissingCapabilitiesAlertShown();
        }
    }

    /**
     * Sets the flag to indicate if the user is an organizer is joining a meeting
     *
     * @param isOrganizer true if the join is for an organizer, else false
     */
    public void setIsOrganizer(boolean isOrganizer) {
        userRole = isOrganizer ?
                "Organizer" : "Attendee";
    }

    /**
     * Sets the flag to indicate if a user is the first organizer of a meeting
     *
     * @param isNullOrganizer true if the user is the first organizer, else false
     */
    public void setIsFirstOrganizer(boolean isNullOrganizer) {
        setProperty(Property.MeetingInitiator, isNullOrganizer);
    }

    /**
     * Starts the hallway timer
     */
    public void onHallwayStarted() {
        // Only the first call records the start. Later calls keep it until reset().
        if (hallwayInitiationTime == 0) {
            hallwayInitiationTime = System.currentTimeMillis();
        }
    }

    /**
     * Stops the hallway timer
     */
    public void onHallwayFinished() {
        // Expects onHallwayStarted to have run. The conversion truncates to whole seconds, so 7999
        // ms gives 7, reported as "7.00" with range "6-9".
        hallwayDurationInSeconds = TimeUnit.SECONDS.convert((System.currentTimeMillis() - hallwayInitiationTime),
                TimeUnit.MILLISECONDS);
        setProperty(Property.TimeInHallway, String.format("%.2f", hallwayDurationInSeconds));
        setProperty(Property.TimeInHallwayRange, TimeInHallwayRange.getRangeString(hallwayDurationInSeconds));
    }

    /**
     * Sets the meeting type which is being joined
     *
     * @param meetingType the type of the meeting
     * @see com.dalvalix.core.repository.meeting.model.MeetingType
     */
    public void setMeetingType(MeetingType meetingType) {
        if (meetingType != null) {
            // IMPROMPTU is reported as "MeetNow". A null type leaves any earlier value in place.
            String mType = (meetingType == MeetingType.IMPROMPTU) ? "MeetNow" : meetingType.toString();
            setProperty(Property.MeetingType, mType);
        }
    }

    /**
     * Sets the flag to indicate if it is a G2MM join request
     *
     * @param isG2MMJoin true if it is a G2MM join, else false
     */
    public void setIsG2MMJoin(boolean isG2MMJoin) {
        setProperty(Property.GotoMeetMeJoin, isG2MMJoin);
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
     * Clear the state of the meeting details
     */
    private void reset() {
        hallwayInitiationTime = 0;
        hallwayDurationInSeconds = 0.0f;
        // Clears every property, then reapplies the defaults from setDefaults(). userRole is kept.
        properties.clear();
        setDefaults();
    }

    /**
     * Sends the telemetry event and resets the state
     *
     * @param telemetryEvent the event to be sent
     */
    private void sendEvent(TelemetryEvent telemetryEvent) {
        // Tracks first, then clears state so the next flow starts from the defaults.
        telemetryManager.track(telemetryEvent);
        reset();
    }


    /**
     * These action events are tracked directly rather than through sendEvent, so the pending join
     * properties stay intact.
     */
    public void onMeetingLinkCopied() {
        TelemetryEvent telemetryEvent = new TelemetryEvent(EventName.COPY_MEETING_LINK);
        telemetryEvent.addProperty(Property.ActionSource.toString(), HALLWAY);
        telemetryManager.track(telemetryEvent);
    }

    public void onMeetingInfoCopied() {
        TelemetryEvent telemetryEvent = new TelemetryEvent(EventName.COPY_MEETING_INFO);
        telemetryEvent.addProperty(Property.ActionSource.toString(), HALLWAY);
        telemetryManager.track(telemetryEvent);
    }

    /**
     * source must be non-null. Its enum name is sent as ActionSource.
     */
    public void onInvitationSent(SendInvitationSource source) {
        TelemetryEvent telemetryEvent = new TelemetryEvent(EventName.SEND_INVITATION);
        telemetryEvent.addProperty(Property.ActionSource.toString(), source.toString());
        telemetryManager.track(telemetryEvent);
    }

    public void onSwitchedToPSTN() {
        TelemetryEvent telemetryEvent = new TelemetryEvent(EventName.SWITCH_TO_PHONE_CALL);
        telemetryEvent.addProperty(Property.ActionSource.toString(), HALLWAY);
        telemetryManager.track(telemetryEvent);
    }

    public void onSwitchedToVoIP() {
        TelemetryEvent telemetryEvent = new TelemetryEvent(EventName.SWITCH_TO_VOIP);
        telemetryEvent.addProperty(Property.ActionSource.toString(), HALLWAY);
        telemetryManager.track(telemetryEvent);
    }

    public void onAudioDisconnected() {
        TelemetryEvent telemetryEvent = new TelemetryEvent(EventName.DISCONNECT_FROM_AUDIO);
        telemetryEvent.addProperty(Property.ActionSource.toString(), HALLWAY);
        telemetryManager.track(telemetryEvent);
    }

    /**
     * Carries no properties. onJoinFailed also calls this for the capability-related failure
     * reasons.
     */
    public void onMissingCapabilitiesAlertShown() {
        TelemetryEvent telemetryEvent = new TelemetryEvent(EventName.MISSING_CAPABILITIES_ALERT);
        telemetryManager.track(telemetryEvent);
    }

}
