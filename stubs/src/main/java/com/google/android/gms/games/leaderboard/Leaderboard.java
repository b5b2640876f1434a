// Stand-in for the game services' Leaderboard (the service is not rebuilt here).
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;

public final class Leaderboard {
    private final ArrayList<LeaderboardVariant> mVariants;

    public Leaderboard(ArrayList<LeaderboardVariant> variants) {
        mVariants = variants;
    }

    public ArrayList<LeaderboardVariant> getVariants() {
        return mVariants;
    }
}
