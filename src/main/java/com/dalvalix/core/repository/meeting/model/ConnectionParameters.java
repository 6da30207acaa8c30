/*
 * Read-only holder for the connection part of the audio JSON; AudioInfo reads the bridge, audio
 * PIN, VoIP ticket and itfBillingId from it, each of which stays null when its key is missing.
 */
package com.dalvalix.core.repository.meeting.model;

import com.google.gson.annotations.SerializedName;

public class ConnectionParameters {
  @SerializedName("voiceConferenceBridge")
  private VoiceConferenceBridge voiceConferenceBridge;

  @SerializedName("audioPin")
  private Integer audioPin;

  @SerializedName("voipTicket")
  private String voipTicket;

  @SerializedName("itfBillingId")
  private String itfBillingId;

  public VoiceConferenceBridge getVoiceConferenceBridge() {
    return voiceConferenceBridge;
  }

  public Integer getAudioPin() {
    return audioPin;
  }

  public String getVoipTicket() {
    return voipTicket;
  }

  public String getItfBillingId() {
    return itfBillingId;
  }
}
