/*
 * Callback raised when an image is ready; MyUnityImage forwards it through UnityBase to the
 * receiver named by the RR unityReceiver string.
 */
package com.welvodor.base.image;

import com.welvodor.base.RR;
import com.welvodor.base.util.UnityBase;

public interface IUnityImage {
	// abstract
	void onImageFileSaved(String imageId, String imageTag);

	class MyUnityImage extends UnityBase implements IUnityImage {
		public MyUnityImage () {
			super(RR.string.unityReceiver.value());
		}

		public void onImageFileSaved(String imageId, String imageTag) {
			unitySendMessage("_onImageFileSaved", imageId, imageTag);
		}
	}
}
