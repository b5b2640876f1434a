/*
 * Resolves a named string resource at runtime and adds a formatted read alongside RRVal's plain
 * value().
 */
package com.welvodor.base.res;

import android.content.res.Resources;

public class RRString extends RRVal<String> {

	public RRString(String resId) {
		super(resId);
	}

	@Override
	protected String getRes(int rId, Resources res) {
		return res.getString(rId);
	}

	/**
	 * Uses the same lookup as value() but substitutes formatArgs; returns null on an unknown name,
	 * an unset context or a failing format.
	 */
	public String valueFormatted(Object... formatArgs) {
		Resources res = getResources();
		int rId = getId(res);
		if (rId != 0) {
			try {
				return res.getString(rId, formatArgs);
			} catch (Exception e) {
			}
		}
		return null;
	}

	@Override
	protected String defType() {
		return "string";
	}

}
