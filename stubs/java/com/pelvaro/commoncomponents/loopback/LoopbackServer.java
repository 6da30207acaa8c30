// Stand-in for the meeting's collaboration, video and voice servers (and the SDK's native engines):
// an in-process loopback meeting. No network, no native code. This class is the server's directory
// of meetings, keyed by meeting id.
package com.pelvaro.commoncomponents.loopback;

import java.util.HashMap;
import java.util.Map;

public final class LoopbackServer
{
    private static final Map<String, LoopbackMeeting> _meetings = new HashMap<String, LoopbackMeeting>();

    private LoopbackServer()
    {
    }

    /**
     * The meeting with this id, created empty on first use.
     */
    public static synchronized LoopbackMeeting meeting(String meetingId)
    {
        String key = meetingId == null ? "" : meetingId;
        LoopbackMeeting meeting = _meetings.get(key);
        if (meeting == null)
        {
            meeting = new LoopbackMeeting(key);
            _meetings.put(key, meeting);
        }
        return meeting;
    }

    public static synchronized LoopbackMeeting find(String meetingId)
    {
        return _meetings.get(meetingId == null ? "" : meetingId);
    }

    /**
     * Ends and forgets every meeting (between tests).
     */
    public static synchronized void reset()
    {
        for (LoopbackMeeting meeting : _meetings.values())
            meeting.shutdown();
        _meetings.clear();
    }
}
