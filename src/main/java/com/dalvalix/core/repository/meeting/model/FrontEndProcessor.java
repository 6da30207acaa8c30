/*
 * Holds one front end processor's address and port list, filled by Gson or the two-argument
 * constructor, with equality and hashing over both fields.
 */
package com.dalvalix.core.repository.meeting.model;

import com.pelvaro.commoncomponents.audio.data.api.IFrontEndProcessor;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class FrontEndProcessor implements IFrontEndProcessor {
  @SerializedName("ports")
  private List<Integer> ports;

  @SerializedName("ipAddress")
  private String ipAddress;

  public FrontEndProcessor() {}

  public FrontEndProcessor(List<Integer> ports, String ipAddress) {
    this.ports = ports;
    this.ipAddress = ipAddress;
  }

  public List<Integer> getPortList() {
    return ports;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  /**
   * Port lists compare element by element in order, so [1, 2] and [2, 1] make different
   * processors; null fields equal only null, and subclasses never match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    FrontEndProcessor that = (FrontEndProcessor) o;
    return Objects.equals(ports, that.ports) &&
        Objects.equals(ipAddress, that.ipAddress);
  }

  @Override
  public int hashCode() {

    return Objects.hash(ports, ipAddress);
  }
}
