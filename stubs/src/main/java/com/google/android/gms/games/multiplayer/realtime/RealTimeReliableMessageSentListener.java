// Stand-in for the game services' RealTimeReliableMessageSentListener (the service is not rebuilt here).
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeReliableMessageSentListener {
    void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
}
