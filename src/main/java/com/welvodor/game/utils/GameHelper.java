/*
 * Tracks which requested clients are connected in a bit mask and connects them strictly one at a
 * time. Each onConnected adds the current client's bit and starts the next; when none is left, the
 * helper marks itself signed in and tells the listener. setup must run before onStart, because
 * connectNextClient needs the listener and the clients that setup builds. A connection failure
 * either starts the failure's resolution screen, whose result comes back through onActivityResult
 * with RC_RESOLVE, or gives up, which disconnects every client and reports failure.
 */
package com.welvodor.game.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.plus.PlusClient;

/**
 * Signs in to the game services: connects the requested clients one after another, silently on
 * start; a failure that has a resolution is resolved only after a user-initiated sign-in.
 */
public class GameHelper implements GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener
{
	public interface GameHelperListener {
		void onSignInSucceeded();
		void onSignInFailed();
	}

	// Client bits for setup, as GamePlus builds them.
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_APPSTATE = 4;

	/**
	 * Request code for the resolution screen; onActivityResult ignores every other code, so the
	 * host activity must forward its results here.
	 */
	static final int RC_RESOLVE = 9001;

	Boolean mDebugLog = false;
	String mDebugTag = "GameHelper";

	private Activity mActivity;
	private GameHelperListener mListener;
	private GamesClient mGamesClient;
	private PlusClient mPlusClient;
	private AppStateClient mAppStateClient;

	/**
	 * Bit masks of CLIENT_* values: what setup asked for and what has connected so far, while
	 * mConnectingClient holds the single bit now in progress.
	 */
	private int mRequestedClients;
	private int mConnectedClients;
	private int mConnectingClient;
	private boolean mSignedIn;
	private boolean mUserInitiatedSignIn;
	/**
	 * The last failure, kept so that a later user-initiated sign-in can resolve it without
	 * reconnecting first; it is cleared on success.
	 */
	private ConnectionResult mConnectionResult;
	private Bundle mConnectionHint;

	public GameHelper(Activity activity) {
		mActivity = activity;
	}

	public void enableDebugLog(boolean enabled, String tag) {
		mDebugLog = enabled;
		mDebugTag = tag;
	}

	public void setup(GameHelperListener listener, int clients) {
		mListener = listener;
		mRequestedClients = clients;
		if ((clients & CLIENT_GAMES) != 0)
			mGamesClient = new GamesClient.Builder(mActivity, this, this).create();
		if ((clients & CLIENT_PLUS) != 0)
			mPlusClient = new PlusClient.Builder(mActivity, this, this).build();
		if ((clients & CLIENT_APPSTATE) != 0)
			mAppStateClient = new AppStateClient.Builder(mActivity, this, this).create();
	}

	public GamesClient getGamesClient() { return mGamesClient; }
	public PlusClient getPlusClient() { return mPlusClient; }
	public AppStateClient getAppStateClient() { return mAppStateClient; }
	public boolean isSignedIn() { return mSignedIn; }

	/**
	 * Takes the activity again, since resolution dialogs and alerts use it; a helper that is
	 * already signed in does not reconnect.
	 */
	public void onStart(Activity activity) {
		mActivity = activity;
		if (!mSignedIn)
			connectNextClient();
	}

	public void beginUserInitiatedSignIn() {
		if (mSignedIn)
			return;
		mUserInitiatedSignIn = true;
		if (mConnectionResult != null && mConnectionResult.hasResolution())
			resolveConnectionResult();
		else
			connectNextClient();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode != RC_RESOLVE)
			return;
		debugLog("sign-in resolution result ", responseCode);
		// RESULT_OK resumes the chain at the first client still pending; any other response,
		// including cancel, gives up.
		if (responseCode == Activity.RESULT_OK)
			connectNextClient();
		else
			giveUp();
	}

	public void signOut() {
		if (mGamesClient != null && mGamesClient.isConnected())
			mGamesClient.signOut();
		disconnect();
	}

	/**
	 * The invitation that the games client's connection hint holds, if any.
	 */
	public String getInvitationId() {
		Invitation invitation = mConnectionHint != null ? (Invitation) mConnectionHint.getParcelable(Multiplayer.EXTRA_INVITATION) : null;
		return invitation != null ? invitation.getInvitationId() : null;
	}

	public void showAlert(String title, String message) {
		new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).create().show();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog("connected client ", mConnectingClient);
		// Only the games client's hint is kept, because getInvitationId reads the invitation from
		// it.
		if (mConnectingClient == CLIENT_GAMES)
			mConnectionHint = connectionHint;
		mConnectedClients |= mConnectingClient;
		connectNextClient();
	}

	@Override
	public void onDisconnected() {
		debugLog("disconnected");
		mSignedIn = false;
		mConnectedClients = 0;
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog("connection failed, error ", result.getErrorCode());
		mConnectionResult = result;
		if (mUserInitiatedSignIn && result.hasResolution())
			resolveConnectionResult();
		else
			giveUp();
	}

	private void connectNextClient() {
		// For example, requested 5 (games and app state) with 1 connected leaves pending 4, so
		// lowestOneBit picks app state; the lowest bit goes first, so games comes before plus and
		// plus before app state.
		int pending = mRequestedClients & ~mConnectedClients;
		if (pending == 0) {
			mSignedIn = true;
			mUserInitiatedSignIn = false;
			mConnectionResult = null;
			mListener.onSignInSucceeded();
			return;
		}
		mConnectingClient = Integer.lowestOneBit(pending);
		// The final branch covers CLIENT_APPSTATE, the only other defined bit.
		if (mConnectingClient == CLIENT_GAMES)
			mGamesClient.connect();
		else if (mConnectingClient == CLIENT_PLUS)
			mPlusClient.connect();
		else
			mAppStateClient.connect();
	}

	private void resolveConnectionResult() {
		try {
			// Any exception from starting the resolution counts as a failed sign-in.
			mConnectionResult.startResolutionForResult(mActivity, RC_RESOLVE);
		} catch (Exception e) {
			giveUp();
		}
	}

	private void giveUp() {
		mUserInitiatedSignIn = false;
		disconnect();
		mListener.onSignInFailed();
	}

	/**
	 * Disconnects every client that was built, whether or not it connected, and resets the mask so
	 * the next connectNextClient starts again from the first requested client.
	 */
	private void disconnect() {
		if (mGamesClient != null) mGamesClient.disconnect();
		if (mPlusClient != null) mPlusClient.disconnect();
		if (mAppStateClient != null) mAppStateClient.disconnect();
		mSignedIn = false;
		mConnectedClients = 0;
		mConnectionHint = null;
	}

	/**
	 * Joins the parts only when logging is on, so callers can pass numbers and codes without
	 * building strings first.
	 */
	private void debugLog(Object... messages) {
		if (mDebugLog) {
			StringBuilder message = new StringBuilder();
			for (Object m : messages) message.append(m);
			Log.d(mDebugTag, message.toString());
		}
	}
}
