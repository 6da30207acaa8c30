package com.pelvaro.commoncomponents.audio.data;

import com.pelvaro.commoncomponents.audio.data.api.IPhoneNumber;

public class PhoneNumber implements IPhoneNumber
{
    private final String _number;
    private final String _countryCode;

    public PhoneNumber(String number, String countryCode)
    {
        _number = number;
        _countryCode = countryCode;
    }

    @Override
    public String getNumber()
    {
        return _number;
    }

    @Override
    public String getCountryCode()
    {
        return _countryCode;
    }
}
