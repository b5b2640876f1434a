/*
 * Copies the four story extras into a Bundle under the graph field names, then either posts at
 * once or first asks the active session for the publish permission and posts only if the answer
 * grants it. Every outcome ends in one alert dialog, whether it comes from the permission request,
 * from the asynchronous POST to me/feed or from an exception. A successful post also tells the
 * Unity side through FbPlus. onActivityResult forwards results to the active session, which the
 * permission request needs in order to complete.
 */
package com.welvodor.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvodor.base.res.RRString;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Posts the story that FbMisc.presentShareDialog hands over (extras fbname, fbcapt, fbdesc and
 * fblink) to the viewer's feed with the active session, asking first for the publish permission
 * when the session lacks it, and shows how it went.
 */
public class FbShareActivity extends Activity {
	/**
	 * The permission that both the direct check and the callback look for in
	 * session.getPermissions().
	 */
	private static final String PUBLISH_PERMISSION = "publish_actions";

	private Bundle mStory = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RR.layout.publish.id());
		setTitle(RR.string.statusUpdate.value());
		findViewById(RR.id.backBut.id()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Expects the intent to carry extras; each absent key stores null under its story field.
		Bundle extras = getIntent().getExtras();
		mStory.putString("name", extras.getString("fbname"));
		mStory.putString("caption", extras.getString("fbcapt"));
		mStory.putString("description", extras.getString("fbdesc"));
		mStory.putString("link", extras.getString("fblink"));

		// Any exception in this block, for example from a null active session, ends in an
		// exception dialog with its message instead of escaping onCreate.
		try {
			Session session = Session.getActiveSession();
			if (session.getPermissions().contains(PUBLISH_PERMISSION)) {
				post(session);
			} else {
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PUBLISH_PERMISSION)
						.setCallback(new Session.StatusCallback() {
							@Override
							public void call(Session session, SessionState state, Exception exception) {
								// The session tells this callback of every change; only the request's
								// outcome counts, once.
								if (exception == null && state != SessionState.OPENED_TOKEN_UPDATED) {
									return;
								}
								// Removing the callback before acting keeps a later state change
								// from posting or alerting a second time.
								session.removeCallback(this);
								if (exception instanceof FacebookOperationCanceledException) {
									showResult(RR.string.cancelled, null);
								} else if (exception != null) {
									showResult(RR.string.exception, exception.getMessage());
								} else if (session.getPermissions().contains(PUBLISH_PERMISSION)) {
									post(session);
								} else {
									showResult(RR.string.permission_not_granted, null);
								}
							}
						}));
			}
		} catch (Exception e) {
			showResult(RR.string.exception, e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The permission screen's result reaches the session only through this call, and the
		// callback above gets its outcome from the session.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * Sends mStory as the POST parameters to me/feed; the callback runs when the asynchronous
	 * request completes and shows either the graph error or a success message built from the
	 * story's name.
	 */
	private void post(Session session) {
		new Request(session, "me/feed", mStory, HttpMethod.POST, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				FacebookRequestError error = response.getError();
				if (error == null) {
					FbPlus.getRelease().getUnity().onSharePostPerformed();
					showResult(RR.string.success, RR.string.successfully_posted_post.valueFormatted(mStory.getString("name")));
				} else {
					showResult(RR.string.error, error.getErrorMessage());
				}
			}
		}).executeAsync();
	}

	private void showResult(RRString title, String message) {
		// The request can finish after the user pressed back, so no dialog is shown on an activity
		// that is finishing.
		if (!isFinishing()) {
			new AlertDialog.Builder(this).setIcon(RR.drawable.icon.value()).setTitle(title.value())
					.setMessage(message).setPositiveButton(RR.string.ok.value(), null).show();
		}
	}
}
