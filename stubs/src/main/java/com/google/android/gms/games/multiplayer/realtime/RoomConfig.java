// Stand-in for the game services' RoomConfig (the service is not rebuilt here).
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public final class RoomConfig {
    public static final int ROOM_VARIANT_DEFAULT = -1;

    /**
     * Keeps the Builder itself, so a setter called on that Builder after build also changes this
     * config; the real RoomConfig copies the values when it is built.
     */
    private final Builder mBuilder;

    private RoomConfig(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public RoomUpdateListener getRoomUpdateListener() {
        return mBuilder.mRoomUpdateListener;
    }

    public RoomStatusUpdateListener getRoomStatusUpdateListener() {
        return mBuilder.mRoomStatusUpdateListener;
    }

    public RealTimeMessageReceivedListener getMessageReceivedListener() {
        return mBuilder.mMessageReceivedListener;
    }

    public int getVariant() {
        return mBuilder.mVariant;
    }

    public String getInvitationId() {
        return mBuilder.mInvitationId;
    }

    public String[] getInvitedPlayerIds() {
        return mBuilder.mInvitedPlayerIds.toArray(new String[0]);
    }

    public Bundle getAutoMatchCriteria() {
        return mBuilder.mAutoMatchCriteria;
    }

    public static final class Builder {
        private final RoomUpdateListener mRoomUpdateListener;
        private RoomStatusUpdateListener mRoomStatusUpdateListener;
        private RealTimeMessageReceivedListener mMessageReceivedListener;
        private int mVariant = ROOM_VARIANT_DEFAULT;
        private String mInvitationId;
        private final ArrayList<String> mInvitedPlayerIds = new ArrayList<String>();
        private Bundle mAutoMatchCriteria;

        /**
         * The listener is not checked for null here, while the real Builder rejects a null
         * RoomUpdateListener.
         */
        private Builder(RoomUpdateListener listener) {
            mRoomUpdateListener = listener;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            mRoomStatusUpdateListener = listener;
            return this;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            mMessageReceivedListener = listener;
            return this;
        }

        public Builder setVariant(int variant) {
            mVariant = variant;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            mInvitationId = invitationId;
            return this;
        }

        public Builder addPlayersToInvite(String... playerIds) {
            mInvitedPlayerIds.addAll(Arrays.asList(playerIds));
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            mAutoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
