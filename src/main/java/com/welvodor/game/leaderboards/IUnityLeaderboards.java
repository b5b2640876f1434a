/*
 * Streams a loaded scores page to Unity as a begin message with the variant's summary, one message
 * per score, then an end message, so Unity must collect scores between the two.
 */
package com.welvodor.game.leaderboards;

import com.welvodor.base.util.UnityBase;
import com.welvodor.game.RR;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;

public interface IUnityLeaderboards {
	void onScoresPageLoaded(int leadIndex0based, int leadScope, LeaderboardVariant leadVar, LeaderboardScoreBuffer scores, int customInt);
	
	class MyUnityLeaderboards extends UnityBase implements IUnityLeaderboards {
		public MyUnityLeaderboards() {
			super(RR.string.gp_UnityReceiver.value());
		}
		@Override public void onScoresPageLoaded(int leadIndex0based, int leadScope, LeaderboardVariant lbvar, LeaderboardScoreBuffer scores, int customInt) {
			// With no matching variant the count is -1, the player info flag 0, rank and score 0
			// and the tag empty.
			unitySendMessage("_onLeadScoresPageLoadedBeg", leadIndex0based, leadScope, customInt, 
					lbvar!=null ? lbvar.getNumScores() : -1L, 
					lbvar!=null && lbvar.hasPlayerInfo() ? 1 : 0,
					lbvar!=null ? lbvar.getPlayerRank() : 0L, 
					lbvar!=null ? lbvar.getRawPlayerScore() : 0L, 
					lbvar!=null ? lbvar.getPlayerScoreTag() : "");
			// The player ID is null when a score has no holder.
			for (LeaderboardScore score:scores) {
				unitySendMessage("_onLeadScoreLoaded", 
						score.getScoreHolder()!=null ? score.getScoreHolder().getPlayerId() : null, 
						score.getScoreHolderDisplayName(), 
						score.getScoreHolderIconImageUri(), 
						score.getScoreHolderHiResImageUri(), 
						score.getRank(), 
						score.getRawScore(), 
						score.getTimestampMillis(), 
						score.getScoreTag());
			}
			// Marks the page complete, including when the buffer held no scores.
			unitySendMessage("_onLeadScoresPageLoadedEnd");
		}
	}
}
