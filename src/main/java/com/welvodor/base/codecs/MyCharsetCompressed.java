/*
 * Compresses the UTF-8 bytes of the text with zlib deflate on encode and inflates them back on
 * decode. Either direction logs and returns null when the stream throws an IOException.
 */
package com.welvodor.base.codecs;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class MyCharsetCompressed implements ICharset {
    private final String TAG;

    private final int BUF_SIZE = 512;

    public MyCharsetCompressed(String _TAG) { TAG = _TAG; }

    @Override
    public byte[] encode(String text) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bs = null;
        OutputStream out = null;
        try {
            out = new DeflaterOutputStream(baos);
            out.write(text.getBytes("UTF-8"));
            // Closing the deflater flushes the final compressed block into baos, so baos is read
            // only after the close.
            out.close();
            bs = baos.toByteArray();
        }  catch (IOException e) {
            Log.e(TAG, "IOException while try to encode message");
        }
        return bs;
    }

    @Override
    public String decode(byte[] bytes) {
        String retv = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // try-with-resources closes the inflater even when reading fails; corrupt input surfaces
        // as an IOException, which gives null.
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(bytes))) {
            byte[] buffer = new byte[BUF_SIZE];
            int len;
            // Reads in BUF_SIZE chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) > 0)
                baos.write(buffer, 0, len);
            retv = new String(baos.toByteArray(), "UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "IOException while try to decode message");
        }
        return retv;
    }
}
