/*
 * Draws a bitmap scaled to fit and centred over a fill colour, and schedules a redraw whenever
 * either one is set.
 */
package com.pelvaro.commoncomponents.screenviewing.rendering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

/**
 * Shows the presenter's screen image, scaled to fit the view and centred, over a fill colour.
 */
public class TensileImageView extends View
{
    private Bitmap _screenBitmap;
    private int _fillColor = Color.BLACK;
    private final Matrix _matrix = new Matrix();

    public TensileImageView(Context context)
    {
        super(context);
    }

    public synchronized Bitmap getScreenBitmap()
    {
        return _screenBitmap;
    }

    public void setScreenBitmap(Bitmap bitmap)
    {
        // Set under the view's lock, which getScreenBitmap also takes, so another thread may
        // supply frames; postInvalidate may be called from any thread.
        synchronized (this)
        {
            _screenBitmap = bitmap;
        }
        postInvalidate();
    }

    public void setFillColor(int color)
    {
        _fillColor = color;
        postInvalidate();
    }

    public int getFillColor()
    {
        return _fillColor;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawColor(_fillColor);
        // Reads the bitmap once through the synchronized getter, so the whole draw uses one bitmap
        // even if a new one is set meanwhile.
        Bitmap bitmap = getScreenBitmap();
        // A missing or zero-sized bitmap leaves only the fill colour, and the size check also
        // keeps the scale below from dividing by zero.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0)
            return;
        // The smaller ratio keeps the whole image visible: a 200x100 bitmap in a 400x400 view
        // scales by min(2, 4) = 2 to 400x200.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        _matrix.reset();
        _matrix.postScale(scale, scale);
        // Centres the scaled image: in that example the spare (400 - 200) / 2 = 100 pixels go
        // above and below, showing the fill colour.
        _matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        canvas.drawBitmap(bitmap, _matrix, null);
    }
}
