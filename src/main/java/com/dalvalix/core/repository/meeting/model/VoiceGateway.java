/*
 * Holds a meeting's voice gateway settings as Gson reads them: whether UDP may be used, and which
 * audio servers to reach.
 */
package com.dalvalix.core.repository.meeting.model;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.commoncomponents.audio.data.api.IAudioServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice gateway of a meeting's audio, read by Gson.
 */
public class VoiceGateway {
  /**
   * This is a primitive, so an absent udpEnabled key reads as false.
   */
  @SerializedName("udpEnabled")
  private boolean udpEnabled;

  @SerializedName("servers")
  private List<AudioServer> servers;

  public boolean isUdpEnabled() {
    return udpEnabled;
  }

  // Copies into a new list so the element type widens to IAudioServer; a null list stays null.
  public List<IAudioServer> getServers() {
    return servers == null ? null : new ArrayList<IAudioServer>(servers);
  }
}
