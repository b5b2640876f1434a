/*
 * Singleton wrapper around the Odnoklassniki SDK that implements IOk and reports results to Unity
 * through IOkUnity. The constructor decodes three string resources and uses them to create the SDK
 * instance, then installs a token listener that turns SDK success, error and cancel events into
 * Unity sign-in messages. API calls are sent through OkReq, which runs them off the UI thread and
 * hands the JSON back to a per-call listener.
 */
package com.welvodor.ok;

import com.welvodor.base.AlfaObject;
import com.welvodor.base.codecs.IStringConverter;
import com.welvodor.base.codecs.MyStringConverter;

import ru.ok.android.sdk.Odnoklassniki;
import ru.ok.android.sdk.OkTokenRequestListener;

public final class OkPlus extends AlfaObject implements IOk
{
	IOkUnity mUnity;
	Odnoklassniki mOdnoklassniki;

	static OkPlus instance = null;
	/**
	 * The first call fixes the debug flag; later calls return the same instance whatever flag they
	 * pass.
	 */
	static OkPlus get(Boolean debug)
	{
		if (instance == null)
			instance = new OkPlus(debug);
		return instance;
	}
	public static OkPlus getDebug()	{ return get(true); }
	public static OkPlus getRelease()	{ return get(false); }
	
	private OkPlus(Boolean debug)
	{
		super(debug, "OkPlus");
		IStringConverter sc = new MyStringConverter();
		// The three decoded values are passed to createInstance in the order A, C, B.
		String valueA = sc.fromString(RR.string.ok_a.value(), ""); 
		String valueB = sc.fromString(RR.string.ok_b.value(), ""); 
		String valueC = sc.fromString(RR.string.ok_c.value(), ""); 
		
		mUnity = new IOkUnity.MyUnitySocial();
		mOdnoklassniki = Odnoklassniki.createInstance(getContext(), valueA, valueC, valueB);
		mOdnoklassniki.setTokenRequestListener(new OkTokenRequestListener(){
			@Override
			public void onSuccess(String accessToken) {
				dLog("onSignInSuccess", accessToken);
				mUnity.onSignInSucc();
			}
			@Override
			public void onError() {
				dLog("onSignInFail");
				mUnity.onSignInFail();
			}
			@Override
			public void onCancel() {
				dLog("onSignInCanceled");
				mUnity.onSignInFail();
			}
		});
	}
	
	@Override
	public void signIn() {
		dLog("signIn");
		// With a stored token only a refresh is attempted; otherwise the authorization flow
		// starts. Either way the outcome arrives through the token listener.
		if(mOdnoklassniki.hasAccessToken()) 
		{
			dLog("hasAccessToken == true");
			mOdnoklassniki.refreshToken(getContext());
		} 
		else 
		{
			dLog("hasAccessToken == false");
			mOdnoklassniki.requestAuthorization(getContext(), false, 
					new String[]{"VALUABLE ACCESS"});
		}
	}
	@Override
	public void signOut() {
		dLog("signOut");
		mOdnoklassniki.clearTokens(getContext());
		mUnity.onSignOut();
	}
	@Override
	public int isSignedIn() {
		// Returns 1 when the SDK holds an access token and 0 otherwise.
		return mOdnoklassniki.hasAccessToken() ? 1 : 0;
	}
	@Override
	public void refreshToken() {
		mOdnoklassniki.refreshToken(getContext());
	}
	
	@Override
	public void getViewerInfo(final String profileId, final String profileAlias) {
		dLog("getViewerInfo");
		new OkReq(this, 
				  new IWebRequestResult() {
					@Override
					public void onWebRequestResult(String data) {
						dLog("onGetViewerInfo, data = ", data);
						// profileId and profileAlias are not sent with the request; they are only
						// passed back to Unity with the result, and nothing is sent when the
						// request failed.
						if(data != null) {
							mUnity.onGetViewerInfo(profileId, profileAlias, data);
						}
					}
				  },
				  "users.getCurrentUser");
	}
	@Override
	public void streamPublish(String message) {
		dLog("streamPublish", message);
		new OkReq(this, 
				  new IWebRequestResult() {
					@Override
					public void onWebRequestResult(String data) {
						dLog("onStreamPublish", data);
					}
				  },
				  "stream.publish", "message", message);
	}

	@Override
	public void shareAddLink(String linkUrl, String comment) {
		dLog("shareAddLink11", linkUrl, comment);
		new OkReq(this, 
				new IWebRequestResult() {
				  @Override
				  public void onWebRequestResult(String data) {
					  dLog("onShareAddLink", data);
				  }
				},
				"share.addLink", "linkUrl", linkUrl, "comment", comment);	
	}
	
}
