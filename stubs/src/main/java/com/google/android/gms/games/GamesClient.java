// Stand-in for the game services' GamesClient (the service is not rebuilt here): players,
// leaderboards and achievements are served from the in-memory GamesService; each screen is an
// Intent whose action names it, for the host to answer through onActivityResult.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.standin.GamesService;
import com.google.android.gms.standin.StandInClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GamesClient extends StandInClient {
    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;
    public static final String EXTRA_PLAYERS = "players";
    public static final String ACTION_PREFIX = "com.google.android.gms.games.";

    private final GamesService mService = GamesService.get();

    private GamesClient(Builder builder) {
        super(builder);
    }

    public void signOut() {
        mService.signOut();
    }

    public String getCurrentPlayerId() {
        return mService.me().getPlayerId();
    }

    public Player getCurrentPlayer() {
        return mService.me();
    }

    public void loadPlayer(OnPlayersLoadedListener listener, String playerId) {
        GamesService.log("loadPlayer", playerId);
        List<Player> found = new ArrayList<Player>();
        if (mService.player(playerId) != null)
            found.add(mService.player(playerId));
        listener.onPlayersLoaded(STATUS_OK, new PlayerBuffer(found));
    }

    // Leaderboards

    public void submitScore(String leaderboardId, long score, String scoreTag) {
        GamesService.log("submitScore", leaderboardId, score, scoreTag);
        if (!mService.leaderboards.contains(leaderboardId))
            return;
        Map<String, LeaderboardScore> board = mService.scores.get(leaderboardId);
        if (board == null)
            mService.scores.put(leaderboardId, board = new HashMap<String, LeaderboardScore>());
        LeaderboardScore best = board.get(getCurrentPlayerId());
        if (best == null || score > best.getRawScore())
            board.put(getCurrentPlayerId(), new LeaderboardScore(mService.me(), 0, score, System.currentTimeMillis(), scoreTag));
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        return new Intent(ACTION_PREFIX + "SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
    }

    public void loadTopScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int span, int leaderboardCollection, int maxResults) {
        GamesService.log("loadTopScores", leaderboardId, span, leaderboardCollection, maxResults);
        answerScores(listener, leaderboardId, false, maxResults);
    }

    public void loadPlayerCenteredScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int span, int leaderboardCollection, int maxResults) {
        GamesService.log("loadPlayerCenteredScores", leaderboardId, span, leaderboardCollection, maxResults);
        answerScores(listener, leaderboardId, true, maxResults);
    }

    /** Scores are ranked best first; every time span and collection holds the same scores. */
    private void answerScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, boolean playerCentered, int maxResults) {
        ArrayList<LeaderboardScore> ranked = new ArrayList<LeaderboardScore>();
        ArrayList<LeaderboardVariant> variants = new ArrayList<LeaderboardVariant>();
        if (!mService.leaderboards.contains(leaderboardId)) {
            listener.onLeaderboardScoresLoaded(STATUS_INTERNAL_ERROR, new LeaderboardBuffer(new ArrayList<Leaderboard>()), new LeaderboardScoreBuffer(ranked));
            return;
        }
        List<LeaderboardScore> board = mService.scores.containsKey(leaderboardId)
                ? new ArrayList<LeaderboardScore>(mService.scores.get(leaderboardId).values()) : new ArrayList<LeaderboardScore>();
        Collections.sort(board, new Comparator<LeaderboardScore>() {
            public int compare(LeaderboardScore a, LeaderboardScore b) {
                return Long.compare(b.getRawScore(), a.getRawScore());
            }
        });
        LeaderboardScore mine = null;
        for (LeaderboardScore s : board) {
            LeaderboardScore score = new LeaderboardScore(s.getScoreHolder(), ranked.size() + 1, s.getRawScore(), s.getTimestampMillis(), s.getScoreTag());
            ranked.add(score);
            if (score.getScoreHolder() == mService.me())
                mine = score;
        }
        int from = playerCentered && mine != null ? (int) Math.max(0, Math.min(ranked.size() - maxResults, mine.getRank() - 1 - maxResults / 2)) : 0;
        for (int span = LeaderboardVariant.TIME_SPAN_DAILY; span <= LeaderboardVariant.TIME_SPAN_ALL_TIME; span++)
            for (int collection = LeaderboardVariant.COLLECTION_PUBLIC; collection <= LeaderboardVariant.COLLECTION_SOCIAL; collection++)
                variants.add(new LeaderboardVariant(span, collection, ranked.size(), mine));
        ArrayList<Leaderboard> leaderboards = new ArrayList<Leaderboard>();
        leaderboards.add(new Leaderboard(variants));
        listener.onLeaderboardScoresLoaded(STATUS_OK, new LeaderboardBuffer(leaderboards),
                new LeaderboardScoreBuffer(ranked.subList(from, Math.min(ranked.size(), from + maxResults))));
    }

    // Achievements

    public Intent getAchievementsIntent() {
        return new Intent(ACTION_PREFIX + "SHOW_ACHIEVEMENTS");
    }

    public void unlockAchievement(String id) {
        GamesService.log("unlockAchievement", id);
        if (mService.achievements.contains(id))
            mService.unlocked.add(id);
    }

    public void incrementAchievement(String id, int numSteps) {
        GamesService.log("incrementAchievement", id, numSteps);
        if (mService.achievements.contains(id))
            mService.steps.put(id, numSteps + (mService.steps.containsKey(id) ? mService.steps.get(id) : 0));
    }

    public void revealAchievement(String id) {
        GamesService.log("revealAchievement", id);
        if (mService.achievements.contains(id))
            mService.revealed.add(id);
    }

    public void loadAchievements(OnAchievementsLoadedListener listener, boolean forceReload) {
        GamesService.log("loadAchievements", forceReload);
        listener.onAchievementsLoaded(STATUS_OK, new AchievementBuffer(new ArrayList<String>(mService.achievements)));
    }

    // Real-time multiplayer

    public void registerInvitationListener(OnInvitationReceivedListener listener) {
        GamesService.log("registerInvitationListener");
    }

    public Intent getSelectPlayersIntent(int minPlayers, int maxPlayers) {
        return new Intent(ACTION_PREFIX + "SELECT_PLAYERS").putExtra("minPlayers", minPlayers).putExtra("maxPlayers", maxPlayers);
    }

    public Intent getInvitationInboxIntent() {
        return new Intent(ACTION_PREFIX + "SHOW_INVITATIONS");
    }

    public Intent getRealTimeWaitingRoomIntent(Room room, int minParticipantsToStart) {
        return new Intent(ACTION_PREFIX + "SHOW_REAL_TIME_WAITING_ROOM").putExtra("roomId", room.getRoomId());
    }

    public void createRoom(RoomConfig config) {
        GamesService.log("createRoom", config.getVariant());
    }

    public void joinRoom(RoomConfig config) {
        GamesService.log("joinRoom", config.getInvitationId());
    }

    public void leaveRoom(RoomUpdateListener listener, String roomId) {
        GamesService.log("leaveRoom", roomId);
    }

    public void dismissRoomInvitation(String invitationId) {
        GamesService.log("dismissRoomInvitation", invitationId);
    }

    public int sendReliableRealTimeMessage(RealTimeReliableMessageSentListener listener, byte[] messageData, String roomId, String recipientParticipantId) {
        GamesService.log("sendReliableRealTimeMessage", roomId, recipientParticipantId);
        return 0;
    }

    public int sendUnreliableRealTimeMessage(byte[] messageData, String roomId, String recipientParticipantId) {
        GamesService.log("sendUnreliableRealTimeMessage", roomId, recipientParticipantId);
        return 0;
    }

    public static final class Builder extends StandInClient.Builder {
        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            super(callbacks, failedListener);
        }

        public GamesClient create() {
            return new GamesClient(this);
        }
    }
}
