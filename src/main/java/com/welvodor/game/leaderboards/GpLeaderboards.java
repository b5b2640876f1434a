/*
 * Resolves 0-based leaderboard indices to Play Games IDs from a resource array, then submits
 * scores, opens the leaderboard screen or loads a page of scores; all calls need sign-in and a
 * known index. A scope value packs a time span with a public or friends collection: getTimeSpan
 * and getCollection split it for the request, and getLeadScope rebuilds it from each returned
 * variant so getLeadVariant can pick the match. Pages reach Unity only on STATUS_OK.
 */
package com.welvodor.game.leaderboards;

import com.welvodor.game.RR;
import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

import java.util.ArrayList;

public class GpLeaderboards extends GameplusBase implements IGameplusLeaderboards {

	/**
	 * Request code sent with the leaderboard intent so its activity result can be told apart.
	 */
	public static final int RC_LEADERBOARDS = 20000;

	private String[] _mLeadIds = RR.array.gp_LeaderboardIds.value();
	private IUnityLeaderboards mUnity = new IUnityLeaderboards.MyUnityLeaderboards(); 

	private String getLeaderboardIdByIndex(int lbIndex0based) {
		// Null means no ID for this index (array missing or index at or past its length), and
		// callers then skip the request.
		return (_mLeadIds!=null && lbIndex0based<_mLeadIds.length) ? _mLeadIds[lbIndex0based] : null;		
	}

	public GpLeaderboards(GameHelper helper) {
		super(helper);
	}

	/** Submit a new score to the leaderboards server **/
	@Override public void submitScore(int lbIndex0based, long score, String tag) {
		if (IsSignedIn()) {
			dLog("Lead:: submitScore "+score);
			String lbId = getLeaderboardIdByIndex(lbIndex0based);
			if (lbId!=null) {
				mHelper().getGamesClient().submitScore(lbId, score, tag);
			}
		}
	}

	/** Display Leaderboard UI **/
	@Override public void displayLeaderboard(int lbIndex0based) {
		if (IsSignedIn()) {
			String lbId = getLeaderboardIdByIndex(lbIndex0based);
			if (lbId!=null) {
				getActivity().startActivityForResult(mHelper().getGamesClient().getLeaderboardIntent(lbId), RC_LEADERBOARDS);
			}
		}
	}
	
	/** Load a page of scores. Depends on pageId can be loaded the TOP scores or the CENTERED with vwr rank scores **/
	@Override public void loadScoresPage(final int ldrbrdIndex0based, final int leadScope, final int pageId, int pageSize, final int customInt) {
		if (IsSignedIn()) {
			dLog("Lead:: loadScoresPage ");
			
			// Clamps the page size to 1..25: 0 becomes 1, 40 becomes 25, 10 stays 10.
			int max = Math.max(1, Math.min(25, pageSize));
			String leadId = getLeaderboardIdByIndex(ldrbrdIndex0based);
			
			if (leadId!=null) {
				OnLeaderboardScoresLoadedListener listener = new OnLeaderboardScoresLoadedListener() {
					@Override
						public void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores) {
							if (statusCode==GamesClient.STATUS_OK) {
								mUnity.onScoresPageLoaded(ldrbrdIndex0based, leadScope, 
										getLeadVariant(leaderboard, leadScope), 
										scores, customInt);
							}
							// Closed only after the Unity bridge has finished reading them, and
							// for every status.
							leaderboard.close();
							scores.close();
						}
				};
				// Any pageId other than PAGE_TOPMOST or PAGE_VWRCENTERED sends no request and the
				// listener never runs.
				switch(pageId) {
				case PAGE_TOPMOST:
					mHelper().getGamesClient().loadTopScores(listener, leadId, getTimeSpan(leadScope), getCollection(leadScope), max);
					break;
				case PAGE_VWRCENTERED:
					mHelper().getGamesClient().loadPlayerCenteredScores(listener, leadId, getTimeSpan(leadScope), getCollection(leadScope), max);
					break;
				}	
			}
		}
	}

	private LeaderboardVariant getLeadVariant(LeaderboardBuffer leadBuff, int leadScope) {
		LeaderboardVariant leadVar = null;

		// Only the first leaderboard in the buffer is searched; the first variant whose time span
		// and collection map back to leadScope is returned, or null when none match or the buffer
		// is empty.
		if (leadBuff!=null && leadBuff.getCount()>0) {
			Leaderboard lb = leadBuff.get(0);
			ArrayList<LeaderboardVariant> leadVars = lb.getVariants();
			if (leadVars!=null) {
				for (LeaderboardVariant lbvar:leadVars) {
					if (leadScope == getLeadScope(lbvar.getTimeSpan(), lbvar.getCollection())) {
						leadVar = lbvar;
						break;
					}
				}
			}
		}
		return leadVar;
	}

	/**
	 * Any time span other than daily or weekly counts as all time, and any collection other than
	 * public counts as friends; e.g. weekly plus public gives GLOBAL_WEEKLY (2).
	 */
	private int getLeadScope(int TimeSpan, int Collection) {
		int leadScope;
		switch (TimeSpan) {
			case LeaderboardVariant.TIME_SPAN_DAILY:
				if (Collection == LeaderboardVariant.COLLECTION_PUBLIC)
					 leadScope = GLOBAL_DAILY;
				 else  						
					 leadScope = FRIENDS_DAILY;
				break;
			case LeaderboardVariant.TIME_SPAN_WEEKLY:
				if (Collection == LeaderboardVariant.COLLECTION_PUBLIC)
					 leadScope = GLOBAL_WEEKLY;
				 else  						
					 leadScope = FRIENDS_WEEKLY;
				break;
			default:
				if (Collection == LeaderboardVariant.COLLECTION_PUBLIC)
					leadScope = GLOBAL_ALLTIME;
				else						
					leadScope = FRIENDS_ALLTIME;
				break;
		}	
		return leadScope;
	}

	// Using leadScope to choose corresponding timespan parameter
	private int getTimeSpan(int leadScope) {
		int timeSpan;
		// Unknown scope values fall through to all time, e.g. 7 gives TIME_SPAN_ALL_TIME.
		if (GLOBAL_DAILY==leadScope || FRIENDS_DAILY==leadScope)
			timeSpan = LeaderboardVariant.TIME_SPAN_DAILY;
		else if (GLOBAL_WEEKLY==leadScope || FRIENDS_WEEKLY==leadScope)
			timeSpan = LeaderboardVariant.TIME_SPAN_WEEKLY;
		else
			timeSpan = LeaderboardVariant.TIME_SPAN_ALL_TIME;
		return timeSpan;
	}

	// Using leadScope to choose corresponding collection parameter
	private int getCollection(int leadScope) {
		int collection;
		// Scopes 1 to 3 are public; every other value, including unknown ones, is social.
		if (GLOBAL_DAILY==leadScope || GLOBAL_WEEKLY==leadScope || GLOBAL_ALLTIME==leadScope)
			collection = LeaderboardVariant.COLLECTION_PUBLIC;
		else
			collection = LeaderboardVariant.COLLECTION_SOCIAL;
		return collection;
	}

}
