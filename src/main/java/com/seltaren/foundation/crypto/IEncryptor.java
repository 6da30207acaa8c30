/*
 * Mirrors IDecryptor: encrypts a source into a destination with a length and an IV, or in place
 * over a DataBuffer, a whole array, or len bytes at off.
 */
package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

/**
 * Encrypts buffers in place, or from a source buffer into a destination with a given IV.
 */
public interface IEncryptor
{
    void encrypt(DataBuffer dest, DataBuffer src, int len, DataBuffer iv);

    void encrypt(DataBuffer dbuf);

    void encrypt(byte[] bf);

    void encrypt(byte[] bf, int len, int off);
}
