/*
 * Tracks two flags beside the stream it shows. _rendering is toggled by onResume and onPause, and
 * _disposed, once set, keeps onResume from turning rendering back on. isRendering reports the
 * first flag.
 */
package com.pelvaro.video;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The view that a received video stream is rendered into. Rendering runs between onResume and
 * onPause; after disposeVideoRenderer the view renders nothing any more.
 */
public class VideoSurfaceView extends SurfaceView
{
    private final IVideoStream _videoStream;
    private boolean _rendering;
    private boolean _disposed;

    public VideoSurfaceView(Context context, IVideoStream videoStream)
    {
        super(context);
        _videoStream = videoStream;
    }

    public IVideoStream getVideoStream()
    {
        return _videoStream;
    }

    public void onResume()
    {
        // After disposal this leaves _rendering false.
        _rendering = !_disposed;
    }

    public void onPause()
    {
        _rendering = false;
    }

    public boolean isRendering()
    {
        return _rendering;
    }

    public void disposeVideoRenderer() throws CitrixApiException
    {
        // A second dispose throws instead of passing silently.
        if (_disposed)
            throw new CitrixApiException("Video renderer already disposed");
        _disposed = true;
        _rendering = false;
    }
}
