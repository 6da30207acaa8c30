package com.pelvaro.commoncomponents.audio.data.api;

/**
 * A dial-in number of the audio conference.
 */
public interface IPhoneNumber
{
    String getNumber();

    String getCountryCode();
}
