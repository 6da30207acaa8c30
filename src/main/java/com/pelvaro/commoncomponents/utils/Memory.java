/*
 * Samples the Runtime heap figures afresh on every call, to size a bitmap, to judge whether one
 * more fits above a reserve, and to log usage.
 */
package com.pelvaro.commoncomponents.utils;

import android.graphics.Bitmap;

/**
 * Heap figures for deciding whether a screen-sized bitmap can be had.
 */
public final class Memory
{
    /**
     * A new bitmap is recommended while it leaves at least a quarter of the heap free.
     */
    private static final float FREE_SHARE_TO_KEEP = 0.25f;

    private Memory()
    {
    }

    public static long getBitmapSizeBytes(int width, int height, Bitmap.Config config)
    {
        // The long cast keeps width times height from overflowing int before the multiplication.
        return (long) width * height * bytesPerPixel(config);
    }

    public static boolean bitmapAllocRecommended(int width, int height, Bitmap.Config config)
    {
        Runtime runtime = Runtime.getRuntime();
        long free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        // Headroom is max minus used, less a quarter of max. Example: max 256 MB with 100 MB used
        // leaves 156 MB, minus a 64 MB reserve gives 92 MB, so a 1920x1080 ARGB_8888 bitmap
        // (8,294,400 bytes) is recommended.
        return getBitmapSizeBytes(width, height, config) <= free - runtime.maxMemory() * FREE_SHARE_TO_KEEP;
    }

    public static void logCurrentStats()
    {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        Log.info(String.format("Memory: %.2f MB used of %.2f MB", used / 1048576f, runtime.maxMemory() / 1048576f));
    }

    public static void forceHardGC()
    {
        // Collecting again after finalization can free objects whose finalizers have just run;
        // each System.gc is only a request.
        System.gc();
        System.runFinalization();
        System.gc();
    }

    private static int bytesPerPixel(Bitmap.Config config)
    {
        if (config == Bitmap.Config.ALPHA_8)
            return 1;
        if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444)
            return 2;
        // Every other config, null included, counts as 4 bytes.
        return 4;
    }
}
