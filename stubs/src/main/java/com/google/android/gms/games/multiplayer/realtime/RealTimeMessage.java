// Stand-in for the game services' RealTimeMessage (the service is not rebuilt here).
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {
    private final byte[] mData;

    public RealTimeMessage(byte[] data) {
        mData = data;
    }

    public byte[] getMessageData() {
        return mData;
    }
}
