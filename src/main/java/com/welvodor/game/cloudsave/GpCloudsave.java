package com.welvodor.game.cloudsave;

import com.welvodor.base.codecs.ICharset;
import com.welvodor.base.codecs.ICrypo;
import com.welvodor.base.codecs.MyCharsetUTF8;
import com.welvodor.base.codecs.MyCrypoIdle;
import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;
import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.appstate.OnStateLoadedListener;

/**
 * Stores one string per integer key in app state. Text is UTF-8 encoded and then passed through
 * mCrypo; loading reverses both steps.
 */
public class GpCloudsave extends GameplusBase implements IGameplusCloudsave, OnStateLoadedListener {

	private ICharset mCharset = new MyCharsetUTF8("GamePlus");
	private ICrypo mCrypo = new MyCrypoIdle();
	private IUnityCloudsave mUnity = new IUnityCloudsave.MyUnityCloudsave();

	public GpCloudsave(GameHelper helper) {
		super(helper);
	}

	// Asynchronous load state, the result arrives in onStateLoaded
	@Override public void loadState(int key) {
		if (IsSignedIn()) {
			dLog("CloudSave:: loadState");
			mHelper().getAppStateClient().loadState(this, key);
		}
	}

	// Update state
	@Override public void updateState(int key, String state) {
		if (IsSignedIn()) {
		dLog("CloudSave:: updateState");
		// Encoding runs charset first, then mCrypo. onStateLoaded must decode in the reverse
		// order, with mCrypo first.
		byte[] data = mCrypo.encode(mCharset.encode(state));
			// only push the update if the user is signed in
			if (mHelper().isSignedIn()) {
				mHelper().getAppStateClient().updateState(key, data);
			}
		}
	}

	// Callbacks methods
	// called while loading the states
	@Override public void onStateLoaded(int statusCode, int stateKey, byte[] data) {
		dLog("CloudSave:: onStateLoaded, statusCode = "+statusCode);
		switch (statusCode) {
		// Only STATUS_OK reaches Unity; any other status is dropped, leaving just the log line.
		case AppStateClient.STATUS_OK:
			mUnity.onStateLoaded(stateKey, mCharset.decode(mCrypo.decode(data)));
			break;
		default:
			break;
		}
	}

	// called when conflict happen while rewriting the offline data to the device
	@Override public void onStateConflict(int stateKey, String resolvedVersion, byte[] localData,
			byte[] serverData) {
		dLog("CloudSave:: onStateConflict");
	}

}
