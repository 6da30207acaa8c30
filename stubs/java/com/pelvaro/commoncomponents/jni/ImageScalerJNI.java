// Stand-in for the SDK's native image scaler (JNI, NEON): halves a tile in Java by averaging each
// 2x2 block of ARGB pixels per channel. No native code.
package com.pelvaro.commoncomponents.jni;

public class ImageScalerJNI
{
    /**
     * Halves a width x height image (rows width apart) into dest (rows width / 2 apart).
     */
    public void downScaleBy2(int[] src, int width, int height, int[] dest)
    {
        int outWidth = width / 2;
        int outHeight = height / 2;
        for (int y = 0; y < outHeight; y++)
        {
            for (int x = 0; x < outWidth; x++)
            {
                int i = 2 * y * width + 2 * x;
                dest[y * outWidth + x] = average(src[i], src[i + 1], src[i + width], src[i + width + 1]);
            }
        }
    }

    private static int average(int a, int b, int c, int d)
    {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8)
        {
            int sum = ((a >>> shift) & 0xFF) + ((b >>> shift) & 0xFF) + ((c >>> shift) & 0xFF) + ((d >>> shift) & 0xFF);
            result |= ((sum + 2) / 4) << shift;
        }
        return result;
    }
}
