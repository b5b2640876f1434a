/*
 * Converts ints, longs and strings to strings and back; each fromString overload takes a default
 * value of its own type.
 */
package com.welvodor.base.codecs;

public interface IStringConverter {
    String toString(int value);
    String toString(long value);
    String toString(String value);

    int fromString(String str, int defaultValue);
    long fromString(String str, long defaultValue);
    String fromString(String str, String defaultValue);
}
