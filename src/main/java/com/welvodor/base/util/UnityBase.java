/*
 * Sends messages to a named Unity GameObject, packing all arguments into one string joined by a
 * fixed delimiter.
 */
package com.welvodor.base.util;

import com.unity3d.player.UnityPlayer;

public class UnityBase {
	private static final String DELIMETER = " %@# ";
	private String mReceiver;

	public UnityBase(String receiver) {
		super();
		mReceiver = receiver;
	}

	/**
	 * Null args become empty strings, and passing EOF.class stops the join; e.g. ("m", "a", null,
	 * 3) sends "a %@#  %@# 3", and no args sends "".
	 */
	protected void unitySendMessage(String method, Object... args) {
		String msg = null;
		for (Object arg : args) {
			if (EOF.class.equals(arg))
				break;
			String sarg = arg != null ? String.valueOf(arg) : "";
			if (msg == null)
				msg = sarg;
			else
				msg = msg + DELIMETER + sarg;
		}

		UnityPlayer.UnitySendMessage(mReceiver, method, msg != null ? msg : "");
	}

	public static class EOF {
	}
}
