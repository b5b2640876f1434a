// Stand-in for the game services' LeaderboardVariant (the service is not rebuilt here): one time
// span and collection of a leaderboard, with the signed-in player's rank, score and tag.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {
    public static final int TIME_SPAN_DAILY = 0;
    public static final int TIME_SPAN_WEEKLY = 1;
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;
    public static final int COLLECTION_SOCIAL = 1;

    private final int mTimeSpan;
    private final int mCollection;
    private final long mNumScores;
    private final LeaderboardScore mPlayerScore;

    /**
     * Built directly from the values passed in; the real LeaderboardVariant is an interface whose
     * values the service fills in.
     */
    public LeaderboardVariant(int timeSpan, int collection, long numScores, LeaderboardScore playerScore) {
        mTimeSpan = timeSpan;
        mCollection = collection;
        mNumScores = numScores;
        mPlayerScore = playerScore;
    }

    public int getTimeSpan() {
        return mTimeSpan;
    }

    public int getCollection() {
        return mCollection;
    }

    public long getNumScores() {
        return mNumScores;
    }

    public boolean hasPlayerInfo() {
        return mPlayerScore != null;
    }

    public long getPlayerRank() {
        return mPlayerScore != null ? mPlayerScore.getRank() : -1;
    }

    public long getRawPlayerScore() {
        return mPlayerScore != null ? mPlayerScore.getRawScore() : -1;
    }

    public String getPlayerScoreTag() {
        return mPlayerScore != null ? mPlayerScore.getScoreTag() : null;
    }
}
