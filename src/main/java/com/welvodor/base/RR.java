/*
 * Holds named string resources as RRString constants keyed by resource name, nested the way
 * Android's generated R class nests them.
 */
package com.welvodor.base;

import com.welvodor.base.res.RRString;

public class RR {
    public static class string {
        public static final RRString app_name = new RRString("my_app_name");
        public static final RRString unityReceiver = new RRString("alfabase_unityReceiver");
    }
}
