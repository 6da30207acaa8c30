/*
 * Gson body for updating a meeting: schedule times as plain strings, subject, meeting type,
 * password flag, co-organizer keys and a nested Audio block. Setters store values as given, with
 * no checks. Because object fields left null are omitted by Gson's default settings, a caller
 * sends only what it sets, except passwordRequired.
 */
package com.dalvalix.android.networking.request;

import com.google.gson.annotations.SerializedName;
import com.dalvalix.core.repository.meeting.model.MeetingType;

public class UpdateMeetingRequest {

    /**
     * The start and end times are passed through as text; nothing here checks their format or that
     * the end comes after the start.
     */
    @SerializedName("scheduledEndTime")
    private String scheduledEndTime;

    @SerializedName("audio")
    private Audio audioDetails;

    @SerializedName("scheduledStartTime")
    private String scheduledStartTime;

    @SerializedName("subject")
    private String subject;

    @SerializedName("meetingType")
    private String meetingType;

    /**
     * As a primitive, this is always written, as false when never set, so an update cannot leave
     * the server's password setting untouched.
     */
    @SerializedName("passwordRequired")
    private boolean passwordRequired;

    /**
     * The setter stores the caller's array reference, so changing that array before serialization
     * changes what is sent.
     */
    @SerializedName("coorganizerKeys")
    private String coorganizerKeys[];

    public String getScheduledEndTime() {
        return scheduledEndTime;
    }

    public Audio getAudioDetails() {
        return audioDetails;
    }

    public String getScheduledStartTime() {
        return scheduledStartTime;
    }

    public String getSubject() {
        return subject;
    }

    public String getMeetingType() {
        return meetingType;
    }

    /**
     * Stores the enum's toString() text rather than the enum, and a null type throws a
     * NullPointerException here.
     */
    public void setMeetingType(MeetingType type) {
        this.meetingType = type.toString();
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setScheduledStartTime(String scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public void setScheduledEndTime(String scheduledEndTime) {
        this.scheduledEndTime = scheduledEndTime;
    }

    public void setPasswordRequired(boolean passwordRequired) {
        this.passwordRequired = passwordRequired;
    }

    public void setCoorganizerKeys(String[] coorganizerKeys) {
        this.coorganizerKeys = coorganizerKeys;
    }

    public void setAudioDetails(Audio audioDetails) {
        this.audioDetails = audioDetails;
    }

    /**
     * Audio settings for the update: the audio type text, a private message and the toll and
     * toll-free country lists, each kept as the caller passed it.
     */
    public static class Audio {
        @SerializedName("audioType")
        private String audioType;

        @SerializedName("privateMessage")
        private String privateMessage;

        @SerializedName("tollCountries")
        private String tollCountries[];

        @SerializedName("tollFreeCountries")
        private String tollFreeCountries[];

        public void setAudioType(String audioType) {
            this.audioType = audioType;
        }

        public void setPrivateMessage(String privateMessage) {
            this.privateMessage = privateMessage;
        }

        public void setTollCountries(String[] tollCountries) {
            this.tollCountries = tollCountries;
        }

        public void setTollFreeCountries(String[] tollFreeCountries) {
            this.tollFreeCountries = tollFreeCountries;
        }

        public String getAudioType() {
            return audioType;
        }

        public String getPrivateMessage() {
            return privateMessage;
        }

        public String[] getTollCountries() {
            return tollCountries;
        }

        public String[] getTollFreeCountries() {
            return tollFreeCountries;
        }
    }
}
