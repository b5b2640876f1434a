/*
 * Names the resources the game package reads; GamePlus compares each gp_cap_ integer to 1 to
 * decide which optional controller to build and which client bit to request.
 */
package com.welvodor.game;

import com.welvodor.base.res.RRIneger;
import com.welvodor.base.res.RRString;
import com.welvodor.base.res.RRStringArray;


@SuppressWarnings("unused")
public class RR {


	public static class string
	{
		public static final RRString gp_UnityReceiver = new RRString ("gp_UnityReceiver");
	}

	public static class array
	{

		public static final RRStringArray gp_LeaderboardIds = new RRStringArray ("gp_LeaderboardIds");
		public static final RRStringArray gp_AchievementIds = new RRStringArray ("gp_AchievementIds");

	}


	public static class integer
	{

		/**
		 * Each capability is read on its own; multiplayer, leaderboards and achievements all map
		 * to the same games client bit in GamePlus.
		 */
		public static final RRIneger gp_cap_multiplayer = new RRIneger ("gp_cap_multiplayer");
		public static final RRIneger gp_cap_cloudsave = new RRIneger ("gp_cap_cloudsave");
		public static final RRIneger gp_cap_achievements = new RRIneger ("gp_cap_achievements");
		public static final RRIneger gp_cap_leaderboards = new RRIneger ("gp_cap_leaderboards");
		public static final RRIneger gp_cap_social = new RRIneger ("gp_cap_social");

	}



}
