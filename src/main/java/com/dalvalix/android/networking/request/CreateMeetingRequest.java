/*
 * Gson-mapped body for creating a meeting, filled through setters before serialization. Each
 * field's SerializedName fixes its JSON key, and the nested Audio and Video classes become the
 * "audio" and "video" objects. Reference and array fields left unset stay null, and Gson's default
 * settings omit null fields from the output. The boolean passwordRequired is always written, as
 * false unless set.
 */
package com.dalvalix.android.networking.request;

import com.google.gson.annotations.SerializedName;
import com.dalvalix.android.data.MeetingType;

/**
 * Representation of the createMeeting request
 */

public class CreateMeetingRequest {
    /**
     * Holds the string form of a MeetingType rather than the enum, so the JSON carries whatever
     * MeetingType.toString returns.
     */
    @SerializedName("meetingType")
    private String meetingType;

    @SerializedName("subject")
    private String subject;

    @SerializedName("scheduledStartTime")
    private String scheduledStartTime;

    @SerializedName("scheduledEndTime")
    private String scheduledEndTime;

    @SerializedName("passwordRequired")
    private boolean passwordRequired;

    /**
     * Array fields are stored by reference, so later changes to the caller's array show up in the
     * serialized request.
     */
    @SerializedName("coorganizerKeys")
    private String[] coorganizerKeys;

    @SerializedName("audio")
    private Audio audioDetails;

    @SerializedName("video")
    private Video videoDetails;

    /**
     * Serialized as the "audio" object; the toll and toll-free country arrays are sent separately,
     * and either may be null and then omitted.
     */
    public static class Audio {
        @SerializedName("audioType")
        private String audioType;
        @SerializedName("privateMessage")
        private String privateMessage;
        @SerializedName("tollCountries")
        private String[] tollCountries;
        @SerializedName("tollFreeCountries")
        private String[] tollFreeCountries;

        public void setAudioType(String type) {audioType = type;}
        public void setPrivateMessage(String msg) {privateMessage = msg;}
        public void setTollCountries(String[] countries) {tollCountries = countries;}
        public void setTollFreeCountries(String[] countries) {tollFreeCountries = countries; }

        public String getAudioType() {return audioType;}
        public String getPrivateMessage() {return privateMessage;}
        public String[] getTollCountries() {return tollCountries;}
        public String[] getTollFreeCountries() {return tollFreeCountries;}
    }

    /**
     * Serialized as the "video" object; it has only a setter, so its protocolVersion can be
     * written but not read back here.
     */
    public static class Video {
        @SerializedName("protocolVersion")
        private String protocolVersion;

        public void setProtocolVersion(String pv) {protocolVersion = pv;}
    }

    /**
     * Converts the enum with toString at call time, so mt must be non-null or this call throws.
     */
    public void setMeetingType(MeetingType mt) {meetingType = mt.toString();}
    public void setSubject(String sub) {subject = sub;}
    public void setScheduledStartTime(String st) {scheduledStartTime = st;}
    public void setScheduledEndTime(String endTime) {scheduledEndTime = endTime;}
    public void setPasswordRequired(boolean pr) {passwordRequired = pr;}
    public void setCoorganizerKeys(String[] ck) {coorganizerKeys = ck;}
    public void setAudioDetails(Audio ad) {audioDetails = ad;}
    public void setVideoDetails(Video vd) {videoDetails = vd;}

    public String getMeetingType() {return meetingType;}
    public String getSubject() {return subject;}
    public String getScheduledStartTime() {return scheduledStartTime;}
    public String getScheduledEndTime() {return scheduledEndTime;}
    public boolean isPasswordRequired() {return passwordRequired;}
    public String[] getCoorganizerKeys() {return coorganizerKeys;}
    public Audio getAudioDetails() {return audioDetails;}
    public Video getVideoDetails() {return videoDetails;}
}
