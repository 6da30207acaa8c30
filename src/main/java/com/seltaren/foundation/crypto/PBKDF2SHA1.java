package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

public class PBKDF2SHA1 {
    /**
     * RFC2898 Section 5.2
     * PBKDF2(P, S, c, dklen) where:
     *    P = Pass Phrase
     *    S = Salt
     *    c = Number of iterations
     *    dkLen = Count of data in derived key
     *  HMAC-SHA1 is used as the pseudorandom function for
     *  the PBKDF2 function.
     */
    public static DataBuffer derive(String pass_phrase, byte[] salt,
                                    int iterCount, int dkLen) {
        // Fewer than 4096 iterations are rejected.
        if(iterCount < 4096)
            throw new IllegalArgumentException("PBKDF2SHA1: too few iterations " + iterCount);

        // getBytes() uses the platform default charset, so a non-ASCII phrase can derive different
        // keys under different defaults.
        byte[] pp = pass_phrase.getBytes();
        HMACSHA1 hmac = new HMACSHA1(pp);

        int hLen = hmac.getDigestLength();
        // Ceiling division. With dkLen 32 and hLen 20 there are 2 blocks, lastByteCount is 12, and
        // the output is trimmed to 32 bytes.
        int numBlocks = ((dkLen + (hLen - 1)) / hLen);
        int lastBlk = (numBlocks - 1) * hLen;
        int lastByteCount = dkLen - lastBlk;

        // 2: Allocate results:
        // F() = DK results : each block hLen bytes
        // U() : each row hLen bytes
        byte[][] DK = new byte[numBlocks][hLen];
        byte[][] U = new byte[numBlocks][hLen];

        // Do PBKDF2SHA1 derivation:
        DataBuffer blkBuf = new DataBuffer();
        DataBuffer[] inBufs = { blkBuf };

        // 3c.1: Compute U(1) into DK(i)
        for(int i = 0; i < numBlocks; ++i) {
            blkBuf.rewind();
            blkBuf.write(salt);
            // Block numbers start at 1 and follow the salt.
            blkBuf.writeInt(i + 1);
            blkBuf.rewind();

            DK[i] = hmac.compute(inBufs);
            System.arraycopy(DK[i], 0, U[i], 0, hLen);
        }

        // 4: Iterate:
        byte[][] Unext;
        // Starts at 1 because the first U was computed above. Each DK block ends as the XOR of all
        // iterCount values.
        for(int c = 1; c < iterCount; ++c) {
            Unext = new byte[numBlocks][hLen];

            for(int b = 0; b < numBlocks; ++b) {
                // Drops the previous salt and index input, so only the prior U is hashed.
                blkBuf.setLength(0);
                blkBuf.write(U[b], 0, hLen);
                blkBuf.rewind();

                Unext[b] = hmac.compute(inBufs);   // HMAC(P, U(i))
                for(int j = 0; j < hLen; ++j)
                    DK[b][j] ^= Unext[b][j];
            }
            U = Unext;
        }

        // 6: Do concat of result:
        DataBuffer outBuf = new DataBuffer(hLen * numBlocks);
        outBuf.rewind();
        for(int i = 0; i < numBlocks; ++i) {
            outBuf.write(DK[i]);
        }

        // Trims the unused tail of the last block.
        outBuf.setLength((hLen * (numBlocks - 1)) + lastByteCount);
        outBuf.rewind();

        return(outBuf);
    }
}
