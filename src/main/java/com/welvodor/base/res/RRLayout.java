/*
 * Resolves a name as a "layout" resource; id() gives its numeric id, while value() reads it
 * through getString.
 */
package com.welvodor.base.res;

import android.content.res.Resources;

public class RRLayout extends RRVal<String> {

	public RRLayout(String resId) {
		super(resId);
	}

	@Override
	protected String getRes(int rId, Resources res) {
		return res.getString(rId);
	}

	@Override
	protected String defType() {
		return "layout";
	}
}
