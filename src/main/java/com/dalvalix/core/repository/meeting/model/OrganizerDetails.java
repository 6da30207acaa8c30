/*
 * Plain Gson model of four strings. email has a getter but no setter, so only deserialization
 * fills it. Any field missing from the JSON stays null.
 */
package com.dalvalix.core.repository.meeting.model;

import com.google.gson.annotations.SerializedName;

/**
 * The organizer of a meeting, as the meeting service returns it.
 */
public class OrganizerDetails {
  @SerializedName("organizerKey")
  private String organizerKey;

  @SerializedName("firstName")
  private String firstName;

  @SerializedName("lastName")
  private String lastName;

  @SerializedName("email")
  private String email;

  public String getOrganizerKey() {
    return organizerKey;
  }

  public void setOrganizerKey(String organizerKey) {
    this.organizerKey = organizerKey;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getEmail() {
    return email;
  }
}
