/*
 * Turns 0-based achievement indices into Play Games achievement IDs read from a resource array,
 * then shows the achievements screen or unlocks, increments or reveals one through the helper's
 * games client. Every public call first checks sign-in and then resolves the index, so a
 * signed-out user or an index past the array makes the call do nothing.
 */
package com.welvodor.game.achievements;

import com.welvodor.game.RR;
import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;

public class GpAchievements extends GameplusBase implements IGameplusAchievements {

	/**
	 * Request code passed with the achievements intent, so the activity's result for this screen
	 * arrives tagged with it.
	 */
	public static final int RC_ACHIEVEMENTS = 30000;

	private String[] _mAchiIds = RR.array.gp_AchievementIds.value();

	private String getAchievementByIndex(int achIndex0based) {
		// With three IDs, index 2 gives the third ID and index 3 gives null, which callers treat
		// as a no-op.
		return (_mAchiIds!=null && achIndex0based<_mAchiIds.length) ? _mAchiIds[achIndex0based] : null;
	}

	public GpAchievements(GameHelper helper) {
		super(helper);
	}

	/** Display Achievements UI **/
	@Override
	public void displayAchievements() {
		if (IsSignedIn()) {
			getActivity().startActivityForResult(mHelper().getGamesClient().getAchievementsIntent(), RC_ACHIEVEMENTS);
		}
	}

	/** Unlock the specified achievement completely **/
	@Override
	public void setAchievementCompleted(int achIndex) {
		if (IsSignedIn()) {
			String achId = getAchievementByIndex(achIndex);
			if (achId!=null) {
				mHelper().getGamesClient().unlockAchievement(achId);
			}
		}
	}

	/** Increment specified achievement by @numSteps **/
	@Override
	public void incrementAchievement(int achIndex, int numSteps) {		
		if (IsSignedIn()) {
			String achId = getAchievementByIndex(achIndex);
			if (achId!=null) {
				mHelper().getGamesClient().incrementAchievement(achId, numSteps);
			}
		}
	}

	/** Show the hidden achievement **/
	@Override
	public void unhideAchievement(int achIndex) {
		if (IsSignedIn()) {
			String achId = getAchievementByIndex(achIndex);
			if (achId!=null) {
				mHelper().getGamesClient().revealAchievement(achId);
			}
		}
	}
	
	/** Load achievements from server **/
	public void loadAchievements() {
		if (IsSignedIn()) {
			mHelper().getGamesClient().loadAchievements(new OnAchievementsLoadedListener() {
				@Override public void onAchievementsLoaded(int statusCode, AchievementBuffer buffer) {
					buffer.close();
				}
			}, false);
		}
	}

}
