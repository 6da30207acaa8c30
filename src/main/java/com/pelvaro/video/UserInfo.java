/*
 * Immutable holder of a display name and a user id, both stored exactly as given, null included,
 * with no parsing or validation of either.
 */
package com.pelvaro.video;

/**
 * The sender of a video stream: its display name carries the sender's participant id as a decimal
 * string.
 */
public class UserInfo
{
    private final String _displayName;
    private final String _userId;

    public UserInfo(String displayName, String userId)
    {
        _displayName = displayName;
        _userId = userId;
    }

    public String getDisplayName()
    {
        return _displayName;
    }

    public String getUserId()
    {
        return _userId;
    }
}
