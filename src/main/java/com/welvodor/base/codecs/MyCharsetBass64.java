/*
 * Maps bytes to a 64-letter alphabet (a–z, A–Z, 0–9, '-', '_') six bits at a time, reading low
 * bits first. Each 6-bit value is scrambled by multiplying it by 33 mod 64. The directions run
 * opposite to ICharset's naming: decode(byte[]) produces the text, and encode(String) recovers the
 * bytes.
 */
package com.welvodor.base.codecs;

public class MyCharsetBass64 implements ICharset {

    private byte _encoded6bit(byte b6b) {
        // 33*33 = 1089, which is 1 mod 64, so multiplying by 33 is its own inverse on 6-bit
        // values; for example, 5 maps to 165 % 64 = 37.
        return (byte)((b6b * 33) % 64);
    }

    private byte _decoded6bit(byte b6b) {
        // In integer arithmetic b6b*1089/33 equals b6b*33, so this applies the same self-inverse
        // step; for example, 37*33 = 1221 and 1221 % 64 = 5.
        return (byte)((b6b * 1089/33) % 64);
    }

    private byte _create6bitByte(byte bLow, byte bHigh, int offset) {
        // Joins the current and next byte into 16 bits and takes the six bits starting at offset,
        // so a group that straddles a byte boundary takes its high bits from the next byte.
        return (byte) ((((bHigh&0xFF)<<8) + (bLow&0xFF) >> offset) & 63);
    }

    @Override
    public String decode(byte[] bytes) {
        String retv = null;
        if(bytes != null) {
            int offset = 0;
            int byteInd = 0;
            // Eight bits per byte and six per character, rounded up: 3 bytes give 4 characters,
            // and 2 bytes give ceil(2.67) = 3.
            char[] ncs = new char[ (int)Math.ceil(bytes.length*8/6.0f) ];
            for(int n=0; byteInd<bytes.length; n++) {
                // Past the last byte the next byte is taken as 0, so the final group is padded
                // with zero bits.
                byte byte6b = _create6bitByte(bytes[byteInd], byteInd + 1 < bytes.length ? bytes[byteInd + 1 ]:0, offset);
                ncs[n] = byte2char(byte6b);
                offset+=6;
                // offset cycles 0,6,4,2, and the byte index advances each time a group crosses
                // into the next byte.
                if(offset>=8) {
                    offset %= 8;
                    byteInd++;
                }
            }
            retv = new String(ncs);
        }
        return retv;
    }

    @Override
    public byte[] encode(String bass64String) {
        byte[] retv = null;
        if(bass64String != null) {
            char[] ncs = bass64String.toCharArray();
            // Rounding down drops the padding bits: 4 characters give 3 bytes, and 3 characters
            // give 2.
            retv = new byte[ (int)Math.floor(bass64String.length()*6.0f/8.0f) ];

            if(retv.length > 0) retv[0] = 0;
            if(retv.length > 1) retv[1] = 0;

            int offset = 0;
            int byteInd = 0;
            for(int i=0; i<ncs.length; i++) {
                byte b6b = char2byte(ncs[i]);

                if(byteInd < retv.length)
                    retv[byteInd] |= (byte)((b6b << offset)&0xFF);
                if(byteInd + 1 < retv.length)
                    retv[byteInd + 1] |= (byte)((b6b >> (8-offset))&0xFF);

                offset += 6;
                if(offset >= 8) {
                    offset %= 8;
                    byteInd += 1;

                    // Zeroes the byte after the new current one before any bits are OR-ed into it.
                    if(byteInd + 1 < retv.length)
                        retv[byteInd + 1] = 0;
                }

            }

        }
        return retv;
    }

    private char byte2char(byte b6bit) {
        char retv = 0;
        byte b = _encoded6bit(b6bit);

        // Indices 0–25 become a–z, 26–51 become A–Z, 52–61 become digits, 62 becomes '-', and 63
        // becomes '_'.
        if(b < 26) retv = (char)(b + 'a' );
        else if( b < 52 ) retv = (char)( b - 26 + 'A' );
        else if( b < 62 ) retv = (char)( b - 52 + '0' );
        else if( b < 63 ) retv = '-';
        else retv = '_';

        return retv;
    }

    private byte char2byte(char ch64) {
        byte retv = 0;
        if (ch64 >= 'a' && ch64 <= 'z') retv = (byte)(ch64 - 'a');
        else if (ch64 >= 'A' && ch64 <= 'Z') retv = (byte)(ch64 - 'A' + 26);
        else if (ch64 >= '0' && ch64 <= '9') retv = (byte)(ch64 - '0' + 52);
        else if (ch64 == '-') retv = (byte)62;
        else retv = (byte)63;

        return _decoded6bit(retv);
    }
}
