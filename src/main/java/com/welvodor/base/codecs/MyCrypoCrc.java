/*
 * Encode prepends a four-byte checksum computed over the data. Decode recomputes the checksum over
 * everything after the first four bytes. It returns the remaining bytes only when all four
 * checksum bytes match, and null otherwise.
 */
package com.welvodor.base.codecs;

public class MyCrypoCrc implements ICrypo {

    @Override
    public byte[] encode(byte[] bytes) {
        byte[] retv = null;
        if(bytes != null) {
            byte[] crc = _calcCrc(bytes, 0);
            retv = new byte[crc.length + bytes.length];
            System.arraycopy(crc, 0, retv, 0, crc.length);
            System.arraycopy(bytes, 0, retv, crc.length, bytes.length);
        }
        return retv;
    }

    @Override
    public byte[] decode(byte[] bytes) {
        byte[] retv = null;
        if(bytes != null) {
            // Offset 4 skips the stored checksum, so the sum covers the same bytes that encode
            // hashed.
            byte[] crc = _calcCrc(bytes, 4);
            // Inputs shorter than four bytes are flagged first, and the || short-circuits, so
            // bytes[i] is never read for them.
            Boolean bCorrupted = bytes.length < 4;
            for (int i = 0; i < 4; i++)
                bCorrupted = bCorrupted || crc[i] != bytes[i];

            if (!bCorrupted) {
                retv = new byte[bytes.length - 4];
                System.arraycopy(bytes, 4, retv, 0, bytes.length - 4);
            }
        }
        return retv;
    }

    private byte[] _calcCrc(byte[] bytes, int offset) {
        // Starts from a fixed four-byte seed, so empty input produces exactly that seed.
        byte[] crc = new byte[] {'A', '&', 't', 'f' };
        for(int i = offset; i < bytes.length; i++) {
            byte b = bytes[i];
            // + binds tighter than ^, so each line adds (previous state byte + b) XOR a constant,
            // and byte arithmetic wraps. Each state byte feeds the next one, and crc[3] feeds
            // crc[0] on the following input byte.
            crc[0] += crc[3] + b ^ 0x1a;
            crc[1] += crc[0] + b ^ 0x3f;
            crc[2] += crc[1] + b ^ 0xb2;
            crc[3] += crc[2] + b ^ 0xe0;
        }
        return crc;
    }
}
