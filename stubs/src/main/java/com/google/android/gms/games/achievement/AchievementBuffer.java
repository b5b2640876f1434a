// Stand-in for the game services' AchievementBuffer (the service is not rebuilt here): the ids of
// the game's achievements.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class AchievementBuffer extends DataBuffer<String> {
    public AchievementBuffer(List<String> achievementIds) {
        super(achievementIds);
    }
}
