package com.welvodor.base.codecs;

/**
 * Leaves the data as it is.
 */
public class MyCrypoIdle implements ICrypo {
    @Override
    public byte[] encode(byte[] bytes) {
        return bytes;
    }

    @Override
    public byte[] decode(byte[] bytes) {
        return bytes;
    }
}
