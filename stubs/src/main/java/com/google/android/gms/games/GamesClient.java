// Stand-in for the game services' GamesClient (the service is not rebuilt here): players,
// leaderboards, achievements, rooms and invitations are served from the in-memory GamesService;
// each screen is an Intent whose action names it, for the host to answer through onActivityResult.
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
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.standin.GamesService;
import com.google.android.gms.standin.StandInClient;

import java.util.ArrayList;
import java.util.Arrays;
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

    /**
     * The span and leaderboardCollection arguments are only logged: every span and collection
     * gives the same ranked scores, unlike the real client, which loads the scores of the
     * requested time span and collection.
     */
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
        // The single leaderboard gets six variants, three spans by two collections. Each variant
        // carries the same total count and the same score for the signed-in player, where the real
        // service reports each variant separately.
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

    /**
     * Steps are only added up, with no total to reach. Nothing here unlocks the achievement when
     * its steps are complete, as the real client does.
     */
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

    /**
     * forceReload is only logged. The buffer holds the bare achievement ids, without the unlocked,
     * revealed or step state that the real client's achievements report.
     */
    public void loadAchievements(OnAchievementsLoadedListener listener, boolean forceReload) {
        GamesService.log("loadAchievements", forceReload);
        listener.onAchievementsLoaded(STATUS_OK, new AchievementBuffer(new ArrayList<String>(mService.achievements)));
    }

    // Real-time multiplayer

    public void registerInvitationListener(OnInvitationReceivedListener listener) {
        GamesService.log("registerInvitationListener");
        mService.invitationListener = listener;
    }

    public Intent getSelectPlayersIntent(int minPlayers, int maxPlayers) {
        return new Intent(ACTION_PREFIX + "SELECT_PLAYERS").putExtra("minPlayers", minPlayers).putExtra("maxPlayers", maxPlayers);
    }

    /** The inbox screen lists the waiting invitations; the host hands one back. */
    public Intent getInvitationInboxIntent() {
        return new Intent(ACTION_PREFIX + "SHOW_INVITATIONS")
                .putParcelableArrayListExtra("invitations", new ArrayList<Invitation>(mService.invitations.values()));
    }

    /**
     * minParticipantsToStart is ignored; only the room id goes into the Intent.
     */
    public Intent getRealTimeWaitingRoomIntent(Room room, int minParticipantsToStart) {
        return new Intent(ACTION_PREFIX + "SHOW_REAL_TIME_WAITING_ROOM").putExtra("roomId", room.getRoomId());
    }

    /** Makes a room with the player to invite, or else one auto-matched opponent from the directory. */
    public void createRoom(RoomConfig config) {
        String[] invited = config.getInvitedPlayerIds();
        GamesService.log("createRoom", config.getVariant(), Arrays.toString(invited), config.getAutoMatchCriteria() != null);
        // Only the first invited player joins the room. With no invitees, the second entry of the
        // player directory is taken, whatever the auto-match criteria say.
        openRoom(config, invited.length > 0 ? mService.player(invited[0]) : mService.players.get(1), false);
    }

    public void joinRoom(RoomConfig config) {
        GamesService.log("joinRoom", config.getInvitationId());
        Invitation invitation = mService.invitations.remove(config.getInvitationId());
        openRoom(config, invitation != null ? invitation.getInviter().getPlayer() : null, true);
    }

    private void openRoom(final RoomConfig config, Player opponent, final boolean joined) {
        final RoomUpdateListener rooms = config.getRoomUpdateListener();
        if (opponent == null) {
            mService.post(() -> {
                if (joined) rooms.onJoinedRoom(STATUS_INTERNAL_ERROR, null); else rooms.onRoomCreated(STATUS_INTERNAL_ERROR, null);
            });
            return;
        }
        ArrayList<Participant> participants = new ArrayList<Participant>();
        for (Player p : new Player[] {mService.me(), opponent})
            participants.add(new Participant("p-" + p.getPlayerId(), Participant.STATUS_JOINED, p));
        final Room room = new Room("room-" + ++mService.lastId, config.getVariant(), System.currentTimeMillis(), participants);
        mService.rooms.put(room.getRoomId(), config);
        mService.post(() -> {
            if (joined) rooms.onJoinedRoom(STATUS_OK, room); else rooms.onRoomCreated(STATUS_OK, room);
            config.getRoomStatusUpdateListener().onConnectedToRoom(room);
            // The opponent connects at once, so the room is never left waiting for its players as
            // a real room can be.
            config.getRoomStatusUpdateListener().onPeersConnected(room, Arrays.asList(room.getParticipants().get(1).getParticipantId()));
            rooms.onRoomConnected(STATUS_OK, room);
        });
    }

    public void leaveRoom(final RoomUpdateListener listener, final String roomId) {
        GamesService.log("leaveRoom", roomId);
        mService.rooms.remove(roomId);
        mService.post(() -> listener.onLeftRoom(STATUS_OK, roomId));
    }

    public void dismissRoomInvitation(String invitationId) {
        GamesService.log("dismissRoomInvitation", invitationId);
        mService.invitations.remove(invitationId);
    }

    /**
     * The listener is never called, and the result is a status code, not the token id that the
     * real client returns and later reports through onRealTimeMessageSent.
     */
    public int sendReliableRealTimeMessage(RealTimeReliableMessageSentListener listener, byte[] messageData, String roomId, String recipientParticipantId) {
        GamesService.log("sendReliableRealTimeMessage", roomId, recipientParticipantId);
        return echo(messageData, roomId, recipientParticipantId);
    }

    public int sendUnreliableRealTimeMessage(byte[] messageData, String roomId, String recipientParticipantId) {
        GamesService.log("sendUnreliableRealTimeMessage", roomId, recipientParticipantId);
        return echo(messageData, roomId, recipientParticipantId);
    }

    /** The opponent answers each message by sending the same bytes back to the room. */
    private int echo(byte[] messageData, String roomId, String recipientParticipantId) {
        final RoomConfig config = mService.rooms.get(roomId);
        if (config == null || recipientParticipantId.equals("p-" + getCurrentPlayerId()))
            return STATUS_INTERNAL_ERROR;
        // The bytes are echoed back to this player's own message listener instead of being
        // delivered to the recipient.
        final RealTimeMessage message = new RealTimeMessage(messageData.clone());
        mService.post(() -> config.getMessageReceivedListener().onRealTimeMessageReceived(message));
        return STATUS_OK;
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
