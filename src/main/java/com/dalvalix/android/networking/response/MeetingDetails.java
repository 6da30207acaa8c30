/*
 * Gson-mapped description of one meeting. The meeting type and times are kept as raw strings and
 * interpreted on demand: getType and hasExpired convert the type through MeetingType.from, and
 * isInThePast parses scheduledEndTime. Expiry is derived, not stored. It combines the type, the
 * in-session state and the end time, so setters that change any of these also change hasExpired.
 */
package com.dalvalix.android.networking.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dalvalix.android.data.MeetingType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MeetingDetails {
    @SerializedName("meetingId")
    private String id;

    @SerializedName("meetingKey")
    private String key;

    /**
     * Raw server string; getType returns MeetingType.from of it, and both setType overloads write
     * into it.
     */
    @SerializedName("meetingType")
    private String type;

    @SerializedName("subject")
    private String subject;

    @SerializedName("description")
    private String description;

    @SerializedName("passwordRequired")
    private boolean passwordRequired;

    @SerializedName("scheduledStartTime")
    private String scheduledStartTime;

    @SerializedName("scheduledEndTime")
    private String scheduledEndTime;

    @SerializedName("organizer")
    private OrganizerDetails organizerDetails;

    @SerializedName("displayTimeZone")
    private String displayTimeZone;

    @SerializedName("audio")
    private AudioDetails audioDetails;

    @SerializedName("screenSharing")
    private ScreenViewingDetails screenViewingDetails;

    @SerializedName("nativeEndpointDisabled")
    private boolean nativeEndpointDisabled;

    @SerializedName("organizerPromotionDisabled")
    private boolean organizerPromotionDisabled;

    /**
     * Package-private, unlike the other fields; isInSession also reports true whenever screen
     * sharing details are present.
     */
    @SerializedName("inSession")
    boolean inSession;

    @SerializedName("features")
    private FeatureDetails featureDetails;

    @SerializedName("video")
    private VideoDetails videoDetails;

    public VideoDetails getVideoDetails() {
        return videoDetails;
    }

    public void setScheduledStartTime(String time) {
        scheduledStartTime = time;
    }

    public void setScheduledEndTime(String time) {
        scheduledEndTime = time;
    }

    public void setInSession(boolean inSession) { this.inSession = inSession; }

    public String getId() {
        return id;
    }

    public MeetingType getType() {
        return MeetingType.from(type);
    }

    /**
     * Stores t.toString(), so t must be non-null; the String overload below stores its argument
     * unchanged.
     */
    public void setType(MeetingType t) {
        type = t.toString();
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPasswordRequired() {
        return passwordRequired;
    }

    public String getScheduledStartTime() {
        return scheduledStartTime;
    }

    public String getScheduledEndTime() {
        return scheduledEndTime;
    }

    public OrganizerDetails getOrganizerDetails() {
        return organizerDetails;
    }

    public AudioDetails getAudioDetails() {
        return audioDetails;
    }

    public ScreenViewingDetails getScreenViewingDetails() {
        return screenViewingDetails;
    }

    public String getKey() {
        return key;
    }

    public void setDisplayTimeZone(String timeZone) {
        this.displayTimeZone = timeZone;
    }

    public void setOrganizer(OrganizerDetails od) {
        organizerDetails = od;
    }

    /**
     * A meeting counts as in session either when the server flag is set or when it carries screen
     * sharing details, even with the flag false.
     */
    public boolean isInSession() {
        return this.inSession || (screenViewingDetails != null);
    }

    /**
     * Impromptu meetings expire as soon as they are not in session, and scheduled meetings expire
     * once their end time has passed. Meetings of any other type, or with an unrecognised type
     * string, never report expiry.
     */
    public boolean hasExpired(){
        return (MeetingType.from(type) == MeetingType.IMPROMPTU && !isInSession())
                || (MeetingType.from(type) == MeetingType.SCHEDULED && isInThePast());
    }

    /**
     * Parses scheduledEndTime as UTC in the pattern yyyy-MM-dd'T'HH:mm and compares it to the
     * current time. parse(String) reads only the leading match, so trailing seconds or zone text
     * are ignored. An empty, null or unparsable end time yields false.
     */
    public boolean isInThePast(){
        boolean isInThePast = false;
        if(!TextUtils.isEmpty(scheduledEndTime)) {
            try {
                Date now = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date scheduledEnd = formatter.parse(scheduledEndTime);
                isInThePast = now.after(scheduledEnd);
            } catch (ParseException e) {
            }
        }
        return isInThePast;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPasswordRequired(boolean passwordRequired) {
        this.passwordRequired = passwordRequired;
    }

    public void setOrganizerDetails(OrganizerDetails organizerDetails) {
        this.organizerDetails = organizerDetails;
    }

    public void setAudioDetails(AudioDetails audioDetails) {
        this.audioDetails = audioDetails;
    }

    public void setScreenViewingDetails(ScreenViewingDetails screenViewingDetails) {
        this.screenViewingDetails = screenViewingDetails;
    }

    /**
     * The JSON field is a "disabled" flag, so this and supportsOrganizerPromotion return its
     * negation, and a missing key reads as enabled.
     */
    public boolean isNativeEndpointEnabled() {
        return !nativeEndpointDisabled;
    }

    public boolean supportsOrganizerPromotion() {
        return !organizerPromotionDisabled;
    }

    public FeatureDetails getFeatureDetails() {
        return featureDetails;
    }
}
