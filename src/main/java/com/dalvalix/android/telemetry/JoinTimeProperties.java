package com.dalvalix.android.telemetry;

import org.joda.time.Instant;

/**
 * Class to hold temporary data that may come in between two or more scenarios. These help us delay the actual event
 * until it is possible to build the complete event at a certain location.
 */
public class JoinTimeProperties {
    /**
     * Time stamp of the first join attempt.
     */
    private long joinAttemptedTimeStamp;

    /**
     * Stored time to session value.
     */
    private long timeToSession;

    /**
     * Stored exactly as given. This class never computes or clears it.
     */
    private long mcsJoinTime;

    /**
     * Used for calculating the time taken to set the meeting password.
     */
    private long passwordRequiredTimeStamp;

    /**
     * Stores the time stamp when meeting password entry was completed.
     */
    private Instant meetingPasswordEntryTimeStamp;

    /**
     * Stores the time difference between the instant when {@link #onMeetingPasswordRequired()} was called and {@link #setMeetingPasswordEntryTimeStamp()} was called.
     */
    private long meetingPasswordEntryTime;
    /**
     * Time stamp of the first {@link #onHallwayShown()} call.
     */
    private long hallwayInitiatedTime;

    /**
     * A method which sets {@link #joinAttemptedTimeStamp} the first time a join attempt is received
     */
    public void onJoinAttempted() {
        // 0 marks unset, so only the first attempt is kept. Nothing in this class clears it.
        if (joinAttemptedTimeStamp == 0) {
            joinAttemptedTimeStamp = System.currentTimeMillis();
        }
    }

    /**
     * A method which sets {@link #hallwayInitiatedTime} the first time the hallway ui is shown.
     */
    public void onHallwayShown() {
        // As with the join attempt, only the first showing is recorded, and nothing here clears
        // it.
        if (hallwayInitiatedTime == 0) {
            hallwayInitiatedTime = System.currentTimeMillis();
        }
    }

    /**
     * A method to fetch the {@link #hallwayInitiatedTime}.
     * @return time stamp when hallwayInitiatedTime was received.
     */
    public long getHallwayInitiatedTime () {
        return hallwayInitiatedTime;
    }

    /**
     * A method to set the mcsJoinTime
     * @param mcsJoinTime the join time required for MCS calls.
     */
    public void setMcsJoinTime(long mcsJoinTime) {
        this.mcsJoinTime = mcsJoinTime;
    }

    /**
     * A method to fetch the joinTime on Mcs.
     * @return the time taken to join on mcs.
     */
    public long getMcsJoinTime() {
        return mcsJoinTime;
    }

    /**
     * Return {@link #joinAttemptedTimeStamp}, the time stamp of the first join attempt.
     */
    public long getJoinAttemptedTimeStamp() {
        return joinAttemptedTimeStamp;
    }

    /**
     * Set the timeToSession value
     * @param timeToSession the time to session value to store.
     */
    public void setTimeToSession(long timeToSession) {
        this.timeToSession = timeToSession;
    }

    /**
     * A method to get {@link #timeToSession}.
     * @return the stored time to session value.
     */
    public long getTimeToSession() {
        return timeToSession ;
    }
    /**
     * A method to set/record {@link #meetingPasswordEntryTimeStamp} when password submit is initiated.
     * {@link #meetingPasswordEntryTime} is calculated and set here.
     */
    public void setMeetingPasswordEntryTimeStamp() {
        // Milliseconds since the latest onMeetingPasswordRequired call. For example, required at
        // 1000 and submitted at 6500 gives 5500.
        meetingPasswordEntryTime = System.currentTimeMillis() - passwordRequiredTimeStamp;
        meetingPasswordEntryTimeStamp = Instant.now();
    }

    /**
     * A method to fetch the {@link #meetingPasswordEntryTimeStamp} when password submit is initiated.
     * @return The {@link #meetingPasswordEntryTimeStamp} which has the time stamp value.
     */
    public Instant getMeetingPasswordEntryTimeStamp() {
        return meetingPasswordEntryTimeStamp;
    }

    /**
     * A method to get the {@link #meetingPasswordEntryTime}.
     * @return a long value which represents the entire time spent when seeing the meeting password UI and entering the password.
     */
    public long getMeetingPasswordEntryTime() {
        return meetingPasswordEntryTime;
    }

    /**
     * Should be called when the meeting password is required.
     * We start the time stamp from here to see how long it takes to enter the password.
     */
    public void onMeetingPasswordRequired() {
        // Unlike the other stamps, this is overwritten on every call, so a repeated password
        // prompt restarts the measurement.
        passwordRequiredTimeStamp = System.currentTimeMillis();
    }
}
