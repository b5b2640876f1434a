/*
 * Resolves a name as an "id" resource and reads it via getString; RRVal turns any failure into
 * null.
 */
package com.welvodor.base.res;

import android.content.res.Resources;

public class RRId extends RRVal<String> {

	public RRId(String resId) {
		super(resId);
	}

	@Override
	protected String getRes(int rId, Resources res) {
		return res.getString(rId);
	}

	@Override
	protected String defType() {
		return "id";
	}
}
