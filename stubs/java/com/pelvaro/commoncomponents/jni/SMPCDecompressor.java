// Stand-in for the SDK's native screen-tile decompressor (JNI): the loopback meeting sends tiles
// uncompressed, as big-endian ARGB ints row by row, so "decompressing" copies them into the
// aligned tile buffer. No native code.
package com.pelvaro.commoncomponents.jni;

import com.seltaren.foundation.utils.DataBuffer;

import java.io.IOException;

public class SMPCDecompressor
{
    /** Decoded tiles are laid out in rows and columns rounded up to this many pixels. */
    private static final int ALIGNMENT = 8;

    public static int getAlignedTileWidth(int tileWidth)
    {
        return align(tileWidth);
    }

    public static int getAlignedTileHeight(int tileHeight)
    {
        return align(tileHeight);
    }

    private static int align(int size)
    {
        return (size + ALIGNMENT - 1) / ALIGNMENT * ALIGNMENT;
    }

    /**
     * Decodes a width x height tile into pixels, whose rows are the aligned width apart.
     */
    public void decompress(int[] pixels, DataBuffer data, int width, int height)
    {
        int stride = align(width);
        int start = data.getPosition();
        try
        {
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++)
                    pixels[y * stride + x] = data.readInt();
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("Tile data too short for " + width + "x" + height, e);
        }
        finally
        {
            data.setPosition(start);
        }
    }
}
