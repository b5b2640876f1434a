/*
 * XORs the data in place with a repeating key taken from a string's UTF-8 bytes. Applying it twice
 * restores the input, so decode just calls encode.
 */
package com.welvodor.base.codecs;

public class MyCrypoFixedK implements ICrypo {
    private byte[] k;

    public MyCrypoFixedK(String strK) {
        setKey(strK);
    }

    public void setKey(String strK) {
        try {
            k = strK.getBytes("UTF-8");
        } catch (Exception e) {
            // A null key string also lands here, which makes the cipher a pass-through.
            k = null;
        }
    }

    @Override
    public byte[] encode(byte[] bytes) {
        // With no key or an empty key, the array comes back unchanged.
        if( bytes != null && k != null && k.length != 0) {
            int bl = bytes.length;
            int kl = k.length;
            for (int i = 0; i < bl; i++) {
                // A 3-byte key, for example, covers positions 0, 1 and 2 and then repeats from
                // position 3.
                bytes[i] ^= k[i % kl];
            }
        }
        return bytes;
    }

    @Override
    public byte[] decode(byte[] bytes) {
        return encode(bytes);
    }
}
