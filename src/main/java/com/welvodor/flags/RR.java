/*
 * Names the Android resources this package reads, each as a typed handle built from the resource
 * name.
 */
package com.welvodor.flags;

import com.welvodor.base.res.RRId;
import com.welvodor.base.res.RRLayout;
import com.welvodor.base.res.RRString;
import com.welvodor.base.res.RRStringArray;


@SuppressWarnings("unused")
public class RR {


	public static class string
	{
		public static final RRString flagsUnityReceiver = new RRString ("flagsUnityReceiver");
	}

	public static class array
	{

		/**
		 * The two arrays are read as parallel: entry i of each describes the same country, and
		 * codes are matched in upper case.
		 */
		public static final RRStringArray arrCountryNames = new RRStringArray ("flags_country_names");
		public static final RRStringArray arrCountryIsos = new RRStringArray ("flags_country_isos");

	}


	/**
	 * Empty because flag drawables are found at run time as flag_ plus the lowercase code, in
	 * CountryAdapter.
	 */
	public static class drawable
	{

	}


	public static class layout
	{

		public static final RRLayout view = new RRLayout ("flags_view");
		public static final RRLayout view_row = new RRLayout ("flags_view_row");

	}


	public static class id
	{

		public static final RRId txtTitle = new RRId ("txtTitle");
		public static final RRId txtHeader = new RRId ("txtHeader");

	}



}
