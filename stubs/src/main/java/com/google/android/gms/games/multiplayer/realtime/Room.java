// Stand-in for the game services' Room (the service is not rebuilt here).
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public final class Room {
    private final String mRoomId;
    private final int mVariant;
    private final long mCreationTimestamp;
    private final ArrayList<Participant> mParticipants;

    public Room(String roomId, int variant, long creationTimestamp, ArrayList<Participant> participants) {
        mRoomId = roomId;
        mVariant = variant;
        mCreationTimestamp = creationTimestamp;
        mParticipants = participants;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public int getVariant() {
        return mVariant;
    }

    public long getCreationTimestamp() {
        return mCreationTimestamp;
    }

    public ArrayList<Participant> getParticipants() {
        return mParticipants;
    }

    /**
     * Each participant checked before a match must have a Player, or this throws; in the real Room
     * a participant may have none.
     */
    public String getParticipantId(String playerId) {
        for (Participant p : mParticipants)
            if (p.getPlayer().getPlayerId().equals(playerId))
                return p.getParticipantId();
        return null;
    }
}
