/*
 * Maps each engine result to a fixed integer code, returned by code(); eNoError is 0.
 */
package com.pelvaro.commoncomponents.universal.foundation.debugging;

/**
 * Result codes of the SDK's engine calls.
 */
public enum ECError
{
    eNoError(0),
    eFailed(1),
    eInvalidState(2),
    eInvalidParameter(3);

    private final int _code;

    ECError(int code)
    {
        _code = code;
    }

    public int code()
    {
        return _code;
    }
}
