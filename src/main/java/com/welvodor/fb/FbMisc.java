/*
 * Runs Facebook requests for the host activity and hands the results to Unity: launching the share
 * dialog, downloading a profile picture, and Graph lookups of a given profile or of the signed-in
 * viewer. Network work is posted to the UI thread and completes asynchronously, so each method
 * returns before its result arrives. Failures are mostly dropped, in some cases with a logged
 * warning, and no callback reaches Unity.
 */
package com.welvodor.fb;

import android.content.Intent;
import android.graphics.Bitmap;

import com.welvodor.base.AlfaBaseService;
import com.welvodor.base.AlfaObject;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.net.URI;
import java.net.URISyntaxException;

public class FbMisc extends AlfaObject {
	private IUnityFb mUnity;

	public FbMisc(IUnityFb unity, Boolean debug, String debugTag) {
		super(debug, debugTag);
		mUnity = unity;
	}

	/**
	 * Opens FbShareActivity, which receives the four values under the extras keys fbname, fbcapt,
	 * fbdesc and fblink.
	 */
	public void presentShareDialog(String name, String caption,
			String description, String link) {
		dLog("try to presentShareDialog");
		Intent intent = new Intent(getContext(), FbShareActivity.class);
		intent.putExtra("fbname", name);
		intent.putExtra("fbcapt", caption);
		intent.putExtra("fbdesc", description);
		intent.putExtra("fblink", link);
		getActivity().startActivity(intent);
	}

	public void loadUserPhoto(final String profileId, final String tag,
			String uid, int size_pxl) {
		dLog("try to load pic, profileId = ", profileId, "tag = ", tag);
		final Boolean allowCachedResponse = true;
		URI uri = null;
		final ImageRequest.Builder requestBuilder;
		try {
			// uid, when given, overrides profileId for the picture URL, but the bitmap is still
			// passed on under profileId and tag.
			final String id = uid == null ? profileId : uid;
			// Requests a square picture of size_pxl by size_pxl; a malformed URI ends the call
			// silently.
			uri = ImageRequest.getProfilePictureUrl(id, size_pxl, size_pxl);
			requestBuilder = new ImageRequest.Builder(getContext(), uri);
		} catch (URISyntaxException e) {
			return;
		}
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ImageRequest request = requestBuilder
							.setAllowCachedRedirects(allowCachedResponse)
							.setCallerTag(this)
							.setCallback(new ImageRequest.Callback() {
								@Override
								public void onCompleted(ImageResponse response) {
									dLog("loading pic tag == ",
											tag,
											" is completed, bitmap is ",
											response == null ? "null"
													: "NOT null");
									// A null response or bitmap sends nothing to Unity.
									Bitmap pic = response != null ? response.getBitmap() : null;
									if (pic != null) {
										AlfaBaseService
												.getRelease()
												.getImageFileFactory()
												.passBitmapToUnity(pic,
														profileId, tag);
									}
								}
							}).build();

					ImageDownloader.downloadAsync(request);
				}
			});

		} catch (Exception e) {
			// Only a failure while posting to the UI thread lands here, e.g. when getActivity()
			// returns null; errors inside the posted Runnable or the download are not caught here.
			wLog("loading pic tag == ", tag, " is failed. e == ", e.getMessage());
		}
	}

	public void loadUserProfile(final String profileId,
			final String profileAlias) {
		dLog("try to loadUserProfile, profileId = ", profileId);
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A null session makes this a GET of the Graph path profileId without an
					// access token; only a non-null graph object is forwarded.
					Request request = new Request(null, profileId, null,
							HttpMethod.GET, new Request.Callback() {
								@Override
								public void onCompleted(Response response) {
									GraphObject graphObject = response
											.getGraphObject();
									response.getError();
									if (graphObject != null) {
										mUnity.onUserProfileLoaded(profileId, profileAlias,
												graphObject);
									}
								}
							});
					request.executeAsync();
				}
			});
		} catch (Exception e) {
		}
	}

	public void loadViewerProfile(final String profileId,
			final String profileAlias) {
		dLog("try to loadViewerProfile, alias = ", profileAlias);
		final Session session = Session.getActiveSession();
		// An opened session is required; otherwise a warning is logged and Unity gets no callback.
		if (session == null || !session.isOpened()) {
			wLog("try to load viewer info, not been signed in.");
			return;
		}
		try {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Fetches the signed-in user, then reports it to Unity under the caller's
					// profileId and profileAlias.
					Request.newMeRequest(session, new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
							dLog("onViewerInfoLoaded, user ", user != null ? "!= null"
									: "== null");
							if (user != null) {
								mUnity.onViewerProfileLoaded(profileId, profileAlias, user);
							}
						}
					}).executeAsync();
				}
			});
		} catch (Exception e) {
		}
	}
}
