/*
 * Holds one audio server's address, ports and name, filled by Gson through the empty constructor
 * or set all at once by the other, with value-based equality.
 */
package com.dalvalix.core.repository.meeting.model;

import com.pelvaro.commoncomponents.audio.data.api.IAudioServer;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class AudioServer implements IAudioServer {
  @SerializedName("ipAddress")
  private String ipAddress;

  @SerializedName("ports")
  private List<Integer> ports;

  @SerializedName("name")
  private String name;

  public AudioServer() {}

  public AudioServer(String ipAddress, List<Integer> ports, String name) {
    this.ipAddress = ipAddress;
    this.ports = ports;
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public List<Integer> getPortList() {
    return ports;
  }

  /**
   * All three fields must match, nulls included; ports compare as lists, so the same ports in a
   * different order make the servers unequal, and a subclass instance never equals this class.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AudioServer that = (AudioServer) o;
    return Objects.equals(ipAddress, that.ipAddress) &&
        Objects.equals(ports, that.ports) &&
        Objects.equals(name, that.name);
  }

  @Override
  public int hashCode() {

    return Objects.hash(ipAddress, ports, name);
  }
}
