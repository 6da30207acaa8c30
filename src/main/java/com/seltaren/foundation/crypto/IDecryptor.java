/*
 * Decrypts a source into a destination with a length and an IV, or in place over a DataBuffer, a
 * whole array, or len bytes at off.
 */
package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

/**
 * Decrypts buffers in place, or from a source buffer into a destination with a given IV.
 */
public interface IDecryptor
{
    void decrypt(DataBuffer dest, DataBuffer src, int len, DataBuffer iv);

    void decrypt(DataBuffer dbuf);

    void decrypt(byte[] bf);

    void decrypt(byte[] bf, int len, int off);
}
