/*
 * Callbacks through which the Facebook helpers report results; MyUnityFb forwards each one as a
 * UnitySendMessage with an underscore-prefixed method name.
 */
package com.welvodor.fb;

import com.welvodor.base.util.UnityBase;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

public interface IUnityFb {
	void onSignInSucc();

	void onSignOut();

	void onSharePostPerformed();

	void onUserProfileLoaded(String profileId, String profileAlias,
			GraphObject user);

	void onViewerProfileLoaded(String profileId, String profileAlias,
			GraphUser viewer);

	/**
	 * Every message goes to the single receiver fixed at construction.
	 */
	public static class MyUnityFb extends UnityBase implements IUnityFb {
		public MyUnityFb() {
			// The receiver name comes from the fb_unityReceiver string resource, so
			// RRVal.setContext must be called first or the receiver is null.
			super(RR.string.unityReceiver.value());
		}

		@Override
		public void onSignInSucc() {
			unitySendMessage("_onSignInSucc");
		}

		@Override
		public void onSignOut() {
			unitySendMessage("_onSignOut");
		}

		@Override
		public void onSharePostPerformed() {
			unitySendMessage("_onSharePostPerformed");
		}

		@Override
		public void onUserProfileLoaded(String profileId, String profileAlias,
				GraphObject user) {
			// Sends profileId, profileAlias, name, locale, link, gender and id in that order; null
			// properties arrive in Unity as empty strings.
			unitySendMessage("_onUserProfileLoaded", profileId, profileAlias,
					user.getProperty("name"), user.getProperty("locale"),
					user.getProperty("link"), user.getProperty("gender"),
					user.getProperty("id"));
		}

		@Override
		public void onViewerProfileLoaded(String profileId,
				String profileAlias, GraphUser viewer) {
			// Reuses _onUserProfileLoaded with the same order. The locale slot carries the
			// country of the location place's address, or an empty string when there is none.
			unitySendMessage("_onUserProfileLoaded", profileId, profileAlias,
					viewer.getName(), (viewer.getLocation() != null && viewer.getLocation().getLocation() != null)?viewer.getLocation().getLocation().getCountry():null, viewer
							.getLink(), viewer.getProperty("gender"), viewer.getId());
		}

	}
}
