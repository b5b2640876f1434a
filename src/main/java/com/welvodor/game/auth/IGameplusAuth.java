package com.welvodor.game.auth;

import com.welvodor.base.dispatcher.IDispatchable0Args;

public interface IGameplusAuth {

	/**
	 * Event fired through the GpAuth dispatcher after each successful sign-in.
	 */
	abstract public class OnSignInSucceeded extends IDispatchable0Args {}

	/** Start user-initiated sign-in **/
	void signIn();

	/** Sign-out from google play. Uncache user credentials on this device **/
	void signOut();

	/** Authorization status. Is user signed-in to google play? **/
	int isSignedIn();
}
