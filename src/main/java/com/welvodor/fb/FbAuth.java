/*
 * Keeps the Facebook Session in step with the host activity and reports sign-in state to both a
 * shared dispatcher and Unity. The constructor prepares or restores the active session, then
 * subscribes lifecycle listeners. These forward activity results, attach the status callback on
 * start, detach it on post-stop and save the session into the state bundle. Every session state
 * change runs updateSessionStatus, which fires OnSignedIn or OnSignedOut and calls the matching
 * IUnityFb method.
 */
package com.welvodor.fb;

import android.content.Intent;
import android.os.Bundle;

import com.welvodor.base.AlfaObject;
import com.welvodor.base.IActivity;
import com.welvodor.base.dispatcher.Dispatcher;
import com.welvodor.base.dispatcher.IDispatchable;
import com.welvodor.base.dispatcher.IDispatchable0Args;
import com.welvodor.base.dispatcher.IDispatchable1Arg;
import com.welvodor.base.dispatcher.IDispatcher;
import com.facebook.LoggingBehavior;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphUser;

public class FbAuth extends AlfaObject {
	private static IDispatcher _mDispatcher = null;

	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private IUnityFb mUnity;

	/**
	 * These listeners rely on onCreate having already installed an active session, since each
	 * calls Session.getActiveSession() without a null check.
	 */
	IDispatchable[] activityListeners = new IDispatchable[] {
			new IActivity.OnCreate() {
				@Override
				public void onFired(Bundle savedInstanceState) {
					FbAuth.this.onCreate(savedInstanceState);
				}
			}, new IActivity.OnActivityResult() {
				@Override
				public void onFired(Integer requestCode, Integer responseCode,
						Intent intent) {
					Session.getActiveSession().onActivityResult(getActivity(),
							requestCode, responseCode, intent);
				}
			}, new IActivity.OnStart() {
				@Override
				public void onFired() {
					Session.getActiveSession().addCallback(statusCallback);
				}
			}, new IActivity.OnPostStop() {
				@Override
				public void onFired() {
					Session.getActiveSession().removeCallback(statusCallback);
				}
			}, new IActivity.OnSaveInstanceState() {
				@Override
				public void onFired(Bundle outState) {
					Session session = Session.getActiveSession();
					Session.saveSession(session, outState);
				}
			}, };

	static public abstract class OnSignedIn extends IDispatchable0Args {
	};

	static public abstract class OnSignedOut extends IDispatchable0Args {
	};

	static public abstract class OnViewerInfoChanged extends
			IDispatchable1Arg<GraphUser> {
	};

	/**
	 * onCreate runs before the listeners are subscribed, so the initial sign-in state reaches
	 * Unity during construction; mUnity must be set first because updateSessionStatus uses it.
	 */
	public FbAuth(IUnityFb unity, Boolean debug, String debugTag) {
		super(debug, debugTag);
		mUnity = unity;
		onCreate(getSavedInstanceState());
		getActivityDispatcher().subscribe(activityListeners);
	}

	/**
	 * Created lazily and held statically, so all FbAuth instances and outside subscribers share
	 * one dispatcher.
	 */
	public static IDispatcher getDispatcher() {
		if (_mDispatcher == null)
			_mDispatcher = new Dispatcher();
		return _mDispatcher;
	}

	private void onCreate(Bundle savedInstanceState) {
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		Session session = Session.getActiveSession();
		// An existing active session is left untouched; only a missing one is restored from the
		// bundle or created fresh.
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(getActivity(), null,
						statusCallback, savedInstanceState);
			}
			if (session == null) {
				session = new Session(getActivity());
			}
			Session.setActiveSession(session);
			// CREATED_TOKEN_LOADED means a cached token exists, so the session is opened for
			// reading without waiting for signIn.
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(getActivity())
						.setCallback(statusCallback));
			}
		}
		updateSessionStatus();
	}

	public void signIn() {
		dLog("try to signIn");
		Session session = Session.getActiveSession();
		// A session that is neither opened nor closed, such as a freshly created one, is opened in
		// place; otherwise Session.openActiveSession is asked to open the active session with
		// login UI allowed.
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(getActivity())
					.setCallback(statusCallback));
		} else {
			Session.openActiveSession(getActivity(), true, statusCallback);
		}
	}

	public void signOut() {
		dLog("try to signOut");
		Session session = Session.getActiveSession();

		// Closing triggers the status callback, which reports the sign-out through
		// updateSessionStatus.
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
	}

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			updateSessionStatus();
		}
	}

	private void updateSessionStatus() {
		Session session = Session.getActiveSession();
		dLog("updateSessionStatus, session.isOpened = ", session.isOpened());
		if (session.isOpened()) {
			getDispatcher().fire(OnSignedIn.class);
			mUnity.onSignInSucc();
		} else {
			getDispatcher().fire(OnSignedOut.class);
			mUnity.onSignOut();
		}
	}
}
