// Stand-in for the SDK's screen viewing manager (the viewer's screen session on the collaboration
// server and the native screen-image decompressor): here the presenter's screen image comes whole
// from the loopback meeting (see com.pelvaro.commoncomponents.loopback.LoopbackMeeting) and is
// shown in the TensileImageView while subscribed.
package com.pelvaro.commoncomponents.screenviewing;

import android.graphics.Bitmap;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.screenviewing.rendering.TensileImageView;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public class ScreenViewingManager
{
    private final MCSConnector _connector;
    private final EventEmitter _emitter;
    private TensileImageView _view;
    private volatile boolean _subscribed;
    private boolean _initialized;

    public ScreenViewingManager(MCSConnector connector)
    {
        _connector = connector;
        _emitter = connector.getEmitter(LoopbackMeeting.SCREEN_VIEWING);
    }

    public synchronized void initialize()
    {
        if (_initialized)
            return;
        _initialized = true;
        _emitter.on("screenImageUpdated", this, args -> {
            TensileImageView view = getView();
            if (_subscribed && view != null)
                view.setScreenBitmap((Bitmap) args[0]);
            return false;
        });
        _emitter.on("stopped", this, args -> {
            TensileImageView view = getView();
            if (view != null)
                view.setScreenBitmap(null);
            return false;
        });
    }

    public EventEmitter getEmitter()
    {
        return _emitter;
    }

    public void subscribe()
    {
        _subscribed = true;
        TensileImageView view = getView();
        Bitmap image = _connector.getMeeting().getScreenImage();
        if (view != null && image != null)
            view.setScreenBitmap(image);
    }

    public void unsubscribe()
    {
        _subscribed = false;
    }

    public synchronized TensileImageView getView()
    {
        if (_view == null && MCC.getAppContext() != null)
            _view = new TensileImageView(MCC.getAppContext());
        return _view;
    }

    public boolean isScreenViewingOn()
    {
        LoopbackMeeting meeting = _connector.getMeeting();
        return meeting.isScreenShared() && meeting.getScreenSharerId() != _connector.getParticipantId();
    }
}
