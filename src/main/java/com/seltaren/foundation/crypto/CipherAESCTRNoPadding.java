/*
 * Runs AES in counter mode, either through the counter loop inherited from COLCTRMode, which
 * encrypts one counter block at a time via _doECB and a JCE ECB cipher, or through a native aes
 * routine that handles a whole request in one call. The class-wide _useJNI flag, set from a
 * load-time probe and by useNative, decides at construction whether a native key is built, and the
 * _apply override then routes on whether that key exists.
 */
package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in counter (CTR) mode without padding, built on the JCE
 * "AES/ECB/NoPadding" cipher, with an optional native implementation.
 */
public class CipherAESCTRNoPadding extends COLCTRMode {
    private static final int _keyLen = 60; // native key needs space for 15 rounds
    /**
     * Probed once at class load: a positive setKey result turns native support on, while any
     * Throwable from the call leaves it false.
     */
    private static boolean _hasJNI = _probeJNI();
    private static boolean _useJNI = _hasJNI;

    private int[] _secretKey = null;
    private int _keyRounds  = 0;
    private Cipher _cipher = null;
    
    /**
     * The native key is built only if native use is on at construction time, so a later useNative
     * call does not change objects that already exist. The JCE cipher is created in every case,
     * because the block size comes from it.
     */
    public CipherAESCTRNoPadding(byte[] key) {
        if(_useJNI) {
            _secretKey = new int[_keyLen];
            _keyRounds = setKey(key, key.length, _secretKey);
        }
        _init(key, null);
    }

    /**
     * This constructor never builds a native key, so objects made here always use the inherited
     * counter loop.
     */
    public CipherAESCTRNoPadding(byte[] key, byte[] iv) {
        _init(key, iv);
    }

    private static boolean _probeJNI() {
        byte data[] = new byte[16];
        boolean hasJNI = false;
        int[] dummyKey = new int[_keyLen];

        try {
            if(setKey(data, data.length, dummyKey) > 0)
                hasJNI = true;
        }
        catch(Throwable t) {
        }

        return(hasJNI);
    }

    public static boolean useNative(boolean enable) {
        _useJNI = _hasJNI && enable;
        return(_useJNI);
    }

    private void _init(byte[] key, byte[] iv) {
        try {
            _cipher = Cipher.getInstance("AES/ECB/NoPadding");
            _cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        }
        catch(Exception exc) {
            throw(new IllegalStateException("error creating cipher", exc));
        }

        setBlockSize(_cipher.getBlockSize());
        if(iv != null)
            reset(iv);
    }

    // Uses the native implementation when a native key was set up.
    protected void _apply(DataBuffer dest, DataBuffer src, int len, DataBuffer iv) {
        if(_secretKey == null) {
            super._apply(dest, src, len, iv);
            return;
        }

        if(iv.getLength() != getBlockSize())
            throw(new IllegalArgumentException("invalid IV length"));
        byte[] buf = new byte[len];
        try {
            src.readFully(buf, 0, len);
        }
        catch(Exception exc) {
            throw(new RuntimeException("data copy", exc));
        }
        aes(buf, len, iv.getBuffer(), iv.getLength(), _secretKey, _keyRounds);

        DataBuffer buffer;
        if(dest == null) {
            // Reading advanced src by len, so stepping back writes the result over the bytes just
            // read. For example, position 10 with len 16 reads bytes 10..25, returns to 10 and
            // rewrites 10..25.
            src.setPosition(src.getPosition() - len);
            buffer = src;
        }
        else
            buffer = dest;

        buffer.write(buf, 0, len);
    }

    protected byte[] _doECB(byte[] src, byte[] dest) throws Exception {
        return(_cipher.doFinal(src));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Native methods
    ///////////////////////////////////////////////////////////////////////////

    private static native int setKey(byte bf[], int keylen, int skey[]);

    private static native void aes(byte bf[], int len, byte iv[], int iv_len, 
                                   int skey[], int rounds);
}
