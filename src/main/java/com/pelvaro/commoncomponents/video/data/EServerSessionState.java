/*
 * Pairs each state with a fixed integer: getState gives the value to store, and fromInt turns a
 * stored value back by scanning values().
 */
package com.pelvaro.commoncomponents.video.data;

/**
 * State of the meeting's session on the video servers, as shared in the VcsSessionState setting.
 */
public enum EServerSessionState
{
    eServerSessionNone(0),
    eServerSessionCreated(1),
    eServerSessionStarted(2);

    private final int _state;

    EServerSessionState(int state)
    {
        _state = state;
    }

    public int getState()
    {
        return _state;
    }

    /**
     * An unknown value gives eServerSessionNone.
     */
    public static EServerSessionState fromInt(int state)
    {
        for (EServerSessionState value : values())
        {
            if (value._state == state)
                return value;
        }
        // fromInt(2) gives eServerSessionStarted; 7 and 0 both give eServerSessionNone, so the two
        // cannot be told apart.
        return eServerSessionNone;
    }
}
