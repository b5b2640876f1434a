/*
 * Transforms byte arrays reversibly so that steps can be chained; decode undoes encode.
 */
package com.welvodor.base.codecs;

public interface ICrypo {
    byte[] encode(byte[] data);
    byte[] decode(byte[] data);
}
