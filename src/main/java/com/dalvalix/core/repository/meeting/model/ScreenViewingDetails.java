/*
 * Holds a screen-sharing session's identifiers, keys and tokens as Gson reads them from JSON.
 * There are no setters, so the values stay as deserialization left them, and the getters return
 * them unchanged.
 */
package com.dalvalix.core.repository.meeting.model;

import com.google.gson.annotations.SerializedName;

/**
 * Screen-sharing session data. Its presence alone makes MeetingDetails.isInSession return true.
 */
public class ScreenViewingDetails {
  /**
   * Gson fills each field from the JSON key named in its annotation; a key the response lacks
   * leaves the field null.
   */
  @SerializedName("sessionId")
  private String sessionId;

  @SerializedName("sessionKey")
  private String sessionKey;

  @SerializedName("sessionSecret")
  private String sessionSecret;

  @SerializedName("attendeeToken")
  private String attendeeToken;

  // The versions are boxed, so null means the server omitted them, not zero.
  @SerializedName("commProtocolVersion")
  private Integer commProtocolVersion;

  @SerializedName("nativeEPVersion")
  private Integer nativeEPVersion;

  @SerializedName("organizerToken")
  private String organizerToken;

  @SerializedName("delegationToken")
  private String delegationToken;

  public String getSessionId() {
    return sessionId;
  }

  public String getSessionKey() {
    return sessionKey;
  }

  public String getSessionSecret() {
    return sessionSecret;
  }

  public String getAttendeeToken() {
    return attendeeToken;
  }

  public Integer getCommProtocolVersion() {
    return commProtocolVersion;
  }

  public Integer getNativeEPVersion() {
    return nativeEPVersion;
  }

  public String getOrganizerToken() {
    return organizerToken;
  }

  public String getDelegationToken() {
    return delegationToken;
  }
}
