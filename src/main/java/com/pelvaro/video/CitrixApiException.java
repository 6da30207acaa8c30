/*
 * Checked exception with a message and an optional cause; VideoSurfaceView.disposeVideoRenderer
 * throws it on a second dispose.
 */
package com.pelvaro.video;

/**
 * A failed call of the video engine.
 */
public class CitrixApiException extends Exception
{
    public CitrixApiException(String message)
    {
        super(message);
    }

    public CitrixApiException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
