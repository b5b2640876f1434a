/*
 * Resolves a named string-array resource (type "array") at runtime and returns its items, or null
 * through RRVal on failure.
 */
package com.welvodor.base.res;

import android.content.res.Resources;

public class RRStringArray extends RRVal<String[]>{

	public RRStringArray(String resId) {
		super(resId);
	}
	
	@Override
	protected String[] getRes(int rId, Resources res) {
		return res.getStringArray(rId);
	}

	@Override
	protected String defType() {
		return "array";
	}
}
