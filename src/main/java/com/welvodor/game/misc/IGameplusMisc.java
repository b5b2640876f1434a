/*
 * Declares image loading; a nonzero last argument marks a Google Play Services image.
 */
package com.welvodor.game.misc;

public interface IGameplusMisc {
	
	public void loadImage(String imageId, String imageFileName, String picUri, int bGooglePlayServicesImage);

}
