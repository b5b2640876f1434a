/*
 * Converts strings to UTF-8 bytes and back. Encoding can append a four-byte trailer: two bytes of
 * 8, then a little-endian 16-bit marker. decode strips a trailer when it finds one and records its
 * marker, which markerOfLastDecodedData reports until the next decode.
 */
package com.welvodor.base.codecs;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class MyCharsetUTF8 implements ICharset {
    private final String TAG;

    public MyCharsetUTF8(String _TAG) { TAG = _TAG; }

    public byte[] encode(String str) {return _encode(str, null); }

    /**
     * The marker is boxed so that _encode can tell no marker (null) apart from a marker of 0.
     */
    public byte[] encode(String str, short marker) {return _encode(str, marker); }

    private byte[] _encode(String str, Short marker) {
        byte[] bs = null;

        if(str != null)
            try {
                if(marker == null)
                    bs = str.getBytes("UTF-8");
                else {
                    // Appending four ASCII digits reserves four single-byte slots at the end,
                    // which are then overwritten with the trailer; for example, "hi" with marker
                    // 0x0102 becomes 68 69 08 08 02 01.
                    bs = (str+"0123").getBytes("UTF-8");
                    int l = bs.length;
                    if( l >= 4 ) {
                        bs[l - 4] = 8;
                        bs[l - 3] = 8;
                        bs[l - 2] = (byte) (marker & 0xFF);
                        bs[l - 1] = (byte) ((marker >> 8) & 0xFF);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "UnsupportedEncodingException while try to encode message");
            }
        return bs;
    }

    private short markerOfLastDecodedData;

    public String decode(byte[] bytes) {
        String s = null;

        if(bytes != null) {
            String utf8 = null;

            int l = bytes.length;
            // A trailer is detected by the two 8 bytes alone, so any input whose fourth- and
            // third-last bytes are 8 is treated as marked.
            if (l >= 4 && 8==bytes[l-4] && 8==bytes[l-3]) {
                // The high byte sign-extends before the add, giving back the signed short that was
                // encoded.
                markerOfLastDecodedData = (short) ((bytes[l - 2] & 0xFF) + (bytes[l - 1] << 8));
                l -= 4;
            } else {
                // Unmarked data resets the marker to 0.
                markerOfLastDecodedData = 0;
            }

            try {
                utf8 = new String(bytes, 0, l, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "UnsupportedEncodingException while try to decode message");
            }

            if(utf8 != null) s = utf8;
        }

        return s;
    }

    public short markerOfLastDecodedData() { return markerOfLastDecodedData; }
}
