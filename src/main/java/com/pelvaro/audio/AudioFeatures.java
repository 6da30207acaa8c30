/*
 * An immutable set of audio engine flags fixed at construction; the only flag is ACI, which
 * isACIEnabled returns.
 */
package com.pelvaro.audio;

/**
 * Optional features of the audio engine for a connection.
 */
public class AudioFeatures
{
    private final boolean _aciEnabled;

    public AudioFeatures(boolean aciEnabled)
    {
        _aciEnabled = aciEnabled;
    }

    public boolean isACIEnabled()
    {
        return _aciEnabled;
    }
}
