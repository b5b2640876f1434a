/*
 * Saves images to app-private files and hands downloaded images to Unity in steps:
 * loadImageFromUrl decodes a bitmap off the UI thread, passBitmapToUnity parks it in tempBmpStore
 * under its id and notifies Unity, and getSavedImageFileName later writes the parked bitmap out
 * and returns the file name. openFileOutput replaces any existing file of the same name. Failures
 * are logged and reported as false, 0 or null rather than thrown.
 */
package com.welvodor.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.welvodor.base.AlfaBaseService;
import com.welvodor.base.AlfaObject;
import com.welvodor.base.res.RRDrawable;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class ImageFileFactory extends AlfaObject {
    public ImageFileFactory (Boolean debug, String debugTag) {
        super(debug, debugTag);
    }

    public Boolean createImageFileFromBitmap(Bitmap bitmap, String imageFileName, Bitmap.CompressFormat compressFormat) {
        dLog("IFF:: ", "try to save bitmap", imageFileName);
        try (FileOutputStream out = getContext().openFileOutput(imageFileName, Context.MODE_PRIVATE)) {
            //write width
            int width = bitmap.getWidth();
            // The header is width then height, each as 4 bytes with the least significant first,
            // before the compressed image; width 300 (0x12C) is written as 0x2C, 0x01, 0x00, 0x00.
            out.write(new byte[] {
                    (byte) ((width >> 0)),
                    (byte) ((width >> 8)),
                    (byte) ((width >> 16)),
                    (byte) ((width >> 24))
            });
            //write height
            int height = bitmap.getHeight();
            out.write(new byte[] {
                    (byte) ((height >> 0)),
                    (byte) ((height >> 8)),
                    (byte) ((height >> 16)),
                    (byte) ((height >> 24))
            });
            // PNG gets quality 100 and any other format 90; any exception, a null bitmap included,
            // is caught below and returns false.
            bitmap.compress(compressFormat, (Bitmap.CompressFormat.PNG == compressFormat) ? 100 : 90, out);
        } catch (Exception e) {
            eLog("IFF:: fail to save bitmap to internal storage", imageFileName, e.getStackTrace());
            return false;
        }
        return true;
    }

    public boolean createImageFileFromRawData(byte[] rawData, String imageFileName) {
        boolean success = true;
        try (FileOutputStream out = getContext().openFileOutput(imageFileName, Context.MODE_PRIVATE)) {
            // Drops the first 4 bytes of rawData and writes the rest unchanged; input shorter than
            // 4 bytes throws inside the try and returns false.
            out.write(rawData, 4, rawData.length - 4);
        } catch (Exception e) {
            eLog("IFF:: ", e.getStackTrace());
            success = false;
        }
        return success;
    }

    public int createImageFileFromDrawableResource(String drawableResId, String imageFileName) {
        int resId = (new RRDrawable(drawableResId)).id();
        // A resource id of 0 counts as not found and skips decoding; the result is 1 only when the
        // drawable was found and saved as PNG.
        return (resId != 0 && createImageFileFromBitmap(BitmapFactory.decodeResource(getContext().getResources(), resId), imageFileName, Bitmap.CompressFormat.PNG)) ? 1 : 0;
    }

    public void passBitmapToUnity(Bitmap bmp, String imageId, String imageTag) {
        // An id that is already waiting is ignored, so Unity is notified once per id until
        // getSavedImageFileName takes the bitmap.
        if (!tempBmpStore.containsKey(imageId)) {
            dLog("pass_to_unity:: onImageFileSaved, tag = ", imageTag);
            tempBmpStore.put(imageId, bmp);
            mUnity.onImageFileSaved(imageId, imageTag);
        }
    }

    public String getSavedImageFileName(String imageId, String imageAlias, int bUseTempFile) {
        String fname = null;
        if (tempBmpStore.containsKey(imageId)) {
            final Bitmap bmp = tempBmpStore.get(imageId);
            // The bitmap is removed before writing, so after a failed write a second call for the
            // same id returns null.
            tempBmpStore.remove(imageId);
            // Any nonzero flag writes to the shared name tmp, which the next temporary save
            // replaces.
            if (bUseTempFile != 0)
                fname = "tmp";
            else
                fname = imageAlias;
            dLog("createImageFileFromBitmap, alias = ", imageAlias, ", fname = ", fname);
            if (!createImageFileFromBitmap(bmp, fname, Bitmap.CompressFormat.PNG))
                fname = null;
        }
        return fname;
    }

    public void loadImageFromUrl(final String imageId, final String imageAlias, final String picUrl) {
        dLog("attempting to request picture id = ", imageId, ", imageAlias = ", imageAlias);

        // The AsyncTask is created and started on the UI thread, so onPostExecute runs there as
        // well.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                (new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        Bitmap bitmap = null;
                        try (InputStream in = new URL(picUrl).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        } catch (Exception e) {
                            eLog(e.getMessage(), ", id = ", imageId, ", alias = ", imageAlias);
                        }
                        return bitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        if (bitmap != null) {
                            dLog("bitmap != null, id = ", imageId, ", alias = ", imageAlias);
                            // Uses the service's shared factory, not this instance, and passes the
                            // alias as Unity's image tag; a failed or undecodable download sends
                            // no callback.
                            AlfaBaseService.getRelease().getImageFileFactory().passBitmapToUnity(bitmap, imageId, imageAlias);
                        } else {
                            wLog("bitmap == null, id = ", imageId, ", alias = ", imageAlias);
                        }
                    }
                }).execute();
            }
        });
    }

    // private
    private HashMap <String, Bitmap> tempBmpStore = new HashMap <String, Bitmap> ();
    private IUnityImage mUnity = new IUnityImage.MyUnityImage();
}
