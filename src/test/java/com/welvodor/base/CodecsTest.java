/*
 * Checks that each codec undoes itself: string converters round-trip ints, longs and text,
 * charsets round-trip strings or bytes and keep a short marker, and byte cryptos restore what they
 * encoded. The CRC-bearing ones also get flipped bits or too-short input and must answer null or
 * the caller's default.
 */
package com.welvodor.base;

import com.welvodor.base.codecs.ICrypo;
import com.welvodor.base.codecs.IStringConverter;
import com.welvodor.base.codecs.MyCharsetAsciiCrc;
import com.welvodor.base.codecs.MyCharsetBass64;
import com.welvodor.base.codecs.MyCharsetCompressed;
import com.welvodor.base.codecs.MyCharsetUTF8;
import com.welvodor.base.codecs.MyCrypoAggregate;
import com.welvodor.base.codecs.MyCrypoCrc;
import com.welvodor.base.codecs.MyCrypoFixedK;
import com.welvodor.base.codecs.MyCrypoIdle;
import com.welvodor.base.codecs.MyCrypoRecur;
import com.welvodor.base.codecs.MyCrypoShifter;
import com.welvodor.base.codecs.MyStringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CodecsTest {
    private static final String TEXT = "Привет, world 42!";

    @Test
    public void stringConvertersRoundTripIntsLongsAndText() {
        // The second converter stacks four cryptos, the last a CRC, under the MyCharsetBass64
        // charset, so a tampered string must fail to decode.
        IStringConverter[] converters = {
                new MyStringConverter(),
                new MyStringConverter(new MyCharsetBass64(), new MyCrypoAggregate(new MyCrypoFixedK("key"),
                        new MyCrypoRecur(), new MyCrypoShifter(), new MyCrypoCrc())),
        };
        for (IStringConverter sc : converters) {
            assertEquals(-258, sc.fromString(sc.toString(-258), 0));
            assertEquals(Long.MIN_VALUE + 3, sc.fromString(sc.toString(Long.MIN_VALUE + 3), 0L));
            assertEquals(TEXT, sc.fromString(sc.toString(TEXT), ""));
            assertNotEquals(TEXT, sc.toString(TEXT));
        }
        IStringConverter checked = converters[1];
        String sealed = checked.toString(1234);
        // Replacing the first character with whichever of x and y differs from it guarantees that
        // the string really changed.
        String corrupted = (sealed.charAt(0) == 'x' ? "y" : "x") + sealed.substring(1);
        assertEquals(-1, checked.fromString(corrupted, -1));
        // A string that does not decode yields the default passed in, here -1.
        assertEquals(-1, new MyStringConverter().fromString("ab", -1));
    }

    @Test
    public void charsetsRoundTripTheirData() {
        MyCharsetUTF8 utf8 = new MyCharsetUTF8("t");
        assertEquals(TEXT, utf8.decode(utf8.encode(TEXT)));
        assertEquals(TEXT, utf8.decode(utf8.encode(TEXT, (short) 200)));
        // The marker passed to encode is read back after decode; both 200 and 456 fit in a short.
        assertEquals(200, utf8.markerOfLastDecodedData());

        MyCharsetAsciiCrc ascii = new MyCharsetAsciiCrc("t");
        assertEquals("plain ascii", ascii.decode(ascii.encode("plain ascii", (short) 456)));
        assertEquals(456, ascii.markerOfLastDecodedData());
        // Text with characters outside ASCII gives null from this charset.
        assertNull(ascii.encode(TEXT));

        MyCharsetCompressed compressed = new MyCharsetCompressed("t");
        assertEquals(TEXT, compressed.decode(compressed.encode(TEXT)));

        MyCharsetBass64 bass64 = new MyCharsetBass64();
        byte[] data = {0, 1, -1, 127, -128, 64, 33};
        // The order is reversed here: arbitrary bytes, negatives included, go through decode
        // first, and encode must give them back unchanged.
        assertArrayEquals(data, bass64.encode(bass64.decode(data)));
    }

    @Test
    public void cryptosRoundTripTheirData() {
        ICrypo[] cryptos = {new MyCrypoIdle(), new MyCrypoFixedK("k3y"), new MyCrypoRecur(), new MyCrypoShifter(),
                new MyCrypoCrc(), new MyCrypoAggregate(new MyCrypoFixedK("fwe"), new MyCrypoCrc())};
        byte[] data = {10, 20, 30, 40, -50, 60, 70};
        for (ICrypo crypto : cryptos)
            assertArrayEquals(crypto.getClass().getSimpleName(), data, crypto.decode(crypto.encode(data.clone())));
        assertArrayEquals(data, new MyCrypoIdle().encode(data.clone()));
    }

    @Test
    public void crcChecksRejectCorruptedData() {
        byte[] sealed = new MyCrypoCrc().encode(new byte[] {1, 2, 3});
        // Flipping the low bit of one byte in the sealed three-byte message must make decode
        // return null.
        sealed[5] ^= 1;
        assertNull(new MyCrypoCrc().decode(sealed));
        assertNull(new MyCrypoCrc().decode(new byte[] {1, 2}));

        MyCharsetAsciiCrc ascii = new MyCharsetAsciiCrc("t");
        byte[] text = ascii.encode("hello");
        text[1] ^= 1;
        assertNull(ascii.decode(text));
        assertNull(ascii.decode(new byte[] {1}));
    }
}
