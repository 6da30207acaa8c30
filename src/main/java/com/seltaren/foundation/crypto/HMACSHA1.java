/*
 * Computes an HMAC-SHA1 digest over the concatenated readable bytes of several DataBuffers, using
 * either a native hmacsha1 routine or a JCE Mac. The class-wide _useJNI flag, set from a load-time
 * probe and by useNative, picks the path at construction: the native path keeps the key reference,
 * and the JCE path builds and keys a Mac. compute then dispatches on whether _mac is null, which
 * is how each instance remembers its path.
 */
package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA1 {
    /**
     * True only if one native call at class load returned a positive length; any Throwable from
     * that call leaves it false.
     */
    private static boolean _hasJNI = _probeJNI();
    private static boolean _useJNI = _hasJNI;

    private byte[] _key = null; // set when the native implementation is used
    // set when the JCE implementation is used:
    private Mac _mac = null;

    public HMACSHA1(byte key[]) {
        if(_useJNI) {
            _key = key;
            return;
        }

        try {
            _mac = Mac.getInstance("HmacSHA1");
        }
        catch(Exception e) {
            throw new UnsupportedOperationException("error creating MAC", e);
        }

        if(key == null)
            return;

        try {
            _mac.init(new SecretKeySpec(key, "AES"));
        }
        catch(Exception e) {
            throw new UnsupportedOperationException("error initializing key", e);
        }
    }

    private static boolean _probeJNI() {
        boolean hasJNI = false;
        byte[] key = new byte[16];
        byte[] data = new byte[32];
        byte[] digest = new byte[128];

        try {
            if(hmacsha1(data, data.length, digest, key, key.length) > 0)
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

    /**
     * 20 is the SHA-1 digest size in bytes, used on the native path, where no Mac exists.
     */
    public int getDigestLength() {
        if(_mac == null)
            return(20);
        else
            return(_mac.getMacLength());
    }

    public byte[] compute(DataBuffer[] data) {
        if(_mac == null)
            return(computeN(data));
        else
            return(computeJ(data));
    }

    public byte[] computeJ(DataBuffer[] data) {
        // Resetting discards any state left from an earlier call, so each compute starts a fresh
        // digest. Null or empty buffers are skipped.
        _mac.reset();
        for(int i = 0; i < data.length; ++i) {
            DataBuffer buf = data[i];
            if(buf == null || buf.available() == 0)
                continue;
            _mac.update(buf.getBuffer(), buf.getPosition(), buf.available());
        }
        return(_mac.doFinal());
    }

    public byte[] computeN(DataBuffer[] data) {
        int dataLen = data.length;
        int totaldata = 0;
    
        // The first pass sizes one array for all available bytes and the second copies them in
        // order. For example, buffers with 3 and 5 available bytes give an 8-byte array, with the
        // second buffer starting at offset 3.
        for(int i = 0; i < dataLen; ++i) {
            if(data[i] != null)
                totaldata += data[i].available();
        }

        byte[] realData = new byte[totaldata];
        int pos = 0;
        for(int i = 0; i < dataLen; ++i) {
            DataBuffer buf = data[i];
            if(buf == null)
                continue;
            System.arraycopy(buf.getBuffer(), buf.getPosition(), realData, pos, buf.available());
            pos += buf.available();
        }

        // compute the digest
        byte[] digest = new byte[128];
        // The digest goes into a 128-byte scratch array, and only the length the native call
        // returns is copied out.
        int digestLen = hmacsha1(realData, realData.length, digest, _key, _key.length);

        byte[] res = new byte[digestLen];
        System.arraycopy(digest, 0, res, 0, digestLen);
        return(res);
    }

    // native
    private static native int hmacsha1(byte[] data, int datalen,
                                       byte[] digest,
                                       byte[] key, int keylen);
}
