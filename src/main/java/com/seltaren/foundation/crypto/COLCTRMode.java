package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

/**
 * A class for computing counter-mode encryption, based on a block
 * encryption algorithm. Subclasses need to supply a method to
 * compute electronic codebook (ECB) mode encryption by overriding
 * _doECB().
 */

public abstract class COLCTRMode implements IEncryptor, IDecryptor {
    private int _blockSize = 0;
    private byte[] _iv = null;
    private int _keyStreamIndex = 0;

    protected void setBlockSize(int blocksize) {
        _blockSize = blocksize;
    }

    public int getBlockSize() {
        return(_blockSize);
    }

    /**
     * Applies the transform (enciphers or deciphers).
     */
    public void decrypt(DataBuffer dest, DataBuffer src, int len, DataBuffer iv) {
        _apply(dest, src, len, iv);
    }

    public void encrypt(DataBuffer dest, DataBuffer src, int len, DataBuffer iv) {
        _apply(dest, src, len, iv);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Implementation
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Common encipher/decipher method. The size of the IV should equal
     * the block size of the cipher. The key stream index is kept between
     * calls, so that subsequent calls to _apply() proceed from where the
     * previous call left off.
     */
    protected void _apply(DataBuffer dest, DataBuffer src, int len, DataBuffer iv) {
        // A non-null IV replaces the counter block and restarts at a fresh block. A null IV
        // continues the keystream from the previous call.
        if(iv != null) { 
            if(iv.getLength() != _blockSize)
                throw(new IllegalArgumentException("invalid IV length"));
            _iv = iv.exportBuffer();
            _keyStreamIndex = 0;
         }

        DataBuffer buf;
        if(dest == null)
            buf = src;
        else
            buf = dest;

        // The transform starts at the buffer's current position. With dest null the bytes are
        // transformed in place in src.
        int startOffs = buf.getPosition();
        int len_n = len;

        // dest is cut back to its position and the next len bytes of src are appended, so anything
        // past startOffs in dest is discarded.
        if(dest != null) {
            // Copy the source data into the destination at its current position.
            dest.setLength(startOffs);
            dest.append(src, len);
            dest.setPosition(startOffs);
        }

        _apply(buf, startOffs, len_n);
    }

    protected void _apply(DataBuffer dest, int index, int len) {
        int limit = index + len;
        byte[] streamBits = null;

        while(index < limit) {

            // The counter is incremented before first use, so the first block encrypts IV + 1. The
            // carry runs from the last byte, so ... 00 FF becomes ... 01 00.
            if(_keyStreamIndex == 0) {
                // Increment the IV only if at the end of the keyStream.
                for(int i = _blockSize - 1; (i >= 0); --i) {
                    _iv[i] = (byte)((_iv[i] + 1) & 0xFF); // Increment the IV by one with rollover.
                    if(_iv[i] != 0) {
                        break;
                    }
                }
            }
    
            // Encrypt the IV to get the key stream to bitwise-XOR against the plain-text.
            try {
                // Recomputed on each pass because a call can start mid-block with no keystream at
                // hand. The counter changes only at block boundaries, so the bytes match.
                streamBits = _doECB(_iv, streamBits);
            }
            catch(Exception exc) {
                throw(new RuntimeException("encrypt/decrypt failure: " + exc));
            }
    
            // XOR the key stream into the buffer.
            // NOTE: This result is the same for encrypting and decrypting.
            int numBytes = Math.min(limit - index, _blockSize - _keyStreamIndex);

            for(int i = 0; i < numBytes; ++i) {
                dest.setAt(index, dest.getAt(index) ^ streamBits[_keyStreamIndex++]);
                ++index;
            }

            // If we've exhausted streamBits, set our keyStreamIndex to 0 and loop again.
            if(_keyStreamIndex == _blockSize) {
                _keyStreamIndex = 0;
            }
        }
    }

    /**
     * @param iv Initialization vector. The length must be the same
     * as the block size of the underlying cipher, or specify
     * null to reset with a zero IV.
     */
    public void reset(byte[] iv) {
        _keyStreamIndex = 0;
        // Always a fresh array, so later counter increments never touch the caller's iv. With null
        // the counter starts zeroed.
        _iv = new byte[_blockSize];
        if(iv == null)
            return;
        if(iv.length != _iv.length)
            throw new IllegalArgumentException("Bad initialization vector");
        System.arraycopy(iv, 0, _iv, 0, iv.length);
    }

    /**
     * Counter mode XORs the same keystream either way, so decrypt and encrypt run one transform.
     */
    public void decrypt(DataBuffer dbuf) {
        encrypt(dbuf);
    }

    public void decrypt(byte[] bf) {
        decrypt(bf, bf.length, 0);
    }

    public void decrypt(byte[] bf, int len, int off) {
        DataBuffer sbuf = new DataBuffer();
        sbuf.setBuffer(bf);
        _apply(sbuf, off, len);
        if(DataBuffer.sharesContent())
            return;
        sbuf.setPosition(off);
        try {
            sbuf.readFully(bf, off, len);
        }
        catch(Exception e) {
            throw new RuntimeException("error copying result: " + e);
        }
    }

    public void encrypt(DataBuffer dbuf) {
        // Covers the whole buffer from index 0, whatever its current position.
        _apply(dbuf, 0, dbuf.getLength());
    }

    public void encrypt(byte[] bf) {
        decrypt(bf, bf.length, 0);
    }

    public void encrypt(byte[] bf, int len, int off) {
        decrypt(bf, len, off);
    }

    /**
     * Core block encryption. This operates on a single block of data
     * in ECB mode.
     * @param src a buffer consisting of exactly one block of data
     * @param dest the destination buffer, or null
     * @return the encrypted data
     */
    abstract protected byte[] _doECB(byte[] src, byte[] dest) throws Exception;
}
