/*
 * A SurfaceView whose only change is its Z order. That change is set in the two-argument
 * constructor, which the one-argument constructor delegates to, so views built in code and views
 * inflated from layout get it alike.
 */
package com.dalvalix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the camera draws the self preview on, for the camera-sharing preview dialog and for
 * the session's self preview while sharing. The camera is started on its holder by whoever owns it.
 */
public class CameraPreviewView extends SurfaceView {

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawn above the session views behind it, which are surfaces too.
        setZOrderMediaOverlay(true);
    }
}
