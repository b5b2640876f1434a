/*
 * Delivers a loaded cloud save state to the Unity receiver named in a string resource.
 */
package com.welvodor.game.cloudsave;

import com.welvodor.base.util.UnityBase;
import com.welvodor.game.RR;

public interface IUnityCloudsave {

	void onStateLoaded(int key, String state);
	
	class MyUnityCloudsave extends UnityBase implements IUnityCloudsave {
		public MyUnityCloudsave() {
			super(RR.string.gp_UnityReceiver.value());
		}

		// Forward the loaded state to Unity
		@Override public void onStateLoaded(int key, String state) {
			// Unity receives only the state string, without the key.
			unitySendMessage("_onCloudStateLoaded", state);
		}
	}
}
