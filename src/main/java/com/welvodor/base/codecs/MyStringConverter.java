/*
 * Converts strings, ints and longs to encoded text by turning each value into bytes, passing them
 * through an ICrypo and then an ICharset, and decodes by running the same stages in reverse.
 * Strings use UTF-8 bytes, numbers use fixed big-endian layouts of 4 or 8 bytes. Each fromString
 * falls back to the caller's default when decoding yields null or too few bytes.
 */
package com.welvodor.base.codecs;

import java.io.UnsupportedEncodingException;

public class MyStringConverter implements IStringConverter {
    public MyStringConverter() {
        // Default pair used when no charset and crypo are passed in; the crypo is built from a
        // fixed key string.
        mCharset = new MyCharsetBass64();
        mCrypo = new MyCrypoFixedK("baq");
    }

    public MyStringConverter(ICharset charset, ICrypo crypo) {
        mCharset = charset;
        mCrypo = crypo;
    }

    // public functions
    public String toString(String val) {
        // Stays null when UTF-8 is unsupported, so the caller gets null instead of an exception.
        String s = null;
        byte [] bytes;
        try {
            bytes = val.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
        s =	mCharset.decode(mCrypo.encode(bytes));
        return s;
    }

    public String fromString(String str, String defaultValue) {
        // A null byte result leaves defaultValue as the answer, and so does a failed UTF-8
        // conversion.
        byte [] bytes = mCrypo.decode(mCharset.encode(str));
        if (bytes != null) {
            try {
                defaultValue = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return defaultValue;
    }

    public String toString(int val) {
        return mCharset.decode(mCrypo.encode(intToByteArray(val)));
    }

    public int fromString(String str, int defaultValue) {
        return byteArrayToInt(mCrypo.decode(mCharset.encode(str)), defaultValue);
    }

    public String toString(long val) {
        return mCharset.decode(mCrypo.encode(longToByteArray(val)));
    }

    public long fromString(String str, long defaultValue) {
        return byteArrayToLong(mCrypo.decode(mCharset.encode(str)), defaultValue);
    }

    // private
    private int byteArrayToInt(byte [] bytes, int defaultValue) {
        int value;
        // Reads only the first four bytes in big-endian order and ignores any extra; null or
        // shorter input yields defaultValue. Example: {0x00,0x00,0x01,0x02} gives 258, and
        // {0xFF,0xFF,0xFF,0xFF} gives -1.
        if (bytes != null && bytes.length >= 4) {
            value = 0;
            for (int i = 0; i < 4; ++i)
            {
                // The mask stops sign extension, so each byte adds 0 to 255 into its own 8-bit
                // slot; the slots never overlap, so += acts as a bitwise OR.
                value += (bytes[i] & 0xFF) << (8 * (3 - i));
            }
        } else
            value = defaultValue;
        return value;
    }

    private long byteArrayToLong(byte [] bytes, long defaultValue) {
        long value;
        if (bytes != null && bytes.length >= 8) {
            value = 0;
            for (int i = 0; i < 8; ++i)
            {
                // Masking with 0xFFL makes a long before shifting, because an int shift by 32 to 56
                // would wrap modulo 32.
                value += (bytes[i] & 0xFFL) << (8 * (7 - i));
            }
        } else
            value = defaultValue;
        return value;
    }

    private byte [] intToByteArray(int val) {
        // Most significant byte first, the inverse of byteArrayToInt: 258 becomes {0,0,1,2}.
        return new byte [] {
                (byte)((val >> 24) & 0xFF),
                (byte)((val >> 16) & 0xFF),
                (byte)((val >> 8) & 0xFF),
                (byte)(val & 0xFF)
        };
    }

    private byte [] longToByteArray(long val) {
        return new byte [] {
                (byte)((val >> 56) & 0xFFL),
                (byte)((val >> 48) & 0xFFL),
                (byte)((val >> 40) & 0xFFL),
                (byte)((val >> 32) & 0xFFL),
                (byte)((val >> 24) & 0xFFL),
                (byte)((val >> 16) & 0xFFL),
                (byte)((val >> 8) & 0xFFL),
                (byte)(val & 0xFFL)
        };
    }

    private ICharset mCharset;
    private ICrypo mCrypo;
}
