// Stand-in for the game services' OnAchievementsLoadedListener (the service is not rebuilt here).
package com.google.android.gms.games.achievement;

public interface OnAchievementsLoadedListener {
    void onAchievementsLoaded(int statusCode, AchievementBuffer buffer);
}
