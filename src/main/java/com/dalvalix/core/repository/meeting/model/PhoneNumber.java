/*
 * Gson reads the country, raw number, display number and toll-free flag; the two country fields
 * are set through their setters. Being Serializable lets instances be put into a Bundle or an
 * Intent. compareTo orders numbers by countryDisplayName alone.
 */
package com.dalvalix.core.repository.meeting.model;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.commoncomponents.audio.data.api.IPhoneNumber;

import java.io.Serializable;

/**
 * A dial-in number of a meeting, read by Gson. countryCode and countryDisplayName are set by the
 * screens that build a meeting request, which keep their country choices in a TreeMap ordered by
 * that display name.
 */
public class PhoneNumber implements IPhoneNumber, Serializable, Comparable<PhoneNumber> {
  @SerializedName("country")
  private String country;

  @SerializedName("number")
  private String rawNumber;

  @SerializedName("displayNumber")
  private String displayNumber;

  /**
   * False when the JSON omits it.
   */
  @SerializedName("tollFree")
  private boolean tollFree;

  private String countryCode;

  private String countryDisplayName;

  @Override
  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public String getRawNumber() {
    return rawNumber;
  }

  public void setRawNumber(String rawNumber) {
    this.rawNumber = rawNumber;
  }

  @Override
  public String getDisplayNumber() {
    return displayNumber;
  }

  public void setDisplayNumber(String displayNumber) {
    this.displayNumber = displayNumber;
  }

  public boolean isTollFree() {
    return tollFree;
  }

  public void setTollFree(boolean tollFree) {
    this.tollFree = tollFree;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public String getCountryDisplayName() {
    return countryDisplayName;
  }

  public void setCountryDisplayName(String countryDisplayName) {
    this.countryDisplayName = countryDisplayName;
  }

  @Override
  public int compareTo(PhoneNumber phoneNumber) {
    // Both numbers must have countryDisplayName set, or this throws NullPointerException.
    // String.compareTo is case-sensitive, so "Zambia" sorts before "austria". Two numbers of the
    // same country compare as 0, whatever their digits.
    return getCountryDisplayName().compareTo(phoneNumber.getCountryDisplayName());
  }
}
