/*
 * Downloads a picture, either from a plain URL on an AsyncTask or through the Play services
 * ImageManager on the UI thread, then saves it as a private file with an eight-byte width/height
 * header followed by JPEG data, and calls back. A map from file name to the most recently
 * requested image id makes a late result from an older request for the same file be discarded. Two
 * helpers turn a saved file into a byte array prefixed with four marker bytes and back again, so
 * image files can travel as raw data. The last constructed instance is reachable statically.
 */
package com.welvodor.game.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.common.images.ImageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class ImageLoader extends GameplusBase
{
	/**
	 * Set by each constructor call, so get() returns the most recently created loader, or null
	 * before any is created.
	 */
	private static ImageLoader _inst;
	public interface OnImageLoadedNSaved {
		void onImageLoadedNSaved();
	}
	private final int IMAGE_SIGN = 0x17a1c805;
	/**
	 * Maps a file name to the image id most recently requested for it; onBitmapLoaded reads it to
	 * reject stale results.
	 */
	private HashMap<String, String> _map=new HashMap<String, String>();
	
	public ImageLoader(GameHelper helper)
	{
		super(helper);
		_inst=this;
	}
	public static ImageLoader get() {return _inst;}
	public void loadImage(String imageId, String imageFileName, 
						  String picUri, Boolean bGooglePlayServicesUri,
						  OnImageLoadedNSaved callback)
	{
		// Recorded before loading starts, so a newer request for the same file replaces the id
		// that an older request will be compared against.
		_map.put(imageFileName, imageId);
		
		if (!bGooglePlayServicesUri)
			loadImageFromUrl(imageId, imageFileName, picUri, callback);
		else
			loadImageFromGoogleUri(imageId, imageFileName, picUri, callback);
	}
	
	protected void dLog(String message, LOG_COLOR color, String imageId, String imageFileName) {
		logMsg(color, "ImageLoader:: "+ message + " (imageId="+imageId+"; imageFileName="+imageFileName+")");
	}
	
	private void loadImageFromUrl(final String imageId, final String imageFileName, final String picUrl, final OnImageLoadedNSaved callback) {
		dLog("attempting to request picture url = " + picUrl, LOG_COLOR.DEBUG, imageId, imageFileName);
		
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bitmap = null;
				// Any failure to open or decode is logged and leaves bitmap null; onPostExecute
				// then only warns and never calls back.
				try (InputStream is = new URL(picUrl).openStream())
				{
					bitmap = BitmapFactory.decodeStream(is);
				}
				catch (Exception e) 
				{
					dLog(e.getMessage(), LOG_COLOR.ERROR, imageId, imageFileName);
					e.printStackTrace();
				}
				return bitmap;
			}
			
			@Override
			protected void onPostExecute(Bitmap b) {
				// Runs on the UI thread, so saving and the callback happen there.
				if (b != null) {
					onBitmapLoaded(b, imageId, imageFileName, callback);
				} else {
					dLog("bitmap == null", LOG_COLOR.WARNING, imageId, imageFileName);
				}
			}
		}.execute();	
	}
	
	private void loadImageFromGoogleUri(final String imageId, final String imageFileName, 
										final String picUri, final OnImageLoadedNSaved callback) {
		dLog("attempting to request picture uri = " + picUri, LOG_COLOR.DEBUG, imageId, imageFileName);
		
		try 
		{
			
			// ImageManager is created and started on the UI thread; the surrounding try covers
			// only posting the Runnable, not errors raised later inside it.
			getActivity().runOnUiThread(new Runnable() {
				public void run() 
				{ 
					ImageManager imageManager = ImageManager.create(getContext());
					imageManager.loadImage(new ImageManager.OnImageLoadedListener() {
									@Override
									public void onImageLoaded(Uri uri, Drawable drawable) {
										if(drawable == null) 
										{
											dLog("drawable == null", LOG_COLOR.WARNING, imageId, imageFileName);
										} 
										else 
										{
											Bitmap b = ((BitmapDrawable)drawable).getBitmap();
											onBitmapLoaded(b, imageId, imageFileName, callback);
										}
									}
					 			},	
					 			Uri.parse(picUri)
					 			);
				} 
			});
		} catch (Exception ex) {
			dLog(ex.getStackTrace().toString(), LOG_COLOR.ERROR, imageId, imageFileName);
			ex.printStackTrace();
		}
	}
	
	private void onBitmapLoaded(Bitmap b, final String imageId, 
								final String imageFileName, final OnImageLoadedNSaved callback) {
		dLog("saving bitmap", LOG_COLOR.DEBUG, imageId, imageFileName);
		// Example: requests for "f.jpg" with ids "a" then "b" leave "b" in the map, so if "a"
		// finishes last it is logged as out-of-date and nothing is written.
		if (imageId != null && imageId.equals(_map.get(imageFileName))) {
			try (FileOutputStream out = getContext().openFileOutput(imageFileName, Context.MODE_PRIVATE))
			{
				int width = b.getWidth();
				int height = b.getHeight();
				
				// Width then height, each as four little-endian bytes; a width of 300 (0x12C) is
				// written as 2C 01 00 00.
				byte[] byteArray = new byte[]
				{
						(byte)(width >> 0),(byte)(width >> 8),(byte)(width >> 16),(byte)(width >> 24),
						(byte)(height >> 0),(byte)(height >> 8),(byte)(height >> 16),(byte)(height >> 24)
				};
				out.write(byteArray);
				
				b.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				
				// Reached only after the header and the JPEG data were written without an
				// exception.
				callback.onImageLoadedNSaved();
			}
			catch (Exception e) 
			{
				dLog(e.getMessage(), LOG_COLOR.ERROR, imageId, imageFileName);
				e.printStackTrace();
			}
		} else {
			dLog("loaded bitmap is out-of-date", LOG_COLOR.WARNING, imageId, imageFileName);
		}
	}

	/**
	 * Reverses getRawDataOfImageFile by dropping the first four bytes and writing the rest to a
	 * private file named by imageId. An array shorter than four bytes makes write throw, which is
	 * caught and returns false.
	 */
	public boolean createImageFileFromRawData(byte[] rawData, String imageId)
	{
		boolean result = true;
		try (FileOutputStream out = getContext().openFileOutput(imageId, Context.MODE_PRIVATE))
		{
			out.write(rawData, 4, rawData.length-4);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			wLog("ImageLoader:: " + e.getStackTrace().toString());
			result = false;
		}
		return result;
	}
	public boolean isRawDataImage(byte[] rawData)
	{
		// True only when the array starts with the same four marker bytes that
		// getRawDataOfImageFile puts in front of the file contents.
		return (rawData.length >= 4 && 
				rawData[0] == 0x05 &&
				rawData[1] == (byte)0xc8 &&
				rawData[2] == (byte)0xa1 &&
				rawData[3] == 0x17);
	}
	public byte[] getRawDataOfImageFile(String imageId) 
	{
		byte[] rawData = null;
		File fl = new File(getContext().getFilesDir().getAbsolutePath() + "/" + imageId);
		try (FileInputStream in = new FileInputStream(fl))
		{
			// Four extra slots at the front hold the marker, so a 1000-byte file yields a
			// 1004-byte array.
			rawData = new byte[(int)fl.length()+4];

			rawData[0] = 0x05;
			rawData[1] = (byte)0xc8;
			rawData[2] = (byte)0xa1;
			rawData[3] = 0x17;
			
			// Only end-of-stream is treated as failure here; a missing or unreadable file throws
			// and also yields null.
			int nCount = in.read(rawData, 4, (int)fl.length());
			if (-1 ==  nCount)
				rawData = null;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			wLog("ImageLoader:: " + e.getStackTrace().toString());
			rawData = null;
		}
		return rawData;
	}
}
