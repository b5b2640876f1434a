/*
 * Forwards sign-in success, sign-in failure and sign-out to Unity as named messages sent to the
 * receiver object named in a string resource.
 */
package com.welvodor.game.auth;

import com.welvodor.base.util.UnityBase;
import com.welvodor.game.RR;
import com.google.android.gms.games.Player;

public interface IUnityAuth {
	void onSignInSucc(Player p);
	void onSignInFail();
	void onSignOut();

	class MyUnityAuth extends UnityBase implements IUnityAuth {
		public MyUnityAuth() {
			super(RR.string.gp_UnityReceiver.value());
		}
		// called when sign-in succeeds
		@Override public void onSignInSucc(Player p) {
			// Sends the player ID, display name and both image URIs as message arguments.
			unitySendMessage("_onAuthSignInSucceeded", p.getPlayerId(), p.getDisplayName(), p.getIconImageUri(), p.getHiResImageUri());
		}
		// called when sign-in fails
		@Override public void onSignInFail() {
			unitySendMessage("_onAuthSignInFailed");
		}
		// Sign out
		@Override public void onSignOut() {
			unitySendMessage("_onAuthSignedOut");					
		}
	}
}
