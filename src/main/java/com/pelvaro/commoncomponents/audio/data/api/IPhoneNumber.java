/*
 * Read-only pair of a dial-in number's display text and its country.
 */
package com.pelvaro.commoncomponents.audio.data.api;

/**
 * A dial-in number of a meeting.
 */
public interface IPhoneNumber {

    String getDisplayNumber();

    String getCountry();
}
