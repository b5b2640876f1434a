// Stand-in for the Google Play game services server (a game's server and a sign-in service are
// not rebuilt here): one in-memory service per process. Its players, leaderboards and
// achievements, and other players' scores, come from games-standin.tsv; the first player is the device's account. It logs
// each call it serves, with its arguments, under the tag "GamesStandIn".
package com.google.android.gms.standin;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.plus.model.people.Person;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GamesService {
    public static final String TAG = "GamesStandIn";
    private static GamesService sInstance;

    public final List<Player> players = new ArrayList<Player>();
    public final Map<String, Person> people = new HashMap<String, Person>();
    public final Set<String> leaderboards = new HashSet<String>();
    public final Set<String> achievements = new HashSet<String>();

    /** The best score per leaderboard and player. */
    public final Map<String, Map<String, LeaderboardScore>> scores = new HashMap<String, Map<String, LeaderboardScore>>();
    public final Set<String> unlocked = new HashSet<String>();
    public final Set<String> revealed = new HashSet<String>();
    public final Map<String, Integer> steps = new HashMap<String, Integer>();
    public final Map<Integer, byte[]> states = new HashMap<Integer, byte[]>();

    /** Open rooms by id, and the invitations from other players that wait for an answer. */
    public final Map<String, RoomConfig> rooms = new HashMap<String, RoomConfig>();
    public final Map<String, Invitation> invitations = new LinkedHashMap<String, Invitation>();
    public OnInvitationReceivedListener invitationListener;
    public int lastId;

    private final Handler mMainThread = new Handler(Looper.getMainLooper());
    private boolean mSignedIn;
    private boolean mSignInScreenOpen;

    public static synchronized GamesService get() {
        if (sInstance == null)
            sInstance = new GamesService();
        return sInstance;
    }

    public static void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.toString(args));
    }

    private GamesService() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                GamesService.class.getResourceAsStream("/games-standin.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (f[0].equals("leaderboard"))
                    leaderboards.add(f[1]);
                else if (f[0].equals("achievement"))
                    achievements.add(f[1]);
                else if (f[0].equals("score")) {
                    if (!scores.containsKey(f[1]))
                        scores.put(f[1], new HashMap<String, LeaderboardScore>());
                    scores.get(f[1]).put(f[2], new LeaderboardScore(player(f[2]), 0, Long.parseLong(f[3]), 0, f[4]));
                } else if (f[0].equals("player")) {
                    players.add(new Player(f[1], f[2], Uri.parse(f[3]), Uri.parse(f[4])));
                    people.put(f[1], new Person(f[1], f[2], f[5], f[6], f[3], Integer.parseInt(f[7])));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("games-standin.tsv can't be read", e);
        }
    }

    public Player me() {
        return players.get(0);
    }

    public Player player(String playerId) {
        for (Player p : players)
            if (p.getPlayerId().equals(playerId))
                return p;
        return null;
    }

    /** A connect succeeds once the user has signed in, through the sign-in screen that is open. */
    boolean signIn() {
        if (mSignInScreenOpen)
            mSignedIn = true;
        mSignInScreenOpen = false;
        return mSignedIn;
    }

    public void startSignInScreen() {
        log("signInScreen");
        mSignInScreenOpen = true;
    }

    void abandonSignInScreen() {
        mSignInScreenOpen = false;
    }

    public void signOut() {
        log("signOut");
        mSignedIn = false;
    }

    /** Listeners are answered on the main thread, after the call that caused them. */
    public void post(Runnable callback) {
        mMainThread.post(callback);
    }

    /** The host puts an invitation from another player into the service. */
    public Invitation receiveInvitation(String fromPlayerId) {
        final Invitation invitation = new Invitation("inv-" + ++lastId, new Participant("p-" + fromPlayerId, Participant.STATUS_JOINED, player(fromPlayerId)));
        log("receiveInvitation", fromPlayerId, invitation.getInvitationId());
        invitations.put(invitation.getInvitationId(), invitation);
        if (invitationListener != null)
            post(() -> invitationListener.onInvitationReceived(invitation));
        return invitation;
    }

    /** A waiting invitation comes with the connection, as when it started the game. */
    Bundle connectionHint() {
        Bundle hint = new Bundle();
        if (!invitations.isEmpty())
            hint.putParcelable(Multiplayer.EXTRA_INVITATION, invitations.values().iterator().next());
        return hint;
    }
}
