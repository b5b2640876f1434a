/*
 * Callbacks that report sign-in, sign-out and profile results, with an implementation that
 * forwards each event to a Unity receiver object as a named message.
 */
package com.welvodor.ok;

import com.welvodor.base.util.UnityBase;

public interface IOkUnity {
	void onSignInSucc();
	void onSignInFail();
	void onSignOut();
	void onGetViewerInfo(String profileId, String profileAlias, String data);

	class MyUnitySocial extends UnityBase implements IOkUnity
	{
		public MyUnitySocial()
		{
			// The receiver object name comes from the ok_unityReceiver string resource.
			super(RR.string.ok_unityReceiver.value());
		}	
		@Override
		public void onSignInSucc() {
			// Each method sends a fixed message name; onGetViewerInfo also passes its three
			// strings as arguments.
			unitySendMessage("_onSignInSucceeded");
		}
		@Override
		public void onSignInFail() {
			unitySendMessage("_onSignInFailed");
		}
		@Override
		public void onSignOut() {
			unitySendMessage("_onSignedOut");
		}
		@Override
		public void onGetViewerInfo(String profileId, String profileAlias, String data) {
			unitySendMessage("_onGetViewerInfo", profileId, profileAlias, data);
		}
	}	
}
