/*
 * Base for lazily resolved resources: on every call, the stored name and the subclass's resource
 * type are turned into an id through getIdentifier, and the subclass then reads the value. One
 * static Context is shared by all instances, so setContext must run before any lookup.
 */
package com.welvodor.base.res;

import android.content.Context;
import android.content.res.Resources;

public abstract class RRVal<T> {
	private static Context _context;
	private String mResId;

	protected RRVal(String resId) {
		mResId = resId;
	}

	public void setResId(String resId) {
		mResId = resId;
	}

	public int id() {
		return getId(getResources());
	}

	/**
	 * Yields null when no context is set, when the name is unknown (id 0), or when getRes throws.
	 */
	public T value() {
		Resources res = getResources();
		int rId = getId(res);
		if (rId != 0) {
			try {
				return getRes(rId, res);
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * getIdentifier returns 0 for an unknown name, and a null Resources also gives 0, so 0 means
	 * "not found" to callers.
	 */
	protected int getId(Resources res) {
		return res != null ? res.getIdentifier(mResId, defType(),
				getContext().getPackageName()) : 0;
	}

	protected Resources getResources() {
		Context context = getContext();
		return context != null ? context.getResources() : null;
	}

	private Context getContext() {
		return _context;
	}

	public static void setContext(Context context) {
		_context = context;
	}

	protected abstract T getRes(int rId, Resources res);

	protected abstract String defType();
}
