/*
 * Holds a meeting's audio bridge settings as Gson reads them: the front-end processors and codecs,
 * exposed through the audio component's interfaces, and three feature flags.
 */
package com.dalvalix.core.repository.meeting.model;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.commoncomponents.audio.data.api.ICodec;
import com.pelvaro.commoncomponents.audio.data.api.IFrontEndProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * The conference bridge parameters of a meeting's audio, read by Gson.
 */
public class VoiceConferenceBridge {
  @SerializedName("frontEndProcessors")
  private List<FrontEndProcessor> frontEndProcessors;

  @SerializedName("codecs")
  private List<Codec> codecs;

  /**
   * The flags are primitives, so a key missing from the JSON leaves them false.
   */
  @SerializedName("discontinuousTransmission")
  private boolean discontinuousTransmission;

  @SerializedName("realTimeUpdates")
  private boolean realTimeUpdates;

  @SerializedName("activeSpeakerUpdates")
  private boolean activeSpeakerUpdates;

  /**
   * Each call builds a new list typed by the interface, so callers may change it without touching
   * the model; a null list stays null.
   */
  public List<IFrontEndProcessor> getFrontEndProcessors() {
    return frontEndProcessors == null ? null : new ArrayList<IFrontEndProcessor>(frontEndProcessors);
  }

  public List<ICodec> getCodecs() {
    return codecs == null ? null : new ArrayList<ICodec>(codecs);
  }

  public boolean getDiscontinuousTransmission() {
    return discontinuousTransmission;
  }

  public boolean getRealTimeUpdates() {
    return realTimeUpdates;
  }

  public boolean getActiveSpeakerUpdates() {
    return activeSpeakerUpdates;
  }
}
