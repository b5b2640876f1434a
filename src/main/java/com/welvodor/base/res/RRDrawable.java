/*
 * Resolves a named drawable resource at runtime and loads it with Resources.getDrawable, yielding
 * null through RRVal on failure.
 */
package com.welvodor.base.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class RRDrawable extends RRVal<Drawable> {

	public RRDrawable(String resId) {
		super(resId);
	}

	@Override
	protected Drawable getRes(int rId, Resources res) {
		return res.getDrawable(rId);
	}

	@Override
	protected String defType() {
		return "drawable";
	}
}
