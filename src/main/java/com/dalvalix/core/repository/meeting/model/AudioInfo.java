/*
 * Holds the audio part of a meeting as Gson maps it from JSON and exposes it through IAudioInfo.
 * Most IAudioInfo getters reach through connectionParameters to its VoiceConferenceBridge, or
 * through voiceGateway. When that part is absent, they fall back to null for lists and strings and
 * to false for flags. The raw audioType string is kept as received and only turned into the nested
 * AudioType enum on demand, which isSupported uses to decide whether a requested mode is covered.
 */
package com.dalvalix.core.repository.meeting.model;

import com.pelvaro.commoncomponents.audio.aqm.environment.TelemetryEnvironment;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IAudioServer;
import com.pelvaro.commoncomponents.audio.data.api.ICodec;
import com.pelvaro.commoncomponents.audio.data.api.IFrontEndProcessor;
import com.pelvaro.commoncomponents.audio.data.api.IPhoneNumber;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "Duplicates"})
public class AudioInfo implements IAudioInfo {
  @SerializedName("conferenceId")
  private String conferenceId;

  @SerializedName("voiceGateway")
  private VoiceGateway voiceGateway;

  @SerializedName("privateMessage")
  private String privateMessage;

  @SerializedName("phoneNumbers")
  private List<PhoneNumber> phoneNumbersWithDetails;

  @SerializedName("accessCode")
  private String accessCode;

  @SerializedName("audioType")
  private String audioType;

  @SerializedName("connectionParameters")
  private ConnectionParameters connectionParameters;

  // Primitive, so a response without this key leaves it false.
  @SerializedName("isDialOut")
  private boolean isDialOut;

  @SerializedName("accessCodeType")
  private AccessCodeType accessCodeType;

  // Has no @SerializedName; only setTelemetryEnvironment and getTelemetryEnvironment touch it
  // here.
  private TelemetryEnvironment telemertyEnvironment;

  // Needs a non-null argument, since switching on a null enum throws NullPointerException. An
  // unrecognised stored type gives false. A stored "voipAndPstn" satisfies VOIP_ONLY, PSTN_ONLY
  // and VOIP_AND_PSTN, while a stored "voip" satisfies only VOIP_ONLY, so the combined mode covers
  // each single mode but not the reverse.
  public boolean isSupported(AudioType audioType) {
    AudioType commsAudio = AudioType.from(this.audioType);

    if (commsAudio == null) return false;

    switch (audioType) {
      case VOIP_ONLY:
        return (commsAudio == AudioType.VOIP_ONLY) || (commsAudio == AudioType.VOIP_AND_PSTN);

      case PSTN_ONLY:
        return (commsAudio == AudioType.PSTN_ONLY) || (commsAudio == AudioType.VOIP_AND_PSTN);

      case VOIP_AND_PSTN:
        return (commsAudio == AudioType.VOIP_AND_PSTN);

      case CUSTOM:
        return commsAudio == AudioType.CUSTOM;
      case NONE:
        return commsAudio == AudioType.NONE;
    }

    return false;
  }

  // Returns null when the stored string matches no AudioType, so callers must check before
  // switching on it.
  public AudioType getType() {
    return AudioType.from(this.audioType);
  }

  public String getConferenceId() {
    return this.conferenceId;
  }

  // Shared by the codec, front end processor and flag getters below as their single null-safe path
  // to the bridge.
  public VoiceConferenceBridge getVoiceConferenceBridge() {
    if (this.connectionParameters != null) {
      return this.connectionParameters.getVoiceConferenceBridge();
    } else {
      return null;
    }
  }

  public String getPrivateMessage() {
    return this.privateMessage;
  }

  public List<PhoneNumber> getPhoneNumbersWithDetails() {
    return this.phoneNumbersWithDetails;
  }

  public VoiceGateway getVoiceGateway() {
    return this.voiceGateway;
  }

  public void setAudioType(String audioType) {
    this.audioType = audioType;
  }

  public void setAccessCode(String accessCode) {
    this.accessCode = accessCode;
  }

  public void setConferenceId(String conferenceId) {
    this.conferenceId = conferenceId;
  }

  public void setConnectionParameters(ConnectionParameters connectionParameters) {
    this.connectionParameters = connectionParameters;
  }

  public void setPrivateMessage(String privateMessage) {
    this.privateMessage = privateMessage;
  }

  public void setPhoneNumbersWithDetails(List<PhoneNumber> phoneNumbersWithDetails) {
    this.phoneNumbersWithDetails = phoneNumbersWithDetails;
  }

  public boolean isDialOut() {
    return isDialOut;
  }

  @Override
  public Boolean isDisableUdp() {
    // Inverts the gateway's UDP flag; without a gateway, UDP is reported as not disabled.
    if (voiceGateway != null) {
      return !voiceGateway.isUdpEnabled();
    }
    return false;
  }

  @Override
  public List<IPhoneNumber> getPhoneNumbers() {
    // Copies into a fresh list typed as IPhoneNumber, since a List<PhoneNumber> is not a
    // List<IPhoneNumber>; the elements are shared, and a null source stays null instead of
    // becoming empty.
    List<IPhoneNumber> phoneNumbers = null;
    if (phoneNumbersWithDetails != null) {
      phoneNumbers = new ArrayList<>();
      phoneNumbers.addAll(phoneNumbersWithDetails);
    }
    return phoneNumbers;
  }

  @Override
  public void setBuildVersionCode(String s) {
    //do nothing
  }

  @Override
  public List<IFrontEndProcessor> getFrontEndProcessorList() {
    VoiceConferenceBridge conferenceBridge = getVoiceConferenceBridge();

    if (conferenceBridge != null) {
      return conferenceBridge.getFrontEndProcessors();
    }

    return null;
  }

  @Override
  public void setProduct(Product product) {
    //do nothing
  }

  @Override
  public TelemetryEnvironment getTelemetryEnvironment() {
    return telemertyEnvironment;
  }

  @Override
  public void setTelemetryEnvironment(TelemetryEnvironment environment) {
    telemertyEnvironment = environment;
  }


  @Override
  public List<ICodec> getCodecList() {
    VoiceConferenceBridge conferenceBridge = getVoiceConferenceBridge();

    if (conferenceBridge != null) {
      return conferenceBridge.getCodecs();
    }

    return null;
  }

  @Override
  public String getAudioType() {
    return this.audioType;
  }

  // Like the other Boolean flags read from the bridge, this is false, not null, when there is no
  // bridge.
  @Override
  public Boolean isDiscontinuousTransmission() {
    VoiceConferenceBridge conferenceBridge = getVoiceConferenceBridge();

    if (conferenceBridge != null) {
      return conferenceBridge.getDiscontinuousTransmission();
    }
    return false;
  }

  // Fixed value; setProduct above ignores its argument, so this never changes.
  @Override
  public Product getProduct() {
    return Product.G2M;
  }

  @Override
  public String getVoipTicket() {
    if (connectionParameters != null) {
      return connectionParameters.getVoipTicket();
    }
    return null;
  }

  @Override
  public String getItfBillingId() {
    if (connectionParameters != null) {
      return connectionParameters.getItfBillingId();
    }

    return null;
  }

  @Override
  public void setAccessCodeType(AccessCodeType accessCodeType) {
    this.accessCodeType = accessCodeType;
  }

  @Override
  public AccessCodeType getAccessCodeType() {
    return this.accessCodeType;
  }

  @Override
  public String getCustomAudioInfo() {
    return null;
  }

  @Override
  public String getAccessCode() {
    return accessCode;
  }

  @Override
  public Integer getAudioPin() {
    if (connectionParameters != null) {
      return connectionParameters.getAudioPin();
    }
    return null;
  }

  @Override
  public Boolean isRealTimeUpdatesEnabled() {
    VoiceConferenceBridge conferenceBridge = getVoiceConferenceBridge();

    if (conferenceBridge != null) {
      return conferenceBridge.getRealTimeUpdates();
    }

    return false;
  }

  // A constant string, unaffected by setBuildVersionCode, which ignores its input.
  @Override
  public String getBuildVersionCode() {
    return String.valueOf(254);
  }

  // Null, not empty, when the response had no voiceGateway.
  @Override
  public List<IAudioServer> getAudioServerList() {
    if (voiceGateway != null) {
      return voiceGateway.getServers();
    }

    return null;
  }

  @Override
  public Boolean isActiveSpeakerUpdatesEnabled() {
    VoiceConferenceBridge conferenceBridge = getVoiceConferenceBridge();

    if (conferenceBridge != null) {
      return conferenceBridge.getActiveSpeakerUpdates();
    }

    return false;
  }

  // Pairs each mode with the string used for it in the JSON audioType field; toString returns that
  // string, not the constant name, so CUSTOM prints as "private".
  public enum AudioType {
    VOIP_ONLY("voip"),
    PSTN_ONLY("pstn"),
    VOIP_AND_PSTN("voipAndPstn"),
    CUSTOM("private"),
    NONE("none");

    private String type;

    AudioType(String type) {
      this.type = type;
    }

    @Override
    public String toString() {
      return type;
    }

    /**
     * Matches case-insensitively, so "VOIPANDPSTN" yields VOIP_AND_PSTN; null or unknown input
     * gives null rather than an exception, because equalsIgnoreCase(null) is false.
     */
    public static AudioType from(String type) {
      for (final AudioType audioType : AudioType.values()) {
        final String t = audioType.type;
        if (t != null && t.equalsIgnoreCase(type)) {
          return audioType;
        }
      }
      return null;
    }
  }
}
