package com.welvodor.game.leaderboards;

public interface IGameplusLeaderboards {

	/**
	 * Values accepted for pageId in loadScoresPage.
	 */
	static final int PAGE_TOPMOST   = 1;	
	static final int PAGE_VWRCENTERED = 2;	

	/**
	 * leadScope values: 1-3 are public boards and 4-6 friends boards, each group ordered daily,
	 * weekly, all-time.
	 */
	static final int GLOBAL_DAILY  = 1;
	static final int GLOBAL_WEEKLY = 2;
	static final int GLOBAL_ALLTIME  = 3;

	static final int FRIENDS_DAILY  = 4;
	static final int FRIENDS_WEEKLY = 5;
	static final int FRIENDS_ALLTIME  = 6;

	/** Submit a new score to the leaderboards server **/
	void submitScore(int lbIndex0based, long score, String tag);

	/** Display Leaderboard UI **/
	void displayLeaderboard(int lbIndex0based);

	/** Load a page of scores. Depends on pageId can be loaded the TOP scores or the CENTERED with vwr rank scores **/
	void loadScoresPage(int ldrbrdIndex0based, int LeadScope, int pageId, int pageSize, int customInt);
	
}
