/*
 * Lazily builds one shared FbPlus that owns a Unity bridge plus the auth and misc helpers wired to
 * it.
 */
package com.welvodor.fb;

import com.welvodor.base.AlfaObject;

public class FbPlus extends AlfaObject {
	static final String debugTag = "FbPlus";
	private FbAuth mAuth;
	private FbMisc mMisc;
	private IUnityFb mUnity;
	static FbPlus _instance;

	private FbPlus(Boolean debug) {
		super(debug, debugTag);
		mUnity = new IUnityFb.MyUnityFb();
		mAuth = new FbAuth(mUnity, debug, debugTag);
		mMisc = new FbMisc(mUnity, debug, debugTag);
	}

	/**
	 * The debug flag only takes effect on first creation; later getDebug or getRelease calls
	 * return that same instance.
	 */
	static FbPlus get(Boolean debug) {
		if (_instance == null) {
			_instance = new FbPlus(debug);
		}
		return _instance;
	}

	public static FbPlus getDebug() {
		return get(true);
	}

	public static FbPlus getRelease() {
		return get(false);
	}

	public FbAuth getAuth() {
		return mAuth;
	}

	public FbMisc getMisc() {
		return mMisc;
	}

	public IUnityFb getUnity() {
		return mUnity;
	}
}
