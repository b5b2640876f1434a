// Stand-in for the game services' LeaderboardScore (the service is not rebuilt here).
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

import com.google.android.gms.games.Player;

public final class LeaderboardScore {
    private final Player mHolder;
    private final long mRank;
    private final long mScore;
    private final long mTimestamp;
    private final String mTag;

    /**
     * Rank and timestamp are whatever the caller passes, and nothing here ranks scores against
     * each other; the real service computes both.
     */
    public LeaderboardScore(Player holder, long rank, long score, long timestamp, String tag) {
        mHolder = holder;
        mRank = rank;
        mScore = score;
        mTimestamp = timestamp;
        mTag = tag;
    }

    public Player getScoreHolder() {
        return mHolder;
    }

    public String getScoreHolderDisplayName() {
        return mHolder.getDisplayName();
    }

    public Uri getScoreHolderIconImageUri() {
        return mHolder.getIconImageUri();
    }

    public Uri getScoreHolderHiResImageUri() {
        return mHolder.getHiResImageUri();
    }

    public long getRank() {
        return mRank;
    }

    public long getRawScore() {
        return mScore;
    }

    public long getTimestampMillis() {
        return mTimestamp;
    }

    public String getScoreTag() {
        return mTag;
    }
}
