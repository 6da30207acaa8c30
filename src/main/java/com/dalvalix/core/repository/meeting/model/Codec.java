/*
 * Holds one audio codec's settings as a name plus nullable Integers, so keys absent from the JSON
 * stay null rather than zero; getters return fields unchanged and equality covers all six fields.
 */
package com.dalvalix.core.repository.meeting.model;

import com.pelvaro.commoncomponents.audio.data.api.ICodec;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Codec implements ICodec {
  @SerializedName("name")
  private String name;

  @SerializedName("bitrate")
  private Integer bitrate;

  @SerializedName("channels")
  private Integer channels;

  @SerializedName("frameLength")
  private Integer frameLength;

  @SerializedName("payloadType")
  private Integer payloadType;

  @SerializedName("samplingRate")
  private Integer samplingRate;

  /**
   * Used by Gson, which then sets fields by reflection; all fields start null.
   */
  public Codec() {}

  public Codec(String name, Integer bitrate, Integer channels, Integer frameLength, Integer payloadType, Integer samplingRate) {
    this.name = name;
    this.bitrate = bitrate;
    this.channels = channels;
    this.frameLength = frameLength;
    this.payloadType = payloadType;
    this.samplingRate = samplingRate;
  }

  @Override
  public Integer getPayloadType() {
    return payloadType;
  }

  @Override
  public Integer getFrameLength() {
    return frameLength;
  }

  @Override
  public Integer getSamplingRate() {
    return samplingRate;
  }

  @Override
  public Integer getBitrate() {
    return bitrate;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Integer getChannels() {
    return channels;
  }

  /**
   * Two codecs are equal only if name, bitrate, channels, frame length, payload type and sampling
   * rate all match, with null matching only null, so a codec missing its bitrate never equals one
   * that has it.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Codec codec = (Codec) o;
    return Objects.equals(name, codec.name) &&
        Objects.equals(bitrate, codec.bitrate) &&
        Objects.equals(channels, codec.channels) &&
        Objects.equals(frameLength, codec.frameLength) &&
        Objects.equals(payloadType, codec.payloadType) &&
        Objects.equals(samplingRate, codec.samplingRate);
  }

  /**
   * Hashes the same six fields that equals compares, so equal codecs always produce equal hash
   * codes.
   */
  @Override
  public int hashCode() {

    return Objects.hash(name, bitrate, channels, frameLength, payloadType, samplingRate);
  }
}
