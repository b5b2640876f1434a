/*
 * Rotates the array in place by one position: encode moves the first byte to the end, and decode
 * moves the last byte back to the front. Arrays of length 0 or 1 are returned unchanged.
 */
package com.welvodor.base.codecs;

public class MyCrypoShifter implements ICrypo {

    @Override
    public byte[] encode(byte[] bytes) {
        byte[] retv = null;
        if(bytes != null) {
            int bl = bytes.length;
            // Successive swaps carry the original first byte along, so A,B,C becomes B,C,A.
            for (int i = 1; i < bl; i++) {
                byte buf = bytes[i];
                bytes[i] = bytes[i - 1];
                bytes[i - 1] = buf;
            }
            retv = bytes;
        }
        return retv;
    }

    @Override
    public byte[] decode(byte[] bytes) {
        byte[] retv = null;
        if(bytes != null) {
            int bl = bytes.length;
            // Swapping from the end carries the last byte forward, so B,C,A becomes A,B,C.
            for (int i = bl - 2; i >= 0; i--) {
                byte buf = bytes[i + 1];
                bytes[i + 1] = bytes[i];
                bytes[i] = buf;
            }
            retv = bytes;
        }
        return retv;
    }
}
