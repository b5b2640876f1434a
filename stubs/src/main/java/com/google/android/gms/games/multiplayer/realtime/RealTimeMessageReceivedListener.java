// Stand-in for the game services' RealTimeMessageReceivedListener (the service is not rebuilt here).
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
