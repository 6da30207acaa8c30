/*
 * Gives the screen-viewing renderer fresh Rect objects.
 */
package com.pelvaro.commoncomponents.screenviewing.rendering;

import android.graphics.Rect;

/**
 * Geometry helpers of the screen-viewing renderer.
 */
public class MathUtils
{
    /**
     * A new empty rectangle for the caller to fill.
     */
    public Rect getRect()
    {
        // Allocates on every call, so the caller owns the result and may change it freely.
        return new Rect();
    }
}
