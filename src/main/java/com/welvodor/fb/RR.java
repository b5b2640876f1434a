/*
 * Declares the module's resources by name, grouped by resource type like a generated R class, so
 * they are resolved at runtime in whatever package the Context belongs to.
 */
package com.welvodor.fb;

import com.welvodor.base.res.RRDrawable;
import com.welvodor.base.res.RRId;
import com.welvodor.base.res.RRLayout;
import com.welvodor.base.res.RRString;

public class RR {
	/**
	 * Each constant holds only a name; the id and value are looked up again on every id() or
	 * value() call.
	 */
	public static class id {
		public static final RRId backBut = new RRId("fb_share_buttonBack");
	}

	public static class layout {
		public static final RRLayout publish = new RRLayout("fbpublish");
	}

	public static class array {
	}

	/**
	 * unityReceiver names the Unity GameObject that IUnityFb.MyUnityFb sends its messages to.
	 */
	public static class string {
		public static final RRString unityReceiver = new RRString(
				"fb_unityReceiver");
		public static final RRString statusUpdate = new RRString(
				"fb_status_update");
		public static final RRString ok = new RRString("fb_ok");
		public static final RRString error = new RRString("fb_error");
		public static final RRString success = new RRString("fb_success");
		public static final RRString successfully_posted_post = new RRString(
				"fb_successfully_posted_post");
		public static final RRString cancelled = new RRString("fb_cancelled");
		public static final RRString permission_not_granted = new RRString(
				"fb_permission_not_granted");
		public static final RRString photo_post = new RRString("fb_photo_post");
		public static final RRString exception = new RRString("fb_exception");
	}

	public static class drawable {
		public static final RRDrawable icon = new RRDrawable("fb_icon");
	}
}
