/*
 * String resource names used by the ok package, each wrapped as an RRString whose value() callers
 * read.
 */
package com.welvodor.ok;

import com.welvodor.base.res.RRString;

public class RR
{
	public static class string
	{
		public static final RRString ok_unityReceiver = new RRString("ok_unityReceiver");
		public static final RRString ok_a = new RRString("ok_a");
		public static final RRString ok_b = new RRString("ok_b");
		public static final RRString ok_c = new RRString("ok_c");
	}
}
