/*
 * Plain Gson holder for a meeting's feature settings; both fields are primitives, so missing keys
 * read as zero maximum attendees and chat not allowed rather than null.
 */
package com.dalvalix.core.repository.meeting.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "Duplicates"})
public class FeatureDetails {
  @SerializedName("maxAttendees")
  private int maxAttendees;

  @SerializedName("chatAllowed")
  private boolean chatAllowed;

  public int getMaxAttendees() {
    return maxAttendees;
  }

  public void setMaxAttendees(int maxAttendees) {
    this.maxAttendees = maxAttendees;
  }

  public boolean isChatAllowed() {
    return chatAllowed;
  }

  public void setChatAllowed(boolean chatAllowed) {
    this.chatAllowed = chatAllowed;
  }
}
