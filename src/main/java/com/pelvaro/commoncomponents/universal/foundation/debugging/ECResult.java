/*
 * Wraps one ECError and exposes only its numeric code; a null error is accepted here but makes
 * code() throw NullPointerException.
 */
package com.pelvaro.commoncomponents.universal.foundation.debugging;

/**
 * The outcome of an engine call: an ECError code.
 */
public class ECResult
{
    private final ECError _error;

    public ECResult(ECError error)
    {
        _error = error;
    }

    public int code()
    {
        return _error.code();
    }
}
