// Stand-in for the game services' Participant (the service is not rebuilt here): a player's seat
// in a room.
package com.google.android.gms.games.multiplayer;

import android.net.Uri;

import com.google.android.gms.games.Player;

public final class Participant {
    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;

    private final String mParticipantId;
    private final int mStatus;
    private final Player mPlayer;

    public Participant(String participantId, int status, Player player) {
        mParticipantId = participantId;
        mStatus = status;
        mPlayer = player;
    }

    public String getParticipantId() {
        return mParticipantId;
    }

    public int getStatus() {
        return mStatus;
    }

    public Player getPlayer() {
        return mPlayer;
    }

    /**
     * Throws when the Player is null, while the real Participant still gives a name for an
     * anonymous participant with no Player.
     */
    public String getDisplayName() {
        return mPlayer.getDisplayName();
    }

    public Uri getIconImageUri() {
        return mPlayer.getIconImageUri();
    }

    public Uri getHiResImageUri() {
        return mPlayer.getHiResImageUri();
    }
}
