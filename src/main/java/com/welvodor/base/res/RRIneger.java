/*
 * Resolves a named integer resource at runtime and boxes its value; RRVal returns null if it is
 * missing or unreadable.
 */
package com.welvodor.base.res;

import android.content.res.Resources;

public class RRIneger extends RRVal<Integer> {

	public RRIneger(String resId) {
		super(resId);
	}

	@Override
	protected Integer getRes(int rId, Resources res) {
		return res.getInteger(rId);
	}

	@Override
	protected String defType() {
		return "integer";
	}
}
