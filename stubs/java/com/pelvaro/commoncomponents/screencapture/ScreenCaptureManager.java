// Stand-in for the SDK's screen capture manager (MediaProjection capture, image compression and
// the presenter's screen session on the collaboration server): here sharing starts and stops the
// screen viewing of the loopback meeting's other clients (see
// com.pelvaro.commoncomponents.loopback.LoopbackMeeting). Nothing is captured.
package com.pelvaro.commoncomponents.screencapture;

import android.app.Activity;
import android.content.Intent;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public class ScreenCaptureManager
{
    private final MCSConnector _connector;
    private final EventEmitter _emitter;
    private boolean _authorized;

    public ScreenCaptureManager(MCSConnector connector)
    {
        _connector = connector;
        _emitter = connector.getEmitter("screenCapture");
    }

    public EventEmitter getEmitter()
    {
        return _emitter;
    }

    public void start() throws ApiException
    {
        if (!_authorized)
            throw new ApiException("Screen capture is not authorized");
        if (!_connector.getMeeting().startScreenShare(_connector.getParticipantId()))
            throw new ApiException("Only the presenter can share the screen");
    }

    public void stop()
    {
        _connector.getMeeting().stopScreenShare(_connector.getParticipantId());
    }

    public boolean isAuthorized()
    {
        return _authorized;
    }

    /**
     * The result of the system's screen capture consent: granted when the result is RESULT_OK and
     * the projection data is given.
     */
    public void authorize(int resultCode, Intent data)
    {
        _authorized = resultCode == Activity.RESULT_OK && data != null;
    }
}
