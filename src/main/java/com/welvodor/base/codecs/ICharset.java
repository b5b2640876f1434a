/*
 * Converts between text and bytes, with decode meant to reverse encode.
 */
package com.welvodor.base.codecs;

public interface ICharset {
    byte[] encode(String str);
    String decode(byte[] data);
}
