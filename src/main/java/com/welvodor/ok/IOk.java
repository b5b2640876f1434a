/*
 * Operations the social network wrapper offers: session control, token refresh, profile query and
 * posting.
 */
package com.welvodor.ok;

public interface IOk {
	void		signIn();
	void		signOut();
	int			isSignedIn();
	void		refreshToken();
	
	void 	getViewerInfo(final String profileId, final String profileAlias);
	void 	streamPublish(String message);
	void 	shareAddLink(String url, String message);
}
