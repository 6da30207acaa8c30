/*
 * Gson fills the annotated fields from the service's JSON; calendarEventId is set through its
 * setter. The type is kept as the raw string and converted by MeetingType.from on each read, so an
 * unknown type reads as null instead of failing the parse. The query methods combine the raw
 * fields: hasExpired uses isInSession and isInThePast, and isInThePast parses the end time on
 * every call. equals and hashCode use only id and scheduledStartTime.
 */
package com.dalvalix.core.repository.meeting.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Meeting as returned by the meeting service, or scraped from the device calendar (then
 * calendarEventId is set). Expiry and session state are derived from the raw fields on each call.
 * Two meetings are equal when their id and scheduled start time are equal, so a calendar entry of a
 * meeting that the service also returns is the same meeting.
 */
public class MeetingDetails {
  @SerializedName("meetingId")
  private String id;

  @SerializedName("meetingKey")
  private String key;

  /**
   * Kept as the service's string, such as "scheduled"; getType and setType convert it.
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

  @SerializedName("audio")
  private AudioInfo audioInfo;

  @SerializedName("screenSharing")
  private ScreenViewingDetails screenViewingDetails;

  @SerializedName("nativeEndpointDisabled")
  private boolean nativeEndpointDisabled;

  @SerializedName("organizerPromotionDisabled")
  private boolean organizerPromotionDisabled;

  @SerializedName("inSession")
  private boolean inSession;

  @SerializedName("locked")
  private boolean locked;

  // Minutes a session of a free organizer may last; 0 when there is no limit.
  @SerializedName("sessionLimit")
  private int sessionLimit;

  // The server's suggestion for the next hallway poll; 0 when it has none.
  @SerializedName("nextPollIntervalInMs")
  private long nextPollIntervalInMs;

  @SerializedName("features")
  private FeatureDetails featureDetails;

  @SerializedName("endpointFeatures")
  private EndpointFeatures endpointFeatures;

  // The id of the device calendar event this meeting was read from; 0 for a service meeting.
  private long calendarEventId;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getKey() {
    return key;
  }

  /**
   * Null when the stored string is null or matches no MeetingType.
   */
  public MeetingType getType() {
    return MeetingType.from(type);
  }

  public void setType(MeetingType type) {
    // Stores the lowercase name from toString, which from reads back. A null type throws
    // NullPointerException here.
    this.type = type.toString();
  }

  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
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

  public void setScheduledStartTime(String scheduledStartTime) {
    this.scheduledStartTime = scheduledStartTime;
  }

  public String getScheduledEndTime() {
    return scheduledEndTime;
  }

  public void setScheduledEndTime(String scheduledEndTime) {
    this.scheduledEndTime = scheduledEndTime;
  }

  public OrganizerDetails getOrganizerDetails() {
    return organizerDetails;
  }

  public AudioInfo getAudioInfo() {
    return audioInfo;
  }

  public ScreenViewingDetails getScreenViewingDetails() {
    return screenViewingDetails;
  }

  public FeatureDetails getFeatureDetails() {
    return featureDetails;
  }

  public EndpointFeatures getEndpointFeatures() {
    return endpointFeatures;
  }

  public long getCalendarEventId() {
    return calendarEventId;
  }

  public void setCalendarEventId(long calendarEventId) {
    this.calendarEventId = calendarEventId;
  }

  /**
   * Also true whenever screen-sharing details are present, even if the inSession flag is false.
   */
  public boolean isInSession() {
    return inSession || screenViewingDetails != null;
  }

  public boolean isLockedMeeting() {
    return locked;
  }

  public boolean isLockedAndImpromptu() {
    // A null type is never equal to IMPROMPTU, so a locked meeting of unknown type gives false.
    return locked && getType() == MeetingType.IMPROMPTU;
  }

  public int getSessionLimit() {
    return sessionLimit;
  }

  /**
   * A meeting whose session is limited in time is a free organizer's meeting.
   */
  public boolean isFreeMeeting() {
    // For example, a sessionLimit of 40 makes the meeting free, and 0 does not.
    return sessionLimit > 0;
  }

  public long getNextPollIntervalInMs() {
    return nextPollIntervalInMs;
  }

  /**
   * Inverted flag: a missing nativeEndpointDisabled reads false, so the endpoint is enabled by
   * default.
   */
  public boolean isNativeEndpointEnabled() {
    return !nativeEndpointDisabled;
  }

  /**
   * Same inversion, so promotion is supported unless the server disables it.
   */
  public boolean supportsOrganizerPromotion() {
    return !organizerPromotionDisabled;
  }

  /**
   * Impromptu meetings expire once they are not in session, and scheduled ones once their end
   * time passes. Any other type never expires here.
   */
  public boolean hasExpired() {
    // For example, an impromptu meeting with inSession false and no screen-sharing details has
    // expired, while the same meeting with screen-sharing details has not. A recurring or unknown
    // (null) type never expires here.
    return (getType() == MeetingType.IMPROMPTU && !isInSession())
        || (getType() == MeetingType.SCHEDULED && isInThePast());
  }

  /**
   * Compares now with scheduledEndTime read as UTC to the minute. An empty or unparseable end time
   * counts as not past.
   */
  public boolean isInThePast() {
    if (TextUtils.isEmpty(scheduledEndTime)) {
      return false;
    }
    try {
      // Parses only year to minute, from the start of the string. Any text after that, such as
      // seconds or a zone offset, is ignored, so an offset is never applied and the time is always
      // read as UTC.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
      formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date scheduledEnd = formatter.parse(scheduledEndTime);
      // after is strict, so the exact end instant itself is not yet past.
      return new Date().after(scheduledEnd);
    } catch (ParseException e) {
      return false;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    MeetingDetails that = (MeetingDetails) o;
    // Only id and start time count: two instances with both fields null are equal, and a calendar
    // copy with a different subject equals the service meeting.
    return Objects.equals(id, that.id) && Objects.equals(scheduledStartTime, that.scheduledStartTime);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal meetings give equal hash codes.
    return Objects.hash(id, scheduledStartTime);
  }
}
