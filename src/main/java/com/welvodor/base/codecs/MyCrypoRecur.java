/*
 * Chains each byte to its predecessor by XOR, in place. Encode runs forward, so each output byte
 * is the XOR of all input bytes up to it, and decode runs backward to undo that.
 */
package com.welvodor.base.codecs;

public class MyCrypoRecur implements ICrypo {
    @Override
    public byte[] encode(byte[] bytes) {
        byte[] retv = null;
        if(bytes != null) {
            int bl = bytes.length;
            for (int i = 1; i < bl; i++)
                bytes[i] ^= bytes[i - 1];
            retv = bytes;
        }
        return retv;
    }

    @Override
    public byte[] decode(byte[] bytes) {
        byte[] retv = null;
        if(bytes != null) {
            int bl = bytes.length;
            // Going from the end means bytes[i] is still encoded when it is used, so each step
            // removes exactly the running prefix; for example, 1,2,3 encodes to 1,3,0 and decodes
            // back.
            for (int i = bl - 2; i >= 0; i--)
                bytes[i + 1] ^= bytes[i];
            retv = bytes;
        }
        return retv;
    }
}
