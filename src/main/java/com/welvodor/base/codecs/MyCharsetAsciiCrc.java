/*
 * Encodes strings whose characters fit in one byte as those bytes, followed by a two-byte checksum
 * and a two-byte marker, both little-endian. Decoding recomputes the checksum and rejects data
 * that doesn't match. The marker it reads is kept in a field, so markerOfLastDecodedData must be
 * called after decode on the same instance.
 */
package com.welvodor.base.codecs;

import android.util.Log;

import java.nio.charset.Charset;

public class MyCharsetAsciiCrc implements ICharset {
    private final String TAG;
    public MyCharsetAsciiCrc(String _TAG) { TAG = _TAG; }
    public byte[] encode(String msg) { return encode(msg, (short)0); }
    private short markerOfLastDecodedData;
    public byte[] encode(String msg, short marker) {
        byte[] data = null;

        int lmsg = msg.length();
        short crc = 0;

        data = new byte[lmsg+4];
        for (int i=0; i<lmsg; i++) {
            int ch = msg.charAt(i);
            // Any character above 0xFF aborts the encode and returns null.
            if( (ch & 0xFF00) != 0) {Log.e(TAG, "MyCodecAsciiCrc::encode. String contains unicode characters."); data = null; return data;}
            data[i] = (byte)ch;
            // Each byte is sign-extended, shifted left by (i*4)%9 bits (cycling 0,4,8,3,7,2,6,1,5)
            // and summed into a 16-bit value that wraps.
            crc += data[i]<<((i*4)%9);
        }
        data[lmsg] = (byte)crc;
        data[lmsg+1] = (byte)(crc>>8);
        data[lmsg+2] = (byte)marker;
        data[lmsg+3] = (byte)(marker>>8);
        return data;
    }

    public String decode(byte[] data) {
        String s = null;
        int lmsg = data.length - 4;
        // Reset first, so a rejected input reports marker 0.
        markerOfLastDecodedData = 0;

        short crc = 0;
        for(int i=0; i<lmsg; i++)
            crc += data[i]<<((i*4)%9);

        // Data shorter than four bytes is rejected here; the loop above simply doesn't run when
        // lmsg is negative.
        if(lmsg<0 || data[lmsg]!=(byte)crc || data[lmsg+1]!=(byte)(crc>>8)) {Log.e(TAG, "MyCodecAsciiCrc::decode. Invalid crc."); return null;}
        // The low byte is masked and the high byte sign-extends, so the marker comes back as the
        // same signed short.
        markerOfLastDecodedData = (short)((data[lmsg+2] & 0xFF) + (data[lmsg+3]<<8));
        // ISO-8859-1 maps each byte back to the character with the same code, undoing the cast in
        // encode.
        s = new String(data, 0, lmsg, Charset.forName("ISO-8859-1"));

        return s;
    }

    public short markerOfLastDecodedData() { return markerOfLastDecodedData; }
}
