package com.welvodor.game.auth;

import com.welvodor.base.dispatcher.Dispatcher;
import com.welvodor.base.dispatcher.IDispatcher;
import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;

/**
 * Drives sign-in and sign-out and relays the results both to Unity and to dispatcher subscribers.
 */
public class GpAuth extends GameplusBase implements IGameplusAuth, GameHelper.GameHelperListener {

	private IDispatcher _dispatcher = new Dispatcher();
	IUnityAuth mUnity = new IUnityAuth.MyUnityAuth(); 
	
	public GpAuth(GameHelper helper) {
		super(helper);
	}

	public IDispatcher getDispatcher() {
		return _dispatcher;
	}

	/** Start user-initiated sign-in **/
	@Override
	public void signIn() {
		if (!IsSignedIn()) {
			mHelper().beginUserInitiatedSignIn();
		}
	}

	/** SIgn-out from google play. Uncache user credentials on this device **/
	@Override
	public void signOut() {
		if (IsSignedIn()) {
			mHelper().signOut();
			// Unity hears of sign-out only when a session was active; signing out while already
			// signed out sends nothing.
			mUnity.onSignOut();
		}
	}

	/** Authenticate status. Is user signed-in to google play? **/
	@Override public int isSignedIn() {
		return mHelper().isSignedIn() ? 1 : 0;
	}

	// the two override methods below are GameHelper callbacks
	// called when sign-in succeeds
	@Override public void onSignInSucceeded() {
		dLog("Sign-in succeeded.");
		GamesClient gc = mHelper().getGamesClient();
		// The player id is read only when the client exists and is connected.
		if (gc != null && gc.isConnected()) {
			wLog("VwrId = " + gc.getCurrentPlayerId());
		} else {
			wLog("VwrId is indefined");		
		}
		// notify all subscribers
		getDispatcher().fire(IGameplusAuth.OnSignInSucceeded.class);
        Player p = mHelper().getGamesClient().getCurrentPlayer();
        mUnity.onSignInSucc(p);
	}

	// called when sign-in fails
	@Override public void onSignInFailed() {
		dLog("Sign-in failed.");
		mUnity.onSignInFail();
	}
}
