// Stand-in for Google Play services' ImageManager (the service is not rebuilt here): loads the
// image at a file, content or http Uri off the main thread and answers on the main thread with a
// BitmapDrawable, or null when it can't.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.standin.GamesService;

import java.io.InputStream;
import java.net.URL;

public final class ImageManager {
    private final Context mContext;

    private ImageManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context);
    }

    public void loadImage(final OnImageLoadedListener listener, final Uri uri) {
        GamesService.log("ImageManager.loadImage", uri);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = "content".equals(uri.getScheme())
                        ? mContext.getContentResolver().openInputStream(uri) : new URL(uri.toString()).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    GamesService.log("ImageManager.loadImage failed", uri, e);
                }
                final Drawable drawable = bitmap != null ? new BitmapDrawable(mContext.getResources(), bitmap) : null;
                main.post(new Runnable() {
                    public void run() {
                        listener.onImageLoaded(uri, drawable);
                    }
                });
            }
        }).start();
    }

    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable);
    }
}
