/*
 * Holds one dial-in number's display text and country, exactly as passed to the constructor.
 */
package com.pelvaro.commoncomponents.audio.data;

import com.pelvaro.commoncomponents.audio.data.api.IPhoneNumber;

public class PhoneNumber implements IPhoneNumber
{
    private final String _displayNumber;
    private final String _country;

    public PhoneNumber(String displayNumber, String country)
    {
        _displayNumber = displayNumber;
        _country = country;
    }

    @Override
    public String getDisplayNumber()
    {
        return _displayNumber;
    }

    @Override
    public String getCountry()
    {
        return _country;
    }
}
